/*
 * Lists one row per week of a selected month or pay period and, for each row, sums worked minutes
 * and pay from the stored day shifts and overtime records. getItemCount works out how many weekly
 * rows the period has. onBindViewHolder works out the same period start again to find the row's
 * first day and walks its seven days. It then formats the totals, the warning styling, the date
 * range and a collapsible per-day list. Both methods read year, month, mode, startDay and calDay,
 * so these must be set before the list lays out, and every bind rewrites maxDateTime.
 */
package com.syvirio.todaywork.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.realm.TraceableRealm
import com.syvirio.todaywork.data.realm.dao.otTypeDao
import kotlin.math.ceil
import calendar.SelectedDayHolder
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.font as FontRes
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.string as StringRes
import summary.SummaryWorkTimeViewHolder
import summary.WorkTimeDayClickListener
import summary.WorkTimeDetailAdapter
import util.AppConfig
import util.AppSettings
import ib.ColorResolverHolder
import util.dateTimeWeekToCalendarWeek
import util.setViewVisibleIf

/**
 * In mode 0 rows are calendar weeks that start on the startDay weekday. In mode 1 rows are 7-day
 * blocks of a period that begins on day calDay: it runs from the previous month's calDay to this
 * month's day calDay - 1, or over the whole month when calDay is 1.
 */
