/*
 * Works out which pay-period definitions of the current company's work types pay out on a given
 * day, then totals the pay they produce. findAllInside scans the day and the seven after it for
 * monthly periods. It lets paydays marked to fall on a weekday move back onto the day using
 * holiday data, and it adds weekly, two-week and twice-monthly periods whose range contains the
 * day. It returns the chosen periods with a map telling whether each payday lies in the next
 * month. getWorkTypePay uses that flag to shift the calculation date before asking the work-type
 * DAO for pay.
 */
package com.syvirio.todaywork.data.realm.dao

import org.joda.time.DateTime as LocalDateTimeValue
import org.joda.time.DateTimeZone as TimeZoneValue
import android.util.SparseArray
import androidx.core.util.forEach
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.realm.Holiday
import com.syvirio.todaywork.data.realm.WorkTypePeriod
import util.DimenUtil
import io.realm.Realm
import io.realm.RealmResults
import java.util.Date
import calendar.SelectedDayHolder

class WorkTypePeriodDao(realm: Realm) : BaseRealmDao<WorkTypePeriod>(realm, WorkTypePeriod::class.java) {

    /**
     * 오늘 이 달력하에서 실행해야하는 근무계산을 반환한다.
     */
    fun findAllInside(date: Date): Pair<RealmResults<WorkTypePeriod>, HashMap<Int, Boolean>> {
        // Joda builds this from the Date in the default time zone, keeping the time of day.
        val today = LocalDateTimeValue(date)
        // Only ids are kept, for the in filters on owners.id below.
        val workTypes = realm.workTypeDao().findAll(CompanyManager.company?.id ?: -1).map {
            it.id
        }.toTypedArray()

        // 값이 true면 지급일이 다음 달에 속하므로 한 달 뒤를 기준으로 계산한다.
        val storeWorkTypePeriodPayDatePairMap = HashMap<Int, Boolean>()

        val days = 8 // 달력 공휴일을 위하여 앞 일주일 이전까지 데이터를 가져온다.

        // Covers today through today plus seven days inclusive, the same eight days the loop
        // scans, for Holiday.isWeekDay.
        val holidays = realm.holidayDao().query()
                .greaterThanOrEqualTo("date", today.toDate())
                .lessThanOrEqualTo("date", today.plusDays(7).toDate())
                .findAll()

        for (i in 0 until days) {
            // Midnight UTC of today's calendar date moved forward i days; for i from 0 to 7 this
            // reaches one week ahead.
            val calDate = LocalDateTimeValue(today.year, today.monthOfYear, today.dayOfMonth, 0,0, TimeZoneValue.UTC).plusDays(i)
            // On a month's last day, payDay -1 or any payDay at or above that day also matches, so
            // payDay 31 in a 30-day month is paid on the 30th.
            val workTypePeriods = if (calDate == calDate.dayOfMonth().withMaximumValue()) {
                // calMonth 0 needs calDate inside the period range; calMonth 1 needs calDate minus
                // one month inside it, so those periods pay a month after their range.
                realm.where(WorkTypePeriod::class.java)
                        .`in`("owners.id", workTypes)
                        .equalTo("type", WorkTypePeriod.TYPE_MONTH).and()
                        .beginGroup().beginGroup().equalTo("calMonth", 0)
                        .lessThanOrEqualTo("calStartDate", calDate.toDate())
                        .greaterThanOrEqualTo("calEndDate", calDate.toDate())
                        .endGroup()
                        .or()
                        .beginGroup().equalTo("calMonth", 1)
                        .lessThanOrEqualTo("calStartDate", calDate.plusMonths(-1).toDate())
                        .greaterThanOrEqualTo("calEndDate", calDate.plusMonths(-1).toDate())
                        .endGroup()
                        .endGroup()
                        .and().beginGroup()
                        .greaterThanOrEqualTo("payDay", calDate.dayOfMonth)
                        .or()
                        .equalTo("payDay", -1)
                        .endGroup()
                        .findAll()
            } else {
                realm.where(WorkTypePeriod::class.java)
                        .`in`("owners.id", workTypes)
                        .equalTo("type", WorkTypePeriod.TYPE_MONTH).and()

                        .beginGroup().beginGroup().equalTo("calMonth", 0)
                        .lessThanOrEqualTo("calStartDate", calDate.toDate())
                        .greaterThanOrEqualTo("calEndDate", calDate.toDate())
                        .endGroup()
                        .or()
                        .beginGroup().equalTo("calMonth", 1)
                        .lessThanOrEqualTo("calStartDate", calDate.plusMonths(-1).toDate())
                        .greaterThanOrEqualTo("calEndDate", calDate.plusMonths(-1).toDate())
                        .endGroup()
                        .endGroup()

                        .and().equalTo("payDay", calDate.dayOfMonth).findAll()

            }
            workTypePeriods.forEach {
                // weekDay ends as the latest day from today up to calDate that Holiday.isWeekDay
                // accepts. Today is chosen only when no later day up to the payday qualifies, e.g.
                // payday Sunday with Saturday and Sunday rejected moves payment to Friday.
                if (it.isPayWeekDay) {
                    var weekDay = LocalDateTimeValue()
                    for (ii in 0 until (i + 1)) {
                        val ca = today.plusDays(ii)
                        if (Holiday.isWeekDay(ca, holidays))
                            weekDay = ca
                    }
                    if (today == weekDay) {
                        // The first hit is kept, so a nearer day in the scan decides the flag.
                        if (storeWorkTypePeriodPayDatePairMap[it.id] == null)
                            // True when the payday is in a later month, e.g. today Jan 30 with
                            // payday Feb 1.
                            storeWorkTypePeriodPayDatePairMap[it.id] = today.monthOfYear != calDate.monthOfYear
                    }

                } else {
                    // Here the test uses today, not calDate: today must be the payDay itself, or
                    // the month's last day when payDay is -1 or beyond today.
                    if (it.payDay == today.dayOfMonth ||
                            (it.payDay == -1 && today == today.dayOfMonth().withMaximumValue()) ||
                            (it.payDay > today.dayOfMonth && (today == today.dayOfMonth().withMaximumValue()))) {
                        if (storeWorkTypePeriodPayDatePairMap[it.id] == null)
                            storeWorkTypePeriodPayDatePairMap[it.id] = today.monthOfYear != calDate.monthOfYear
                    }

                }
            }
        }

        // Weekly and two-week periods whose range contains today and whose payDay equals today's
        // weekday, converted from Joda's day-of-week numbering by DimenUtil; their flag is always
        // false.
        realm.where(WorkTypePeriod::class.java).`in`("owners.id", workTypes).beginGroup()
                .equalTo("type", WorkTypePeriod.TYPE_WEEK)
                .or()
                .equalTo("type", WorkTypePeriod.TYPE_TWO_WEEK)
                .endGroup().and()
                .beginGroup()
                .lessThanOrEqualTo("calStartDate", today.toDate())
                .greaterThanOrEqualTo("calEndDate", today.toDate())
                .endGroup().and()
                .equalTo("payDay", DimenUtil.dateTimeWeekToCalendarWeek(today.dayOfWeek)).findAll().forEach { it1 ->
                    if (storeWorkTypePeriodPayDatePairMap[it1.id] == null)
                        storeWorkTypePeriodPayDatePairMap[it1.id] = false
                }

        // Half-month periods paid on the 1st and 15th, with the flag false.
        realm.where(WorkTypePeriod::class.java).`in`("owners.id", workTypes)
                .equalTo("type", WorkTypePeriod.TYPE_MONTH_BY_TWO_1_15)
                .lessThanOrEqualTo("calStartDate", today.toDate())
                .greaterThanOrEqualTo("calEndDate", today.toDate()).findAll().forEach { it1 ->
                    if (today.dayOfMonth == 1 || today.dayOfMonth == 15) {
                        if (storeWorkTypePeriodPayDatePairMap[it1.id] == null)
                            storeWorkTypePeriodPayDatePairMap[it1.id] = false
                    }
                }
        // Half-month periods paid on the 15th and on the month's last day, with the flag false.
        realm.where(WorkTypePeriod::class.java).`in`("owners.id", workTypes)
                .equalTo("type", WorkTypePeriod.TYPE_MONTH_BY_TWO_15_30)
                .lessThanOrEqualTo("calStartDate", today.toDate())
                .greaterThanOrEqualTo("calEndDate", today.toDate()).findAll().forEach { it1 ->
                    if (today.dayOfMonth == 15 || (today.dayOfMonth == today.dayOfMonth().maximumValue)) {
                        if (storeWorkTypePeriodPayDatePairMap[it1.id] == null)
                            storeWorkTypePeriodPayDatePairMap[it1.id] = false
                    }
                }
        // Loads the periods again by the collected ids so the caller gets live results next to the
        // flag map.
        return Pair(realm.where(WorkTypePeriod::class.java).`in`("id", storeWorkTypePeriodPayDatePairMap.keys.toTypedArray())
                .findAll(),
                storeWorkTypePeriodPayDatePairMap)
    }

