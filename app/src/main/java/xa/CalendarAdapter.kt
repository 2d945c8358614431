/*
 * Builds each month page of a pager as a six-by-seven grid of day TextViews whose text comes from
 * the activity's workInputViewModel. Either setCursor overload and highlightRange decide which
 * cell is selected and which are shaded, but only when a page is next built by createMonthView.
 * Clicks on days of the month shown are passed to clickDay with that cell's DateTime.
 */
package xa

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syvirio.todaywork.WorkInputV2Activity
import com.syvirio.todaywork.view.CalendarPagerAdapter
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import calendar.WeekStartDay

/**
 * WorkInputV2Activity's month pages: six weeks from startDay, each day with the pattern's work as
 * it is being edited. The cursor day and the pattern's first turn are marked.
 */
class CalendarAdapter(private val activity: WorkInputV2Activity, private val startDay: WeekStartDay) : CalendarPagerAdapter() {
    private var cursor: DateTime? = null
    var highlightRange: Pair<java.util.Date, java.util.Date>? = null

    /** month is 0-based. */
    fun setCursor(year: Int, month: Int, day: Int) {
        cursor = DateTime(year, month + 1, day, 0, 0, DateTimeZone.UTC)
    }

    fun setCursor(date: java.util.Date) {
        cursor = DateTime(date, DateTimeZone.UTC)
    }

    override fun createMonthView(container: ViewGroup, monthStart: DateTime): View {
        val vm = activity.workInputViewModel
        // Joda's dayOfWeek runs from 1 (Monday) to 7 (Sunday), and %7+1 renumbers it from 1
        // (Sunday) to 7 (Saturday); offset is how many days to step back to the week start.
        // Example: a month starting on a Wednesday gives 3%7+1 = 4, and with calendarDayOfWeek 1
        // the offset is (4-1+7)%7 = 3, so the grid starts three days earlier.
        val offset = ((monthStart.dayOfWeek % 7 + 1) - startDay.calendarDayOfWeek + 7) % 7
        val first = monthStart.minusDays(offset)
        return LinearLayout(container.context).apply {
            orientation = LinearLayout.VERTICAL
            // Six weeks (42 cells) are always built, so a month spanning six rows still fits;
            // cells outside the month are left blank.
            for (week in 0 until 6) {
                addView(LinearLayout(context).apply {
                    for (weekDay in 0 until 7) {
                        val day = first.plusDays(week * 7 + weekDay)
                        val inMonth = day.monthOfYear == monthStart.monthOfYear
                        addView(TextView(context).apply {
                            gravity = Gravity.CENTER
                            text = if (inMonth) "${day.dayOfMonth}\n${vm.workNameOf(day) ?: ""}" else ""
                            tag = day
                            // Joda's DateTime equality compares the instant and the chronology, so
                            // a cell is selected only if its day matches the UTC midnight that
                            // setCursor stores.
                            isSelected = inMonth && day == cursor
                            // Both ends are inclusive: a day equal to from or to is also shaded.
                            highlightRange?.let { (from, to) ->
                                if (inMonth && !day.toDate().before(from) && !day.toDate().after(to)) setBackgroundColor(Color.LTGRAY)
                            }
                            // Blank cells from the neighbouring months get no click listener.
                            if (inMonth) setOnClickListener { clickDay(day) }
                        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                    }
                })
            }
        }
    }
}