class SummaryWorkTimeAdapter(val context: Context,
                             var year: Int,
                             var month: Int,
                             var mode: Int,
                             var startDay: Int,
                             var calDay: Int
) : RecyclerView.Adapter<SummaryWorkTimeViewHolder>() {

    /** A list not yet given its month: this month, by calendar month, until its caller sets them. */
    constructor(context: Context) : this(context, DateTime.now().year, DateTime.now().monthOfYear, 1, 1, 1)

    /**
     * Row count as last worked out by getItemCount; it is null until the first call and
     * overwritten on every call.
     */
    var itemSize: Int? = null
    var dayClickListener: ((DateTime) -> Unit)? = null
    /**
     * One Realm handle, opened when the adapter is created and used while binding for overtime
     * type lookups; onDestroy closes it, so rows should not be bound after that call.
     */
    val realm = TraceableRealm.getInstance("SummaryWorkTimeAdapter")
    /**
     * Last day of the current period, rewritten at the start of every bind; mode 1 rows use it to
     * stop summing days and to clip the shown date range.
     */
    var maxDateTime = DateTime()

    override fun getItemCount(): Int {
        // Counting starts from midnight UTC on the 1st of the selected month.
        val today = DateTime(year, month, 1, 0, 0, DateTimeZone.UTC)

        if (mode == 0) {
            var startDateTime = today
            // Walks forward to the first day whose converted weekday equals startDay.
            while (startDay != dateTimeWeekToCalendarWeek(startDateTime.dayOfWeek)) {
                startDateTime = startDateTime.plusDays(1)
            }

            var count = 0
            // Counts the 7-day steps from that day that stay in the month, i.e. how many days of
            // that weekday it has; e.g. a first match on the 3rd of a 30-day month gives the 3rd,
            // 10th, 17th and 24th, so 4 rows.
            while (month == startDateTime.monthOfYear) {
                startDateTime = startDateTime.plusDays(7)
                count++
            }
            itemSize = count
            return itemSize ?: count
        } else {
            val month = today.monthOfYear

            var startDateTime = if (mode == 0) {
                today.plusDays(startDay - dateTimeWeekToCalendarWeek(today.dayOfWeek))
            } else {
                today.withDayOfMonth(calDay)
            }

            // A period that starts mid-month is moved back one month, so with calDay 25 the rows
            // for a month run from the 25th of the month before.
            if (mode == 1
                    && calDay != 1) {
                startDateTime = startDateTime.plusMonths(-1)
            }

            // Period end: the month's last day when calDay is 1, otherwise the day before calDay
            // in the following month.
            val maxDateTime = if (calDay == 1) {
                startDateTime.dayOfMonth().withMaximumValue()
            } else {
                startDateTime.plusMonths(1).withDayOfMonth(calDay - 1)
            }

            var count = 0
            if (mode == 1
                    && calDay == 1) {
                // A whole-month period needs ceil(days / 7) rows, e.g. 30 / 7 = 4.29, so 5 rows.
                count = ceil((maxDateTime.dayOfMonth).div(7f)).toInt()
            } else {
                // Steps a week at a time and counts every step, including the first one past
                // maxDateTime; for a window of L days this gives ceil(L / 7), e.g. a 31-day window
                // gives 5 rows.
                while (true) {
                    startDateTime = startDateTime.plusDays(7)

                    if (mode == 0
                            && month != startDateTime.monthOfYear) {
                        count++
                        break
                    } else if (mode != 0
                            && startDateTime > maxDateTime) {
                        count++
                        break
                    }
                    count++
                }
            }

            itemSize = count
            return itemSize ?: 0
        }
    }

    /**
     * The owner must call this when the list goes away, since the adapter keeps its Realm open
     * from construction.
     */
    fun onDestroy() {
        realm.close()
    }

    override fun onBindViewHolder(holder: SummaryWorkTimeViewHolder, position: Int) {
        // Repeats the period-start logic of getItemCount so that row positions line up with the
        // counted rows.
        var startDateTime = DateTime(year, month, 1, 0, 0, DateTimeZone.UTC)

        if (mode == 1
                && calDay != 1) {
            startDateTime = startDateTime.plusMonths(-1)
        }

        // Stored on the adapter, so after each bind it holds the period end worked out from the
        // current year, month and calDay.
        maxDateTime = if (calDay == 1) {
            startDateTime.dayOfMonth().withMaximumValue()
        } else {
            startDateTime.plusMonths(1).withDayOfMonth(calDay - 1)
        }

        // When the 1st falls on Joda's day 7 and startDay is not 1, the base moves a week earlier
        // before the offset below is applied.
        if (mode == 0
                && startDateTime.dayOfWeek == 7
                && startDay != 1) {
            startDateTime = startDateTime.plusDays(-7)
        }

        startDateTime = if (mode == 0) {
            // diff is the gap between startDay and the base day's converted weekday. A zero diff
            // puts row 0 on the base day; otherwise rows start one week after the shifted day,
            // e.g. a diff of -2 puts row 0 five days after the base and row 1 twelve days after.
            val diff = startDay - dateTimeWeekToCalendarWeek(startDateTime.dayOfWeek)
            if (diff == 0) {
                startDateTime.plusDays(diff).plusDays(position.times(7))
            } else {
                startDateTime.plusDays(diff).plusDays((position + 1).times(7))
            }
        } else {
            // In period mode each row is a 7-day block counted from day calDay of the period's
            // first month.
            startDateTime.withDayOfMonth(calDay).plusDays(position.times(7))
        }

        var weekFirstDate = DateTime(startDateTime)
        var weekTime = 0
        var payPrice = 0.0

        repeat(7) {
            if (mode == 1
                    && maxDateTime < weekFirstDate) {
                // Days past the period end add nothing. Because this skips the advance at the
                // bottom of the loop, every later iteration also lands here.
                return@repeat
            }

            val shiftMonth = WorkManager.getShiftMonth(weekFirstDate.year, weekFirstDate.monthOfYear)
            val dayShift = shiftMonth?.getDay(weekFirstDate.dayOfMonth)

            if (dayShift != null) {
                // Uses the work-type period whose calculation range covers this day; a day with no
                // shift or no covering period adds no regular time or pay.
                val workTypePeriod = dayShift.getDayWorkType()
                        ?.periods
                        ?.firstOrNull {
                            it.calStartDate <= weekFirstDate.toDate()
                                    && weekFirstDate.toDate() <= it.calEndDate
                        }
                if (workTypePeriod != null) {
                    if (!dayShift.isExceptCalTime) {
                        weekTime += workTypePeriod.term
                    }

                    /**
                     * 급여 계산 하는 기준의 근무 유형일때만 급여 계산에 추가
                     */
                    if (!dayShift.isExceptCalPay) {
                        payPrice += workTypePeriod.calSalary()
                    }
                }

                /**
                 * 초과 근무 시간 계산
                 */
                if (dayShift.isOt) {
                    // Each overtime entry's type is looked up by id, and its period is the one
                    // whose start and end dates enclose this day.
                    dayShift.otArray.forEach { otTime ->
                        val dao = realm.realm.otTypeDao()
                        val otType = dao.findFirst(otTime.otId)
                        if (otType != null) {
                            val otPeriod = otType.periods.where()
                                    .lessThanOrEqualTo("startDate", weekFirstDate.toDate())
                                    .greaterThanOrEqualTo("endDate", weekFirstDate.toDate())
                                    .findFirst()

                            // Overtime pay for the period and minutes is subtracted when otPnType
                            // is 1 and added otherwise.
                            val dayOtPrice = dao.calOTMinPay(otPeriod, otTime.otMinute).run {
                                if (otTime.otPnType == 1) {
                                    -(this)
                                } else {
                                    this
                                }
                            }
                            payPrice += dayOtPrice

                            // Overtime minutes count toward the week when no period matched or the
                            // period includes time; type 0 adds them and any other type subtracts
                            // them.
                            if (otPeriod == null || otPeriod.isIncludeTime) {
                                if (otTime.otPnType == 0) {
                                    weekTime += otTime.otMinute
                                } else {
                                    weekTime -= otTime.otMinute
                                }
                            }
                        }
                    }
                }
            }

            weekFirstDate = weekFirstDate.plusDays(1)
        }

        val payPair = Pair(weekTime, payPrice)
        // Minutes split into hours and remainder, e.g. 2490 gives 41 and 30 for the hour-minute
        // string, while 2400 gives 40 for the hour-only string.
        val workTimeString = if (payPair.first % 60 > 0) {
            context.getString(StringRes.worktype_time_hour_minute,
                    payPair.first.div(60), payPair.first % 60)
        } else {
            context.getString(StringRes.worktype_time_hour,
                    payPair.first.div(60))
        }

        // The expand arrow is hidden for a week with no worked minutes.
        holder.arrowImageView.visibility = if (payPair.first == 0) View.GONE else View.VISIBLE
        holder.timeTextView.text = workTimeString
        // Pay text shows only when the week's pay is above zero.
        setViewVisibleIf(holder.payTextView, payPair.second > 0.0)
        holder.payTextView.text = AppConfig.getBaseCurrency(payPair.second)

        // Over 52 hours (3120 minutes) the time turns red and the warning icon shows, and zero
        // minutes use the disabled colour. This styling uses the full-week total even when the
        // text is replaced below.
        if (payPair.first > 52 * 60) {
            holder.timeTextView.setTextColor(Color.parseColor("#d63939"))
            holder.timeTextView.setFont(FontRes.notosans_medium)
            holder.warningImageView.visibility = View.VISIBLE
        } else {
            if (payPair.first == 0) {
                holder.timeTextView.setTextColor(ColorResolverHolder.getColor(context.resources, ColorRes.disable_text))
                holder.timeTextView.setFont(FontRes.notosans_regular)
            } else {
                holder.timeTextView.setTextColor(ColorResolverHolder.getColor(context.resources, ColorRes.main_textColor))
                holder.timeTextView.setFont(FontRes.notosans_medium)
            }
            holder.warningImageView.visibility = View.GONE
        }

        var differentMonthTime = 0
        var differentWeekFirst = DateTime(startDateTime)
        // A row that starts before the selected month also gets a separate time total for just the
        // days inside that month.
        if (startDateTime.monthOfYear != month) {
            repeat(7) {
                if (month == differentWeekFirst.monthOfYear) {
                    val shiftMonth = WorkManager.getShiftMonth(differentWeekFirst.year, differentWeekFirst.monthOfYear)
                    val dayShift = shiftMonth?.getDay(differentWeekFirst.dayOfMonth)

                    if (dayShift != null) {
                        val workTypePeriod = dayShift.getDayWorkType()
                                ?.periods
                                ?.firstOrNull {
                                    it.calStartDate <= differentWeekFirst.toDate()
                                            && differentWeekFirst.toDate() <= it.calEndDate
                                }
                        if (!dayShift.isExceptCalTime && workTypePeriod != null) {
                            // Shift length is the latest end minus the earliest start, in minutes
                            // of the day, less all reduce time. An end before the start wraps past
                            // midnight, e.g. 1320 to 360 gives 360 + 120 = 480, and equal times
                            // count as a full 1440-minute day.
                            val startTime = workTypePeriod.minStartTime
                            val endTime = workTypePeriod.maxEndTime
                            val restTime = workTypePeriod.getAllReduceTime()

                            if (startTime != null && endTime != null) {
                                differentMonthTime += when {
                                    startTime < endTime -> endTime - startTime
                                    startTime > endTime -> endTime + (1440 - startTime)
                                    startTime == endTime -> 1440
                                    else -> 0
                                } - restTime
                            }
                        }

                        /**
                         * 초과 근무 시간 계산
                         */
                        if (dayShift.isOt) {
                            dayShift.otArray.forEach { otTime ->
                                val otType = realm.realm.otTypeDao().findFirst(otTime.otId)
                                if (otType != null) {
                                    // Here the overtime period is matched against the row's first
                                    // day, startDateTime; the sign rule for minutes is the same as
                                    // in the full-week loop.
                                    val otWorkType = otType.periods.where()
                                            .lessThanOrEqualTo("startDate", startDateTime.toDate())
                                            .greaterThanOrEqualTo("endDate", startDateTime.toDate())
                                            .findFirst()

                                    if (otWorkType == null || otWorkType.isIncludeTime) {
                                        if (otTime.otPnType == 0) {
                                            differentMonthTime += otTime.otMinute
                                        } else {
                                            differentMonthTime -= otTime.otMinute
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                differentWeekFirst = differentWeekFirst.plusDays(1)
            }
        }

        // When the in-month part has time, it becomes the main text and the full-week total moves
        // to the secondary text.
        if (differentMonthTime > 0) {
            val differentTimeString = if (differentMonthTime % 60 > 0) {
                context.getString(StringRes.worktype_time_hour_minute,
                        differentMonthTime.div(60), differentMonthTime % 60)
            } else {
                context.getString(StringRes.worktype_time_hour,
                        differentMonthTime.div(60))
            }

            holder.otherTimeTextView.text = context.getString(StringRes.worktype_time_hour_week, workTimeString)
            holder.timeTextView.text = differentTimeString
        }

        holder.weekTextView.text = context.getString(StringRes.week_number, position + 1)
        val tempDateTime = startDateTime.plusDays(6)

        // In period mode the range end is clipped to maxDateTime, so the last row may cover fewer
        // than seven days.
        if (mode == 1) {

            val beforeDate = DateTime(startDateTime, DateTimeZone.UTC)
            val afterDate = if (tempDateTime > maxDateTime) {
                maxDateTime
            } else {
                DateTime(tempDateTime, DateTimeZone.UTC)
            }

            holder.dayRangeTextView.text = context.getString(StringRes.worktype_time_range,
                AppSettings.getMonthDayString(beforeDate.toDate(), "."),
                AppSettings.getMonthDayString(afterDate.toDate(), ".")
            )

            // Each bind builds a fresh per-day adapter that starts on the row's first day; this
            // adapter is passed both to it and to its click listener.
            val dailyAdapter = WorkTimeDetailAdapter(this, SelectedDayHolder(beforeDate.toDate()))
            dailyAdapter.dayClickListener = WorkTimeDayClickListener(this)

            holder.detailRecyclerView.run {
                // The day list starts collapsed on every bind, so a recycled row does not keep its
                // earlier expanded state.
                visibility = View.GONE
                holder.arrowImageView.run {
                    rotation = 90f
                }
                adapter = dailyAdapter
                // The nested list's own vertical scrolling is turned off, leaving scrolling to the
                // outer list.
                layoutManager = object: LinearLayoutManager(context) {
                    override fun canScrollVertically() =
                            false
                }
            }
        } else {
            // Calendar-week rows always show a full seven-day range.
            val beforeDate = DateTime(startDateTime, DateTimeZone.UTC)
            val afterDate = DateTime(tempDateTime, DateTimeZone.UTC)

            holder.dayRangeTextView.text = context.getString(StringRes.worktype_time_range,
                AppSettings.getMonthDayString(beforeDate.toDate(), "."),
                AppSettings.getMonthDayString(afterDate.toDate(), ".")
            )

            val dailyAdapter = WorkTimeDetailAdapter(this, SelectedDayHolder(beforeDate.toDate()))
            dailyAdapter.dayClickListener = WorkTimeDayClickListener(this)

            holder.detailRecyclerView.run {
                visibility = View.GONE
                holder.arrowImageView.run {
                    rotation = 90f
                }
                adapter = dailyAdapter
                layoutManager = object: LinearLayoutManager(context) {
                    override fun canScrollVertically() =
                            false
                }
            }
        }

        // Tapping the week header toggles the day list and animates the arrow to 90 degrees when
        // opening and to -90 when closing.
        holder.weekLayout.setOnClickListener {
            val shouldVisible = holder.detailRecyclerView.visibility != View.VISIBLE
            holder.detailRecyclerView.visibility = if (shouldVisible) View.VISIBLE else View.GONE
            holder.arrowImageView.animate().rotation(if (shouldVisible) 90f else -90f).start()
        }

        // Reading itemCount here runs getItemCount again, which also refreshes itemSize; the
        // divider is hidden under the last row.
        holder.dividerView.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
    }

    /**
     * Inflates item_summary_work_time without attaching it to the parent, since RecyclerView adds
     * the view itself, and hands this adapter to the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryWorkTimeViewHolder =
            SummaryWorkTimeViewHolder(this, LayoutInflater.from(parent.context).inflate(
                    LayoutRes.item_summary_work_time,
                    parent, false
            ))
}
