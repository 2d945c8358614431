/*
 * Finds the memos that appear on a selected calendar day. One private query ORs together every way
 * a memo can land on a day: created that day, inside a dated period, repeating by work type, by
 * weekday, or on a solar or lunar day of the month or year. Three public methods sort that query
 * by the sort field and run it synchronously, asynchronously or with a row limit.
 */
package com.syvirio.todaywork.data.realm.dao

import calendar.SelectedDayHolder
import com.syvirio.todaywork.data.realm.Memo

class MemoDao(realm : io.realm.Realm) : BaseRealmDao<Memo>(realm, Memo::class.java) {
    /**
     * Each group is a separate alternative, so a memo matches if any one of them holds. A null
     * repeatWork is compared as an empty string. The two lunar groups compare against lunarDay and
     * year, and their defaults of -1 match only rows that hold -1 there. The solar yearly group
     * compares repeatDayEndMonth with month + 1, so a holder month of 2 matches a stored month of
     * 3.
     */
    private fun memoBasicQuery(universalDay : SelectedDayHolder, repeatWork : String?, year : Int = -1, lunarDay : Int  = -1)
            = realm.where(Memo::class.java)
            .beginGroup().equalTo("createdAt", universalDay.date).endGroup()   //피리어드않일때
            .or().beginGroup().isNotNull("endDate").lessThanOrEqualTo("createdAt", universalDay.date).greaterThanOrEqualTo("endDate", universalDay.date).endGroup() //피리어드 일때

            //반복 선택시 인경우
            //근무 반복O 주 반복X
            .or().beginGroup().equalTo("isRepeatWork", true).equalTo("repeatWork", repeatWork ?: "").equalTo("isRepeatWeek", false).endGroup()
            //주 반복O 근무 반복X
            .or().beginGroup().equalTo("isRepeatWeek", true).equalTo("repeatWeek", universalDay.dayOfWeek).equalTo("isRepeatWork", false).endGroup()
            //근무 반복O 주 반복O
            .or().beginGroup().equalTo("isRepeatWork", true).equalTo("repeatWork", repeatWork ?: "").equalTo("isRepeatWeek", true).equalTo("repeatWeek", universalDay.dayOfWeek).endGroup()

            //반복 선택시 + 날짜로 반복하는 경우
            //양력 + 매월
            .or().beginGroup().equalTo("isRepeatWork", false).equalTo("isRepeatWeek", false).equalTo("isRepeatDay", true).equalTo("isLunarRepeat", false).equalTo("repeatMode", 1).lessThanOrEqualTo("createdAt", universalDay.date).greaterThanOrEqualTo("repeatDayEnd", universalDay.date).equalTo("repeatDayEndDay", universalDay.day).endGroup()
            //음력 + 매월
            .or().beginGroup().equalTo("isRepeatWork", false).equalTo("isRepeatWeek", false).equalTo("isRepeatDay", true).equalTo("isLunarRepeat", true).equalTo("repeatMode", 1).lessThanOrEqualTo("createdAt", universalDay.date).greaterThanOrEqualTo("repeatDayEnd", universalDay.date).equalTo("repeatDayEndDay", lunarDay).endGroup()
            //양력 + 매년
            .or().beginGroup().equalTo("isRepeatWork", false).equalTo("isRepeatWeek", false).equalTo("isRepeatDay", true).equalTo("isLunarRepeat", false).equalTo("repeatMode", 2).lessThanOrEqualTo("createdAt", universalDay.date).greaterThanOrEqualTo("repeatDayEnd", universalDay.date).equalTo("repeatDayEndMonth", universalDay.month + 1).equalTo("repeatDayEndDay", universalDay.day).endGroup()
            //음력 + 매년
            .or().beginGroup().equalTo("isRepeatWork", false).equalTo("isRepeatWeek", false).equalTo("isRepeatDay", true).equalTo("isLunarRepeat", true).equalTo("repeatMode", 2).lessThanOrEqualTo("createdAt", universalDay.date).greaterThanOrEqualTo("repeatDayEnd", universalDay.date).equalTo("repeatDayEndMonth", year).equalTo("repeatDayEndDay", lunarDay).endGroup()

    /**
     * Returns live results that Realm fills in the background, so they may be empty until loaded.
     */
    fun findAllAsyncRange(universalDay : SelectedDayHolder, repeatWork : String?, year : Int = -1, lunarDay : Int  = -1)
            = memoBasicQuery(universalDay, repeatWork, year, lunarDay).sort("sort").findAllAsync()

    fun findAllRange(universalDay : SelectedDayHolder, repeatWork : String?, year : Int = -1, lunarDay : Int  = -1)
            = memoBasicQuery(universalDay, repeatWork, year, lunarDay).sort("sort").findAll()

    fun findAllRangeLimit(universalDay : SelectedDayHolder, repeatWork : String?, limit : Long, year : Int = -1, lunarDay : Int  = -1)
            = memoBasicQuery(universalDay, repeatWork, year, lunarDay).limit(limit).sort("sort").findAll()
}
