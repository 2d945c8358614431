/*
 * Reads WorkType rows from Realm for one company and turns a work type's pay period into
 * per-work-type totals of minutes, day pay and pay. The query methods are thin Realm lookups, and
 * the live variants load asynchronously, sort by the sort field and hand their results to
 * asLiveData. The calculators pick, for each work type, the WorkTypePeriod whose calStartDate to
 * calEndDate span holds the requested date. From the period type they derive one or two inclusive
 * date windows, then walk each window a day at a time and add to totals keyed by work type id in a
 * SparseArray whenever that day's shift names the same work type. The two calWorkPay overloads
 * read day data from different sources and add different pay values, and calWorkTypeMinute applies
 * per-day vacation flags instead of the exclusion flag.
 */
package com.syvirio.todaywork.data.realm.dao

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import android.util.SparseArray
import com.syvirio.todaywork.data.LiveRealmData
import com.syvirio.todaywork.data.ShiftMonth
import com.syvirio.todaywork.data.asLiveData
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.WorkTypePeriod
import io.realm.Realm
import io.realm.RealmResults
import util.dateTimeWeekToCalendarWeek
import util.toUTC
import util.withClearTime

/**
 * All queries run on the realm given to the constructor, which is also passed to BaseRealmDao
 * together with the WorkType class, so the results returned here belong to that realm instance.
 */
