/*
 * A Realm-stored pay period for a work type that holds a list of WorkTime entries and totals them
 * into salary, pay, day pay, reduce time and worked minutes. It also gives the earliest start to
 * latest end range for display. Times are minutes from midnight, and every aggregate walks `times`
 * again on each call with nothing cached. getDayToWeekDay opens its own Realm to step back over
 * weekends and holidays, and toDto flattens the period settings into the network DTO.
 */
package com.syvirio.todaywork.data.realm

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import com.syvirio.todaywork.data.network.model.WorkTypePeriodDto
import com.syvirio.todaywork.data.realm.dao.holidayDao
import kotlin.Pair
import util.AppConfig
import util.DateFormatter
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import java.util.Date

open class WorkTypePeriod(
    @PrimaryKey
    var id: Int = 0,
    var startTime: Int? = null,
    var endTime: Int? = null,
    var reduceTime: Int? = null,
    var pay: Double = 0.0,
    var dayPay: Double = 0.0,
    var calPeriod: Int = 0,
    var calMonth: Int = 0,
    var payDay: Int = 0,
    var calStartDate: Date = Date(),
    var calEndDate: Date = Date(),
    var isPayWeekDay: Boolean = false,
    var type: Int = 0,

    var times: RealmList<WorkTime> = RealmList(),

    var weekStartDate: Date? = null,

    @field:LinkingObjects("periods")
    val owners: RealmResults<WorkType>? = null

) : RealmObject() {

    fun calSalary(): Double {
        var result = 0.0
        times.forEach {
            result += it.calSalary()
        }
        return result
    }

    /**
     * Returns how many days before `date` the nearest non-holiday weekday lies, or 0 when
     * isPayWeekDay is off or none of the seven checked days qualifies. For example, a Sunday input
     * skips Sunday (i=0) and Saturday (i=1), then returns 2 if Friday is not a holiday.
     */
    fun getDayToWeekDay(date: Date): Int {
        if (isPayWeekDay.not())
            return 0

        // Weekday and holiday checks use the UTC calendar day, not the device zone.
        val dateTime = DateTime(date, DateTimeZone.UTC)

        TraceableRealm.getInstance("getDayToWeekDay").use { realm ->
            for (i in 0..6) {
                val checkDateTime = dateTime.plusDays(-i)
                // The holiday lookup runs before the weekend checks, so every iteration queries
                // the DAO.
                val holiday = realm.realm.holidayDao().findHolidayFirst(checkDateTime.toDate())

                // Sunday
                if (checkDateTime.dayOfWeek == 7)
                    continue
                // Saturday
                if (checkDateTime.dayOfWeek == 6)
                    continue
                if (holiday != null)
                    continue

                return i
            }
        }

        return 0
    }

    /**
     * A payDay of -1 marks the last day of the month; for example, with lastDayOfMonth 30, only
     * day 30 matches.
     */
    fun isPayDay(day: Int, lastDayOfMonth: Int): Boolean {
        if (payDay == -1 && day == lastDayOfMonth)
            return true

        if (payDay != -1 && day == payDay)
            return true

        return false
    }

    val startEndTime: Pair<Int?, Int?>
        get() = Pair(minStartTime, maxEndTime)

    val timeString: String
        get() {
            startEndTime.let {
                if (it.first != null && it.second != null)
                    return getTimeString(it.first!!, it.second!!)
                else
                    return "--"
            }
        }

    /**
     * Null end times compare as 0, and strict < keeps the first of equal maxima. The value
     * returned is the chosen entry's own endTime, so it is null when that entry's endTime is null.
     */
    val maxEndTime: Int?
        get() {
            var maxEndWorkTime: WorkTime? = times.firstOrNull()
            if (maxEndWorkTime != null) {
                var maxEndTime: Int? = maxEndWorkTime.endTime ?: 0
                times.forEach {
                    val endTime = it.endTime ?: 0
                    if (maxEndTime!! < endTime) {
                        maxEndWorkTime = it
                        maxEndTime = endTime
                    }
                }
            }
            return maxEndWorkTime?.endTime
        }

    /**
     * A null start time compares as 0 and so wins as the minimum, yet the entry's own null is what
     * gets returned.
     */
    val minStartTime: Int?
        get() {
            var minStartWorkTime: WorkTime? = times.firstOrNull()
            if (minStartWorkTime != null) {
                var minStartTime: Int? = minStartWorkTime.startTime ?: 0
                times.forEach {
                    val startTime = it.startTime ?: 0
                    if (minStartTime!! > startTime) {
                        minStartWorkTime = it
                        minStartTime = startTime
                    }
                }
            }
            return minStartWorkTime?.startTime
        }

    /**
     * Sums worked minutes, minus each entry's reduceTime, over entries that have both times. An
     * overnight shift wraps past midnight: start 1320 (22:00) and end 360 (06:00) give 1440 - 1320
     * + 360 = 480. Equal times count as a full 1440-minute day.
     */
    val term: Int
        get() {
            var result: Int = 0

            times.forEach {
                // Entries missing either time are skipped together with their reduceTime, unlike
                // getAllReduceTime, which counts them.
                if (it.startTime != null && it.endTime != null) {
                    val startTime = it.startTime!!
                    val endTime = it.endTime!!
                    var term = 0

                    if (startTime < endTime)
                        term += endTime - startTime
                    else if (startTime > endTime)
                        term += 60 * 24 - startTime + endTime
                    else if (startTime == endTime)
                        term += 60 * 24

                    term -= it.reduceTime ?: 0

                    result += term
                }
            }

            return result
        }

    fun toDto(authorId: Int): WorkTypePeriodDto {
        // Only week_start_date uses this microsecond pattern, read in the default zone; the
        // calendar dates go through DateFormatter.dateFormat.
        val formatter = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSSSSS")
        return WorkTypePeriodDto(
            cal_period = calPeriod,
            cal_month = calMonth,
            payday = payDay,
            cal_start_date = DateFormatter.dateFormat.format(calStartDate),
            cal_end_date = DateFormatter.dateFormat.format(calEndDate),
            user_worktype = authorId,
            is_pay_week_day = isPayWeekDay,
            week_start_date = weekStartDate?.run {
                DateTime(this).toString(formatter)
            },
            local_id = id,
            type = type
        )
    }

    fun getAllDayPay(): Double {
        var result = 0.0
        times.forEach {
            result += it.dayPay
        }
        return result
    }

    fun getAllReduceTime(): Int {
        var result = 0
        times.forEach {
            result += it.reduceTime ?: 0
        }
        return result
    }

    /**
     * The JvmName keeps this getter from clashing with getAllReduceTime() on the JVM. The allPay
     * getter below does the same with getAllPay().
     */
    @get:JvmName("allReduceTime")
    val allReduceTime: Int get() = getAllReduceTime()

    @get:JvmName("allPay")
    val allPay: Double get() = getAllPay()

    fun getAllPay(): Double {
        var result = 0.0
        times.forEach {
            result += it.calOnlyPay()
        }
        return result
    }

    fun getCalculatedPayString(): String {
        return AppConfig.getBaseCurrency(calSalary())
    }

    companion object {
        const val TYPE_MONTH = 0
        const val TYPE_WEEK = 1
        const val TYPE_TWO_WEEK = 2
        const val TYPE_MONTH_BY_TWO_1_15 = 3
        const val TYPE_MONTH_BY_TWO_15_30 = 4

        /**
         * Formats minutes-from-midnight as hours and minutes, so 540 and 1080 give "09:00 ~
         * 18:00"; values of 1440 or more print hours of 24 or above.
         */
        fun getTimeString(startTime: Int, endTime: Int): String {
            return "%02d:%02d ~ %02d:%02d".format(startTime / 60, startTime % 60, endTime / 60, endTime % 60)
        }
    }
}
