/*
 * Realm object holding one period's overtime settings, back-linked to the OTType whose periods
 * list holds it. Helpers read its own fields: the pay-day test, the comma-split work types, and a
 * Realm holiday lookup for the nearest weekday. toDto copies every field out.
 */
package com.syvirio.todaywork.data.realm

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import com.syvirio.todaywork.data.network.model.OverTimePeriodDto
import com.syvirio.todaywork.data.realm.dao.holidayDao

import util.DateFormatter as StringUtil

import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey

import java.util.Date

open class OverTimePeriod : RealmObject() {

    @LinkingObjects("periods")
    val owners: RealmResults<OTType>? = null

    @PrimaryKey
    open var id: Int = 0
    var startDate: Date = Date()
    var endDate: Date = Date()

    // 분석 방법
    var calType: Int = 1
    // 분 단위
    var minuteUnit: Int = 60
    // 수당
    var pay: Double = 0.0
    var startDay: Int = 1
    var calMonth: Int = 0
    var payDay: Int = 0
    var isAuto: Boolean = false
    var autoHour: Int = 0
    var autoMinute: Int = 0
    var autoType: Int = 0

    var forWorkType: String? = null
    var isIncludeTime: Boolean = true

    // 요일 별 유급 휴일 계산 포함 옵션
    var isPayWeekDay: Boolean = false

    /**
     * Returns 0 when isPayWeekDay is off, or when all seven checked days fail. Otherwise it walks
     * back from date in UTC and returns the first offset that is not a Saturday or Sunday and has
     * no holiday row. Example: for a Sunday with no holidays, 0 and 1 are skipped and it returns 2
     * for Friday.
     */
    fun getDayToWeekDay(date: Date): Int {
        if (!isPayWeekDay) {
            return 0
        }

        val checkDateTime = DateTime(date, DateTimeZone.UTC)

        // The instance is closed by use even on the early return inside the loop.
        TraceableRealm.getInstance("getDayToWeekDay").use { traceable ->
            for (i in 0..6) {
                val nDate = checkDateTime.plusDays(-1 * i)
                val target = traceable.realm.holidayDao().findHolidayFirst(nDate.toDate())
                if (nDate.dayOfWeek != 7 && nDate.dayOfWeek != 6 && target == null) { // 토 일 휴일이 아닌 경우
                    return i
                }
            }
        }

        return 0
    }

    @get:JvmName("workTypeStringArray")
    val workTypeStringArray: List<String> get() = getWorkTypeStringArray()

    fun getWorkTypeStringArray(): List<String> {
        // An empty string still splits into a one-element list.
        return forWorkType?.split(",") ?: emptyList() // 없는 경우 빈리스트를 return
    }

    /**
     * With payDay -1 the day must equal target; otherwise target is ignored. Example: payDay 25
     * and day 25 give true for any target.
     */
    fun isPayDay(day: Int, target: Int): Boolean {
        return (payDay == -1 && day == target)
                    || (payDay != -1 && day == payDay)
    }

    fun toDto(id: Int): OverTimePeriodDto {
        val startDate: String = StringUtil.dateFormat.format(startDate)
        val endDate: String = StringUtil.dateFormat.format(endDate)

        return OverTimePeriodDto(
            id,
            startDate,
            endDate,
            calType,
            minuteUnit,
            pay,
            startDay,
            calMonth,
            payDay,
            isAuto,
            autoHour,
            autoMinute,
            autoType,
            forWorkType,
            isIncludeTime,
            isPayWeekDay)
    }
}