class WorkTypeDao(
    realm: Realm
) : BaseRealmDao<WorkType>(realm, WorkType::class.java) {

    /**
     * Returns one more than the largest newPk among all WorkType rows, across every company, so a
     * largest newPk of 41 gives 42; with no rows the max is null and the first id is 1.
     */
    override fun maxId(): Int {
        val maxId = realm.where(WorkType::class.java).max("newPk")
        return maxId?.toInt()?.plus(1) ?: 1
    }

    /**
     * Runs synchronously and returns every work type of the company unsorted, hidden ones
     * included; an unknown company gives empty results, not null.
     */
    fun findAll(companyId: Int): RealmResults<WorkType> {
        return realm.where(WorkType::class.java).equalTo("company", companyId).findAll()
    }

    /**
     * Same filter as findAll, but Realm runs the query in the background, so the returned results
     * stay empty until loading finishes and a change notification arrives.
     */
    fun findAllAsync(companyId: Int): RealmResults<WorkType> {
        return realm.where(WorkType::class.java).equalTo("company", companyId).findAllAsync()
    }

    /**
     * Matches the name exactly within one company and returns the first row found, or null; if
     * several work types of the company share the name, no sort fixes which one comes back.
     */
    fun findFirst(companyId: Int, name: String): WorkType? {
        return realm.where(WorkType::class.java).equalTo("company", companyId).equalTo("name", name).findFirst()
    }

    /**
     * Only visible work types of the company, ordered by the sort field ascending; the async
     * results are handed to asLiveData for observation.
     */
    fun findWorkTypeLiveExceptHidden(companyId: Int): LiveRealmData<WorkType> {
        val asyncData = realm.where(WorkType::class.java)
            .equalTo("company", companyId)
            .equalTo("is_hidden", false)
            .sort("sort")
            .findAllAsync()
        return asyncData.asLiveData()
    }

    /**
     * Same as findWorkTypeLiveExceptHidden without the is_hidden filter, so hidden work types are
     * included.
     */
    fun getWorkTypeObserved(companyId: Int): LiveRealmData<WorkType> {
        val asyncData = realm.where(WorkType::class.java)
            .equalTo("company", companyId)
            .sort("sort")
            .findAllAsync()
        return asyncData.asLiveData()
    }

    /**
     * Computes totals for the requested year, month and day, reading each day's shift through
     * WorkManager.getShiftMonth and adding allPay per matching day. A work type with no period
     * covering that date, or with no matching day inside the chosen window, has no key in the
     * result, so a missing key means zero.
     */
    fun calWorkPay(workTypeResults: RealmResults<WorkType>, year: Int, monthOfYear: Int, day: Int = 1)
    : SparseArray<WorkPay> {
        // calDate is midnight UTC of the requested day; it selects the period and is the point
        // that month cycles and two-week anchors are compared against. An impossible combination
        // such as day 31 of month 4 makes the DateTime constructor throw.
        val calDate = DateTime(year, monthOfYear, day, 0, 0, DateTimeZone.UTC)
        val data = SparseArray<WorkPay>()

        // nowDate is declared outside the loop and is reassigned by most branches, so each work
        // type starts from what the previous one left; every branch sets its year, month and day
        // before using it.
        var nowDate = withClearTime(DateTime(DateTimeZone.UTC))

        // The period lookup is inclusive at both ends and takes the first match, so with
        // overlapping periods the one Realm returns first is used.
        workTypeResults.forEach { workType ->
            val period = workType.periods.where().lessThanOrEqualTo("calStartDate", calDate.toDate())
                .greaterThanOrEqualTo("calEndDate", calDate.toDate()).findFirst()

            // Defaults of the current moment; they stay in place only when a branch sets no
            // previous window, and the calMonth 1 walk then covers just that one day.
            var startCalDate: DateTime = DateTime()
            var endCalDate: DateTime = DateTime()

            // The first and second windows feed the calMonth 0 branch; only the half-month types
            // set a second window, every other branch sets it to null.
            var firstStartCalDate: DateTime? = null
            var firstEndCalDate: DateTime? = null

            var secondStartCalDate: DateTime? = null
            var secondEndCalDate: DateTime? = null

            // Without a covering period nothing is computed for this work type and it gets no
            // entry.
            if(period != null) {
                var periodPeriod = period.calPeriod

                when(period.type) {
                    WorkTypePeriod.TYPE_MONTH -> {
                        // A calPeriod below 1 is treated as 1, the whole calendar month, so the
                        // else branch below only sees start days of at least 2 and periodPeriod -
                        // 1 is always a valid day number.
                        if (periodPeriod < 1) {
                            periodPeriod = 1
                        }

                        when {
                            // With calPeriod 1 the first window is the whole requested month and
                            // the previous window the whole month before, e.g. for month 3 the
                            // first window runs from the 1st to the 31st of month 3 and the
                            // previous one covers all of month 2.
                            periodPeriod == 1 -> {
                                var calYearMonthDay =
                                    nowDate.withYear(year).withMonthOfYear(monthOfYear).withDayOfMonth(1)
                                firstStartCalDate = calYearMonthDay
                                firstEndCalDate = calYearMonthDay.dayOfMonth().withMaximumValue()
                                startCalDate =
                                    firstEndCalDate.plusMonths(-1).withDayOfMonth(1)
                                nowDate = startCalDate.dayOfMonth().withMaximumValue()

                                endCalDate = nowDate
                                secondStartCalDate = null
                                secondEndCalDate = null
                            }
                            else -> {
                                // For a start day N of 2 or more, a cycle runs from day N of one
                                // month to day N - 1 of the next. This first places the cycle that
                                // ends in the requested month, e.g. N = 25 and month 3 give an end
                                // on the 24th of month 3 and nowDate on the 25th of month 2.
                                var calYearMonthDay = nowDate
                                    .withYear(year)
                                    .withMonthOfYear(monthOfYear)

                                firstEndCalDate = calYearMonthDay.withDayOfMonth(periodPeriod - 1)
                                nowDate = firstEndCalDate.plusMonths(-1).withDayOfMonth(periodPeriod)

                                // Here the cycle moves forward when its end is before calDate,
                                // and the payDay shift below applies only after such a move.
                                if (firstEndCalDate.compareTo(calDate) < 0) {
                                    // When the requested day lies after that end, the cycle ending
                                    // next month is used: month 3 day 28 with N = 25 gives the
                                    // 25th of month 3 to the 24th of month 4. For month 12 the end
                                    // is built from nowDate so that plusMonths rolls over into
                                    // January of the next year.
                                    firstEndCalDate = when {
                                        monthOfYear < 12 -> firstEndCalDate.withMonthOfYear(monthOfYear + 1).withDayOfMonth(periodPeriod - 1)
                                        else -> nowDate.withMonthOfYear(12).plusMonths(1).withDayOfMonth(periodPeriod - 1)
                                    }
                                    firstStartCalDate = firstEndCalDate.plusMonths(-1).withDayOfMonth(periodPeriod)
                                    nowDate = firstStartCalDate

                                    // 이전달
                                    if (firstStartCalDate.dayOfMonth < period.payDay) {
                                        // firstStartCalDate carries exactly day N here, so this
                                        // test compares N with payDay: with N = 25 and payDay 28
                                        // the moved window is pulled back a month, from the 25th
                                        // of month 3 to the 24th of month 4 becoming the 25th of
                                        // month 2 to the 24th of month 3.
                                        val prevMonthDate = firstStartCalDate.plusMonths(-1)
                                        firstStartCalDate = if (prevMonthDate != null) prevMonthDate else DateTime()
                                        firstEndCalDate = firstEndCalDate.plusMonths(-1)
                                    }
                                } else {
                                    // Without the move the cycle ending in the requested month is
                                    // kept, so month 3 day 1 with N = 25 gives the 25th of month 2
                                    // to the 24th of month 3; payDay is not consulted on this
                                    // path.
                                    firstStartCalDate = nowDate
                                }

                                // The previous window is the cycle just before the first one, e.g.
                                // the 25th of month 1 to the 24th of month 2 when the first window
                                // starts on the 25th of month 2; the calMonth 1 branch walks it.
                                startCalDate = firstStartCalDate.plusMonths(-1).withDayOfMonth(periodPeriod)
                                endCalDate = startCalDate.plusMonths(1).withDayOfMonth(periodPeriod - 1)

                                secondStartCalDate = null
                                secondEndCalDate = null
                            }
                        }
                    }
                    // For weekly periods payDay is the weekday, in the numbering produced by
                    // dateTimeWeekToCalendarWeek, on which each seven-day window starts.
                    WorkTypePeriod.TYPE_WEEK -> {
                        var calYearMonthDay =
                            nowDate.withYear(year).withMonthOfYear(monthOfYear).withDayOfMonth(day)

                        // The do-while always steps back at least one day before testing, so the
                        // window start is the latest matching weekday strictly before the
                        // requested day; if the requested day itself matches, the start is seven
                        // days earlier. When payDay is outside 1 to 7 the loop stops after one
                        // step.
                        do {
                            calYearMonthDay = calYearMonthDay.plusDays(-1)
                        } while ((period.payDay in (1..7)) && dateTimeWeekToCalendarWeek(calYearMonthDay.dayOfWeek) != period.payDay)

                        // Example: requested day 10 with the matching weekday falling on day 8
                        // gives a first window of days 8 to 14 and a previous window of days 1 to
                        // 7.
                        firstStartCalDate = calYearMonthDay
                        firstEndCalDate = calYearMonthDay.plusDays(6)
                        startCalDate = calYearMonthDay.plusWeeks(-1)
                        endCalDate = calYearMonthDay.plusWeeks(-1).plusDays(6)
                        nowDate = calYearMonthDay
                        secondStartCalDate = null
                        secondEndCalDate = null
                    }
                    // The half-month types ignore calPeriod and payDay here and depend only on the
                    // requested day; endCalDate is set equal to startCalDate below, so with
                    // calMonth 1 these types walk a single day.
                    WorkTypePeriod.TYPE_MONTH_BY_TWO_1_15, WorkTypePeriod.TYPE_MONTH_BY_TWO_15_30 -> {
                        val calYearMonthDay =
                            nowDate.withYear(year).withMonthOfYear(monthOfYear).withDayOfMonth(1)
                        startCalDate = calYearMonthDay

                        // For 1_15 on day 1 or 15 the first window runs from the 15th to the last
                        // day of the previous month and the second from the 1st to the 14th of the
                        // requested month, e.g. month 3 gives the 15th to the end of month 2, then
                        // the 1st to the 14th of month 3.
                        if (period.type == WorkTypePeriod.TYPE_MONTH_BY_TWO_1_15 && (day == 1 || day == 15)) {
                            firstStartCalDate = calYearMonthDay.plusMonths(-1).withDayOfMonth(15)
                            firstEndCalDate = firstStartCalDate.dayOfMonth().withMaximumValue()
                            startCalDate = firstStartCalDate.plusMonths(1)

                            secondStartCalDate = startCalDate.withDayOfMonth(1)
                            secondEndCalDate = startCalDate.withDayOfMonth(14)
                        } else if (day == 15 || day == calYearMonthDay.dayOfMonth().withMaximumValue().dayOfMonth) {
                            // Reached by 15_30 on day 15 or the month's last day, and by 1_15 on
                            // the last day: the first window runs from the previous month's last
                            // day through the 14th, the second from the 15th through the last day.
                            // Any other day leaves both windows null.
                            firstStartCalDate =
                                calYearMonthDay.plusMonths(-1).dayOfMonth().withMaximumValue()
                            startCalDate = firstStartCalDate.plusMonths(1).withDayOfMonth(14)
                            firstEndCalDate = startCalDate

                            secondStartCalDate = startCalDate.withDayOfMonth(15)
                            secondEndCalDate = startCalDate.dayOfMonth().withMaximumValue()
                        }

                        // startCalDate is the 15th after the first branch, the 14th after the
                        // second, or the 1st when neither matched.
                        endCalDate = startCalDate
                        nowDate = endCalDate
                    }
                    else -> {
                        // Any other type is walked as 14-day cycles anchored at weekStartDate;
                        // without an anchor the work type is skipped, because return@forEach moves
                        // on to the next work type instead of leaving calWorkPay.
                        val weekStartDate = period.weekStartDate ?: return@forEach
                        val weekStartDateTime = DateTime(weekStartDate)
                        // Only the anchor's calendar date is kept, rebuilt at midnight UTC.
                        var periodDate = DateTime(
                            weekStartDateTime.year, weekStartDateTime.monthOfYear, weekStartDateTime.dayOfMonth,
                            0, 0, DateTimeZone.UTC
                        )

                        // nowDate becomes the requested day, which is the pay date the cycles are
                        // matched against.
                        nowDate = nowDate.withYear(year).withMonthOfYear(monthOfYear).withDayOfMonth(day)

                        // Moves the anchor forward to the first day whose converted weekday equals
                        // calPeriod, so calPeriod acts as the cycle's start weekday here.
                        while ((dateTimeWeekToCalendarWeek(periodDate.dayOfWeek) != period.calPeriod)) {
                            periodDate = periodDate.plusDays(1)
                        }

                        // An aligned anchor on or after the requested date gives no cycle, and the
                        // work type is skipped.
                        if (periodDate.compareTo(calDate) < 0) {
                            // walk the two-week cycles until the pay day matches the work date
                            while (true) {
                                // A cycle of 14 days starting at periodDate is paid on the first
                                // day, from its 14th day on, whose converted weekday equals
                                // payDay; a cycle starting on day P is therefore paid on P + 13 or
                                // up to six days later.
                                var calDatePay = periodDate.plusDays(13)

                                while ((dateTimeWeekToCalendarWeek( calDatePay.dayOfWeek ) != period.payDay )) {
                                    calDatePay = calDatePay.plusDays(1)
                                }


                                // DateTime equality compares the instant and the chronology, not
                                // just the calendar day, so nowDate and the computed pay date must
                                // also agree in time of day and zone. On a match the first window
                                // is the 14-day cycle and the previous window the seven days
                                // before it.
                                if (nowDate == calDatePay) {
                                    firstStartCalDate = periodDate
                                    firstEndCalDate = periodDate.plusDays(13)

                                    startCalDate = periodDate.plusWeeks(-1)
                                    endCalDate = periodDate.plusWeeks(-1).plusDays(6)
                                    secondStartCalDate = null
                                    secondEndCalDate = null
                                    break
                                }

                                // Advances one cycle; the search goes on only while the next cycle
                                // start is still before the requested day, otherwise it ends with
                                // the first window null and the previous window at its defaults.
                                periodDate = periodDate.plusDays(14)
                                if (periodDate.compareTo(nowDate) < 0) {
                                    continue
                                }

                                break
                            }
                        } else {
                            return@forEach
                        }
                    }
                }

                // calMonth picks which window is summed: 0 sums the first window and, where its
                // condition holds, the second; 1 sums the previous window; any other value adds
                // nothing.
                when(period.calMonth) {
                    0 -> {
                        // Non-half-month types need a set first window. For half-month types the
                        // day decides instead: 1_15 on day 1 sums the previous month's 15th to its
                        // end, and 15_30 on day 15 sums from the previous month's last day through
                        // the 14th.
                        if (
                            (firstStartCalDate != null && firstEndCalDate != null
                                    && (period.type != WorkTypePeriod.TYPE_MONTH_BY_TWO_1_15
                                    && period.type != WorkTypePeriod.TYPE_MONTH_BY_TWO_15_30)
                                    )
                            || (period.type == WorkTypePeriod.TYPE_MONTH_BY_TWO_1_15 && day == 1)
                            || (period.type == WorkTypePeriod.TYPE_MONTH_BY_TWO_15_30 && day == 15)) {

                            // The walk covers inclusive calendar days, one plusDays(1) at a time,
                            // from the first window's start through its end.
                            var nowCalDate = DateTime(firstStartCalDate)
                            val lastDate = DateTime(firstEndCalDate)

                            while (nowCalDate.compareTo(lastDate) <= 0) {
                                // Day data comes from WorkManager per year and month, so a window
                                // crossing a month boundary reads each day from its own month; a
                                // missing month or day is skipped.
                                val dayData = WorkManager.getShiftMonth(nowCalDate.year, nowCalDate.monthOfYear)
                                    ?.getDay(nowCalDate.dayOfMonth)
                                // Days match by work type name, not id, so every work type in the
                                // results with that name counts the day; days flagged
                                // isExceptCalPay add nothing.
                                if (dayData != null && dayData.dayWorkType != null && dayData.dayWorkType?.name == workType.name && !dayData.isExceptCalPay) {
                                    // The entry is created on the first matching day, which is why
                                    // work types without a matching day are absent from the
                                    // result.
                                    if (data.get(workType.id) == null) {
                                        data.put(workType.id, WorkPay(0, 0.0, 0.0))
                                    }

                                    // Each matching day adds the period's term, getAllDayPay() and
                                    // allPay once, so totals are per-day values times the number
                                    // of matching days; a 14-day window with 5 matching days adds
                                    // 5 times term minutes.
                                    data[workType.id].minute += period.term
                                    data[workType.id].dayPay += period.getAllDayPay()
                                    data[workType.id].pay += period.allPay
                                }

                                nowCalDate = nowCalDate.plusDays(1)
                            }
                        }


                        // 1_15 sums its second window, the 1st to the 14th, on day 15; 15_30 sums
                        // its second window, the 15th to the end, on the last day of the requested
                        // month.
                        if (
                            (secondStartCalDate != null && secondEndCalDate != null
                                    && (period.type != WorkTypePeriod.TYPE_MONTH_BY_TWO_1_15
                                    && period.type != WorkTypePeriod.TYPE_MONTH_BY_TWO_15_30)
                                    )
                            || (period.type == WorkTypePeriod.TYPE_MONTH_BY_TWO_1_15 && day == 15)
                            || (period.type == WorkTypePeriod.TYPE_MONTH_BY_TWO_15_30 && day == calDate.dayOfMonth().maximumValue)) {

                            var nowCalDate = DateTime(secondStartCalDate)
                            val lastDate = DateTime(secondEndCalDate)

                            while (nowCalDate.compareTo(lastDate) <= 0) {
                                val dayData = WorkManager.getShiftMonth(nowCalDate.year, nowCalDate.monthOfYear)
                                    ?.getDay(nowCalDate.dayOfMonth)
                                if (dayData != null && dayData.dayWorkType != null && dayData.dayWorkType?.name == workType.name && !dayData.isExceptCalPay) {
                                    if (data.get(workType.id) == null) {
                                        data.put(workType.id, WorkPay(0, 0.0, 0.0))
                                    }

                                    data[workType.id].minute += period.term
                                    data[workType.id].dayPay += period.getAllDayPay()
                                    data[workType.id].pay += period.allPay
                                }

                                nowCalDate = nowCalDate.plusDays(1)
                            }
                        }
                    }
                    // calMonth 1 pays for the window before the current one: the previous month or
                    // monthly cycle, the previous week, the seven days before a matched two-week
                    // cycle, or for half-month types the single day held in startCalDate.
                    1 -> {
                        var nowCalDate = DateTime(startCalDate)
                        val lastDate = DateTime(endCalDate)

                        while (nowCalDate.compareTo(lastDate) <= 0) {
                            val dayData = WorkManager.getShiftMonth(nowCalDate.year, nowCalDate.monthOfYear)
                                ?.getDay(nowCalDate.dayOfMonth)
                            if (dayData != null && dayData.dayWorkType != null && dayData.dayWorkType?.name == workType.name && !dayData.isExceptCalPay) {
                                if (data.get(workType.id) == null) {
                                    data.put(workType.id, WorkPay(0, 0.0, 0.0))
                                }

                                data[workType.id].minute += period.term
                                data[workType.id].dayPay += period.getAllDayPay()
                                data[workType.id].pay += period.allPay
                            }

                            nowCalDate = nowCalDate.plusDays(1)
                        }

                    }
                }
            }
        }

        return data
    }

    /**
     * Totals for the one work type that owns the given period, using that period directly instead
     * of looking one up by date. An unhandled type, calPeriod 0 on a monthly period, a missing
     * two-week anchor or a misaligned two-week window all yield an empty result.
     */
    fun calWorkTypeMinute(dateTime: DateTime, period: WorkTypePeriod)
    : SparseArray<WorkPay> {

        val data = SparseArray<WorkPay>()

        // The period's first owner is the work type whose days are counted; a period with no owner
        // returns an empty array.
        val workType = period.owners?.firstOrNull() ?: return data
        // calDate is the first day of dateTime's month, keeping dateTime's time and zone.
        val calDate = dateTime.dayOfMonth().withMinimumValue()

        var startCalDate: DateTime?
        var endCalDate: DateTime?

        if (period.type == WorkTypePeriod.TYPE_MONTH) {
            // For monthly periods calPeriod is the cycle's start day, and calMonth picks the cycle
            // ending in this month when 0 or the one before it for any other value.
            when(period.calPeriod) {
                // calPeriod 1 covers a whole calendar month, e.g. for a dateTime in month 5 either
                // all of month 5 or, with calMonth other than 0, all of month 4.
                1 -> {
                    startCalDate = if (period.calMonth == 0) {
                        calDate
                    } else {
                        calDate.plusMonths(-1)
                    }

                    endCalDate = startCalDate?.dayOfMonth()?.withMaximumValue()

                }
                0 -> {
                    return data
                }
                else -> {
                    // Start day N: calMonth 0 gives day N of the previous month to day N - 1 of
                    // this month, otherwise the cycle one month earlier; N = 25 in month 5 gives
                    // the 25th of month 4 to the 24th of month 5, or the 25th of month 3 to the
                    // 24th of month 4.
                    if (period.calMonth == 0) {
                        startCalDate =
                            calDate.plusMonths(-1)?.withDayOfMonth(period.calPeriod)
                        endCalDate =
                            calDate.withDayOfMonth(period.calPeriod - 1)
                    } else {
                        startCalDate =
                            calDate.plusMonths(-2)?.withDayOfMonth(period.calPeriod)
                        endCalDate =
                            calDate.plusMonths(-1)?.withDayOfMonth(period.calPeriod - 1)
                    }
                }
            }

            // Walks the window inclusively; a null bound skips the loop and the result stays
            // empty.
            while ( startCalDate != null && endCalDate != null && startCalDate.compareTo(endCalDate) <= 0) {

                val dayData = WorkManager.getShiftMonth(startCalDate.year, startCalDate.monthOfYear)
                    ?.getDay(startCalDate.dayOfMonth)

                // Unlike calWorkPay, isExceptCalPay is not checked here, and a matching day always
                // creates an entry, even when its vacations exclude both time and pay.
                if (dayData != null && dayData.dayWorkType != null && dayData.dayWorkType?.name == workType.name) {
                    if (data.get(workType.id) == null) {
                        data.put(workType.id, WorkPay(0, 0.0, 0.0))
                    }

                    // count only when no vacation of the day excludes the time / pay
                    if (dayData.dayVacationArray.find { !it.isIncludeTime } == null) {
                        data[workType.id].minute += period.term
                    }

                    // Time and pay are decided separately: a day with a vacation that excludes pay
                    // but none that excludes time still adds term minutes but no pay.
                    if (dayData.dayVacationArray.find { !it.isIncludePay } == null) {
                        data[workType.id].dayPay += period.getAllDayPay()
                        data[workType.id].pay += period.allPay
                    }
                }

                startCalDate = startCalDate.plusDays(1)
            }
        } else {

            var calStartDay = 0

            when (period.type) {
                WorkTypePeriod.TYPE_WEEK -> {

                    // For the weekly types calStartDay is the Joda weekday (1 Monday to 7 Sunday)
                    // on which a window ends, one before calPeriod with 1 wrapping to 7; calPeriod
                    // 3 gives 2, a Tuesday.
                    calStartDay = if (period.calPeriod == 1) {
                        7
                    } else {
                        period.calPeriod - 1
                    }

                    // calMonth 0 looks for the window ending before dateTime; any other value
                    // starts the search one week earlier and so takes the window before that.
                    endCalDate = if (period.calMonth==0) {
                        dateTime.plusDays(-1)
                    } else {
                        dateTime.plusDays(-8)
                    }

                    // Steps back until Joda's weekday equals calStartDay, testing the first day
                    // too: with dateTime on a Wednesday, calMonth 0 and calStartDay 2, the end is
                    // the Tuesday just before and the window starts on the Wednesday a week
                    // earlier.
                    while ( !(endCalDate != null && endCalDate.dayOfWeek == calStartDay)) {
                        endCalDate = endCalDate?.plusDays(-1)
                    }

                    // Weekly windows are seven days, from end minus six through end.
                    startCalDate = endCalDate!!.plusDays(-6)
                }
                WorkTypePeriod.TYPE_TWO_WEEK -> {
                    calStartDay = if (period.calPeriod == 1) {
                        7
                    } else {
                        period.calPeriod - 1
                    }

                    // Two-week periods are anchored at weekStartDate; without it no window is set
                    // and the result stays empty.
                    val payPeriod = period.weekStartDate

                    if (payPeriod == null) {
                        startCalDate = null
                        endCalDate = null
                    } else {
                        var payPeriodDate = DateTime(payPeriod)

                        // The anchor moves forward to the first day whose Joda weekday equals
                        // calPeriod, compared directly rather than through
                        // dateTimeWeekToCalendarWeek as in calWorkPay.
                        while (payPeriodDate.dayOfWeek != period.calPeriod) {
                            payPeriodDate = payPeriodDate.plusDays(1)
                        }

                        endCalDate = if (period.calMonth == 0) {
                            dateTime.plusDays(-1)
                        } else {
                            dateTime.plusDays(-8)
                        }

                        while ( !(endCalDate != null && endCalDate.dayOfWeek == calStartDay)) {
                            endCalDate = endCalDate?.plusDays(-1)
                        }

                        // The candidate window is the 14 days ending on the found end day.
                        startCalDate = endCalDate?.plusDays(-13)

                        if (startCalDate != null) {
                            // step back in two-week cycles to check that the period lines up with the week start
                            var nowCalDate: DateTime = startCalDate
                            // A start on or after the anchor steps back 14 days at a time until it
                            // is at or before the anchor, and must then equal it. A start 28 days
                            // after the anchor passes; one 7 days after ends 7 days before the
                            // anchor and fails, as does any start before the anchor.
                            if (startCalDate.compareTo(payPeriodDate) >= 0) {
                                while (nowCalDate.compareTo(payPeriodDate) > 0) {
                                    nowCalDate = nowCalDate.plusDays(-14)
                                }
                            }

                            // Both dates pass through toUTC before the equality test; a mismatch
                            // clears both bounds so nothing is counted.
                            if (toUTC(nowCalDate) != toUTC(payPeriodDate)) {
                                endCalDate = null
                                startCalDate = null
                            }
                        }
                    }
                }
                // For 1_15, day 1 gives the previous month's second half, the 15th to its last
                // day; any other day gives this month's 1st to 14th.
                WorkTypePeriod.TYPE_MONTH_BY_TWO_1_15 -> {
                    if (dateTime.dayOfMonth == 1) {
                        startCalDate = calDate.plusMonths(-1)?.withDayOfMonth(15)
                        endCalDate = calDate.plusMonths(-1).dayOfMonth().withMaximumValue()
                    } else {
                        startCalDate = calDate
                        endCalDate = calDate.withDayOfMonth(14)
                    }
                }
                // For 15_30, day 15 gives this month's 1st to 14th; any other day gives the 15th
                // to the month's last day.
                WorkTypePeriod.TYPE_MONTH_BY_TWO_15_30 -> {
                    if (dateTime.dayOfMonth == 15) {
                        startCalDate = calDate
                        endCalDate = calDate.withDayOfMonth(14)
                    } else {
                        startCalDate = calDate.withDayOfMonth(15)
                        endCalDate = calDate.dayOfMonth().withMaximumValue()
                    }
                }
                else -> {
                    // Other types have no window here and return an empty result.
                    startCalDate = null
                    endCalDate = null
                }
            }

            // Same day walk as the monthly branch, with the same vacation rules for time and pay.
            while ( startCalDate != null && endCalDate != null && startCalDate.compareTo(endCalDate) <= 0) {

                val dayData = WorkManager.getShiftMonth(startCalDate.year, startCalDate.monthOfYear)
                    ?.getDay(startCalDate.dayOfMonth)

                if (dayData != null && dayData.dayWorkType != null && dayData.dayWorkType?.name == workType.name) {
                    if (data.get(workType.id) == null) {
                        data.put(workType.id, WorkPay(0, 0.0, 0.0))
                    }

                    if (dayData.dayVacationArray.find { !it.isIncludeTime } == null) {
                        data[workType.id].minute += period.term
                    }

                    if (dayData.dayVacationArray.find { !it.isIncludePay } == null) {
                        data[workType.id].dayPay += period.getAllDayPay()
                        data[workType.id].pay += period.allPay
                    }
                }

                startCalDate = startCalDate.plusDays(1)
            }
        }

        return data
    }

    /**
     * Same window selection as the first calWorkPay, but day data comes from the two ShiftMonth
     * values passed in and pay adds calSalary() instead of allPay. The monthly cycle and the 1_15
     * first window are built slightly differently, as noted below.
     */
    fun calWorkPay(
        workTypeResults: RealmResults<WorkType>,
        thisMonth: ShiftMonth,
        beforeMonth: ShiftMonth,
        year: Int,
        monthOfYear: Int,
        day: Int = 1
    )
            : SparseArray<WorkPay> {
        // calDate again selects the period by inclusive start and end dates and anchors the cycle
        // comparisons.
        val calDate = DateTime(year, monthOfYear, day, 0, 0, DateTimeZone.UTC)
        val data = SparseArray<WorkPay>()

        // nowDate is shared across work types here in the same way as in the first overload.
        var nowDate = withClearTime(DateTime(DateTimeZone.UTC))

        workTypeResults.forEach { workType ->
            val period = workType.periods.where().lessThanOrEqualTo("calStartDate", calDate.toDate())
                .greaterThanOrEqualTo("calEndDate", calDate.toDate()).findFirst()

            var startCalDate: DateTime = DateTime()
            var endCalDate: DateTime = DateTime()

            var firstStartCalDate: DateTime? = null
            var firstEndCalDate: DateTime? = null

            var secondStartCalDate: DateTime? = null
            var secondEndCalDate: DateTime? = null

            if(period != null) {
                var periodPeriod = period.calPeriod
                // payDay and the type are read once per work type; the switch uses the cached type
                // while the calMonth checks below read period.type.
                val payDay = period.payDay
                val periodType = period.type

                when(periodType) {
                    WorkTypePeriod.TYPE_MONTH -> {
                        if (periodPeriod < 1) {
                            periodPeriod = 1
                        }

                        when {
                            periodPeriod == 1 -> {
                                var calYearMonthDay =
                                    nowDate.withYear(year).withMonthOfYear(monthOfYear).withDayOfMonth(1)
                                firstStartCalDate = calYearMonthDay
                                firstEndCalDate = calYearMonthDay.dayOfMonth().withMaximumValue()
                                startCalDate =
                                    firstEndCalDate.plusMonths(-1).withDayOfMonth(1)
                                nowDate = startCalDate.dayOfMonth().withMaximumValue()

                                endCalDate = nowDate
                                secondStartCalDate = null
                                secondEndCalDate = null
                            }
                            else -> {
                                var calYearMonthDay = nowDate
                                    .withYear(year)
                                    .withMonthOfYear(monthOfYear)

                                firstEndCalDate = calYearMonthDay.withDayOfMonth(periodPeriod - 1)
                                nowDate = firstEndCalDate.plusMonths(-1).withDayOfMonth(periodPeriod)

                                // When the cycle ending this month ends before the requested day,
                                // the next cycle is used, and nowDate becomes its start on day N
                                // of the requested month.
                                if (firstEndCalDate.compareTo(calDate) < 0) {
                                    firstEndCalDate = when {
                                        monthOfYear < 12 -> nowDate.withMonthOfYear(monthOfYear + 1).withDayOfMonth(periodPeriod - 1)
                                        else -> nowDate.withMonthOfYear(12).plusMonths(1).withDayOfMonth(periodPeriod - 1)
                                    }
                                    nowDate = firstEndCalDate.plusMonths(-1).withDayOfMonth(periodPeriod)
                                }

                                // Previous Month
                                if (nowDate.dayOfMonth < payDay) {
                                    // Unlike the first overload, this payDay test runs whether or
                                    // not the cycle moved: a start day below payDay shifts the
                                    // cycle back a month, so N = 25, payDay 28 and month 3 day 1
                                    // give the 25th of month 1 to the 24th of month 2.
                                    val prevMonthDate = nowDate.plusMonths(-1)
                                    firstStartCalDate = if (prevMonthDate != null) prevMonthDate else DateTime()
                                    firstEndCalDate = firstEndCalDate.plusMonths(-1)
                                } else {
                                    firstStartCalDate = nowDate
                                }

                                // The previous window is again the cycle just before the first
                                // one.
                                startCalDate = firstStartCalDate.plusMonths(-1).withDayOfMonth(periodPeriod)
                                endCalDate = startCalDate.plusMonths(1).withDayOfMonth(periodPeriod - 1)

                                secondStartCalDate = null
                                secondEndCalDate = null
                            }
                        }
                    }
                    WorkTypePeriod.TYPE_WEEK -> {
                        var calYearMonthDay =
                            nowDate.withYear(year).withMonthOfYear(monthOfYear).withDayOfMonth(day)

                        // look back at most two weeks for the pay weekday
                        var stepCount = 0
                        // Short-circuit evaluation increments stepCount only on a weekday mismatch
                        // with a valid payDay, so if the converted weekday never equals payDay the
                        // loop ends after at most 15 steps back.
                        do {
                            calYearMonthDay = calYearMonthDay.plusDays(-1)
                        } while ((payDay in (1..7)) && dateTimeWeekToCalendarWeek(calYearMonthDay.dayOfWeek) != payDay && ++stepCount <= 14)

                        // The windows match the first overload: seven days from the found day, and
                        // the seven days before that.
                        nowDate = calYearMonthDay
                        firstEndCalDate = calYearMonthDay.plusDays(6)
                        startCalDate = calYearMonthDay.plusWeeks(-1)
                        endCalDate = calYearMonthDay.plusWeeks(-1).plusDays(6)
                        secondStartCalDate = null
                        secondEndCalDate = null
                        firstStartCalDate = calYearMonthDay
                    }
                    WorkTypePeriod.TYPE_MONTH_BY_TWO_1_15, WorkTypePeriod.TYPE_MONTH_BY_TWO_15_30 -> {
                        val calYearMonthDay =
                            nowDate.withYear(year).withMonthOfYear(monthOfYear).withDayOfMonth(1)
                        startCalDate = calYearMonthDay

                        if (period.type == WorkTypePeriod.TYPE_MONTH_BY_TWO_1_15 && (day == 1 || day == 15)) {
                            // Here the 1_15 first window starts on the 16th of the previous month
                            // rather than the 15th, so month 3 gives the 16th to the end of month
                            // 2, followed by the 1st to the 14th of month 3.
                            firstStartCalDate = calYearMonthDay.plusMonths(-1).withDayOfMonth(16)
                            firstEndCalDate = firstStartCalDate.dayOfMonth().withMaximumValue()
                            startCalDate =
                                firstStartCalDate.plusMonths(1)

                            secondStartCalDate = startCalDate.withDayOfMonth(1)
                            secondEndCalDate = startCalDate.withDayOfMonth(14)

                        } else if (day == 15 || day == calYearMonthDay.dayOfMonth().withMaximumValue().dayOfMonth) {
                            // Same late-month windows as the first overload: the previous month's
                            // last day through the 14th, then the 15th through the month's end.
                            firstStartCalDate =
                                calYearMonthDay.plusMonths(-1).dayOfMonth().withMaximumValue()
                            startCalDate = firstStartCalDate.plusMonths(1).withDayOfMonth(14)
                            firstEndCalDate = startCalDate

                            secondStartCalDate = startCalDate.withDayOfMonth(15)
                            secondEndCalDate = startCalDate.dayOfMonth().withMaximumValue()
                        }

                        endCalDate = startCalDate
                        nowDate = endCalDate
                    }
                    else -> {
                        // The two-week branch follows the first overload, using the cached payDay.
                        val weekStartDate = period.weekStartDate ?: return@forEach
                        val weekStartDateTime = DateTime(weekStartDate)
                        var periodDate = DateTime(
                            weekStartDateTime.year, weekStartDateTime.monthOfYear, weekStartDateTime.dayOfMonth,
                            0, 0, DateTimeZone.UTC
                        )

                        nowDate = nowDate.withYear(year).withMonthOfYear(monthOfYear).withDayOfMonth(day)

                        while ((dateTimeWeekToCalendarWeek(periodDate.dayOfWeek) != period.calPeriod)) {
                            periodDate = periodDate.plusDays(1)
                        }

                        if (periodDate.compareTo(calDate) < 0) {
                            // walk the two-week cycles until the pay day matches the work date
                            while (true) {
                                var calDatePay = periodDate.plusDays(13)

                                while ((dateTimeWeekToCalendarWeek( calDatePay.dayOfWeek ) != payDay )) {
                                    calDatePay = calDatePay.plusDays(1)
                                }


                                if (nowDate == calDatePay) {
                                    firstStartCalDate = periodDate
                                    firstEndCalDate = periodDate.plusDays(13)

                                    startCalDate = periodDate.plusWeeks(-1)
                                    endCalDate = periodDate.plusWeeks(-1).plusDays(6)
                                    secondStartCalDate = null
                                    secondEndCalDate = null
                                    break
                                }

                                periodDate = periodDate.plusDays(14)
                                if (periodDate.compareTo(nowDate) < 0) {
                                    continue
                                }

                                break
                            }
                        } else {
                            return@forEach
                        }
                    }
                }

                // The calMonth conditions are the same as in the first overload.
                when(period.calMonth) {
                    0 -> {
                        if (
                            (firstStartCalDate != null && firstEndCalDate != null
                                    && (period.type != WorkTypePeriod.TYPE_MONTH_BY_TWO_1_15
                                    && period.type != WorkTypePeriod.TYPE_MONTH_BY_TWO_15_30)
                                    )
                            || (period.type == WorkTypePeriod.TYPE_MONTH_BY_TWO_1_15 && day == 1)
                            || (period.type == WorkTypePeriod.TYPE_MONTH_BY_TWO_15_30 && day == 15)) {

                            var nowCalDate = DateTime(firstStartCalDate)
                            val lastDate = DateTime(firstEndCalDate)

                            while (nowCalDate.compareTo(lastDate) <= 0) {
                                // Only the two supplied months are consulted: a day whose month
                                // equals monthOfYear is read from thisMonth, and a day of any
                                // other month is looked up in beforeMonth by its day of month
                                // alone.
                                val dayData = (if (nowCalDate.monthOfYear == monthOfYear) thisMonth else beforeMonth)
                                    .getDay(nowCalDate.dayOfMonth)
                                if (dayData != null && dayData.dayWorkType != null && dayData.dayWorkType?.name == workType.name && !dayData.isExceptCalPay) {
                                    if (data.get(workType.id) == null) {
                                        data.put(workType.id, WorkPay(0, 0.0, 0.0))
                                    }

                                    data[workType.id].minute += period.term
                                    data[workType.id].dayPay += period.getAllDayPay()
                                    // Pay comes from calSalary() for each matching day, while
                                    // minutes and day pay are added as in the first overload.
                                    data[workType.id].pay += period.calSalary()
                                }

                                nowCalDate = nowCalDate.plusDays(1)
                            }
                        }

                        if (
                            (secondStartCalDate != null && secondEndCalDate != null
                                    && (period.type != WorkTypePeriod.TYPE_MONTH_BY_TWO_1_15
                                    && period.type != WorkTypePeriod.TYPE_MONTH_BY_TWO_15_30)
                                    )
                            || (period.type == WorkTypePeriod.TYPE_MONTH_BY_TWO_1_15 && day == 15)
                            || (period.type == WorkTypePeriod.TYPE_MONTH_BY_TWO_15_30 && day == calDate.dayOfMonth().maximumValue)) {

                            var nowCalDate = DateTime(secondStartCalDate)
                            val lastDate = DateTime(secondEndCalDate)

                            while (nowCalDate.compareTo(lastDate) <= 0) {
                                // The second window is read only from thisMonth; both half-month
                                // second windows lie inside the requested month.
                                val dayData = thisMonth.getDay(nowCalDate.dayOfMonth)
                                if (dayData != null && dayData.dayWorkType != null && dayData.dayWorkType?.name == workType.name && !dayData.isExceptCalPay) {
                                    if (data.get(workType.id) == null) {
                                        data.put(workType.id, WorkPay(0, 0.0, 0.0))
                                    }

                                    data[workType.id].minute += period.term
                                    data[workType.id].dayPay += period.getAllDayPay()
                                    data[workType.id].pay += period.calSalary()
                                }

                                nowCalDate = nowCalDate.plusDays(1)
                            }
                        }
                    }
                    1 -> {
                        var nowCalDate = DateTime(startCalDate)
                        val lastDate = DateTime(endCalDate)

                        while (nowCalDate.compareTo(lastDate) <= 0) {
                            // Previous-window days use the same month choice, so a cycle starting
                            // two months back reads those days from beforeMonth too.
                            val dayData = (if (nowCalDate.monthOfYear == monthOfYear) thisMonth else beforeMonth)
                                .getDay(nowCalDate.dayOfMonth)
                            if (dayData != null && dayData.dayWorkType != null && dayData.dayWorkType?.name == workType.name && !dayData.isExceptCalPay) {
                                if (data.get(workType.id) == null) {
                                    data.put(workType.id, WorkPay(0, 0.0, 0.0))
                                }

                                data[workType.id].minute += period.term
                                data[workType.id].dayPay += period.getAllDayPay()
                                data[workType.id].pay += period.calSalary()
                            }

                            nowCalDate = nowCalDate.plusDays(1)
                        }
                    }
                }
            }

        }

        return data
    }
}