    /**
     * 기간 겹치는지 비교
     *
     * @ownerId 근무형태 id
     * @excludedId 비교 제외 id (업데이트 일때)
     * @startDate 시작일
     * @endDate 종료일
     *
     */
    fun findOverlapPeriod(ownerId: Int, excludedId: Int, startDate: Date, endDate: Date): RealmResults<WorkTypePeriod> {
        // between is inclusive, so a period starting or ending on either bound counts. excludedId
        // lets an update leave its own record out of the check.
        return query().equalTo("owners.id", ownerId).and()
                .beginGroup()
                .between("calStartDate", startDate, endDate)
                .or()
                .between("calEndDate", startDate, endDate)
                .endGroup()
                .and()
                .notEqualTo("id", excludedId)
                .findAll()
    }

    /**
     * 이 기간내의 근무형태별 페이를 계산함
     */
    fun getWorkTypePay(universalDay:SelectedDayHolder): SparseArray<Double> {
        // Maps each key from calWorkTypeMinute to pay plus dayPay.
        val returnVal = SparseArray<Double>()

        // Joda months run 1 to 12, so the holder's month gets one added here.
        val today = LocalDateTimeValue(universalDay.year, universalDay.month+1, universalDay.day, 0, 0)
        val allWorkTypePeriodsPairInside = realm.workTypePeriodDao().findAllInside(universalDay.date)

        allWorkTypePeriodsPairInside.first.forEach { wtp ->
            val calDate = if (allWorkTypePeriodsPairInside.second[wtp.id] == true) {
                today.plusMonths(1)
            } else {
                today
            }
            // SparseArray.put replaces an existing key, so a key returned for more than one period
            // keeps the last value rather than a sum.
            realm.workTypeDao().calWorkTypeMinute(calDate, wtp).forEach { a: Int, b: WorkPay ->
                returnVal.put(a, b.pay + b.dayPay)
            }
        }
        return returnVal
    }

}
