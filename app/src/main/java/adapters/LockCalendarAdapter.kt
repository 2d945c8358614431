/*
 * Builds each month page of the lock screen as nested LinearLayouts: a vertical column of six
 * rows, each holding seven equal-width day cells. The first cell is the week start on or before
 * the month's first day, taken from ConfigManager.startDay. Each cell in the month reads the
 * stored shift month for its text and lock state, and asks the activity's view model whether it is
 * in the chosen range. Taps go to clickDay, and each cell carries its date as its tag. Set
 * setSelectedLockWorkId before pages are built, or the edited lock's own days show as locked.
 */
package adapters

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syvirio.todaywork.WorkLockActivity
import com.syvirio.todaywork.data.manager.ConfigManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.view.CalendarPagerAdapter
import org.joda.time.DateTime

/**
 * WorkLockActivity's month pages: six weeks of day cells (from ConfigManager.startDay), each with
 * the day's work. Days of the chosen range are selected; days of other locks show as locked.
 */
class LockCalendarAdapter(private val activity: WorkLockActivity) : CalendarPagerAdapter() {
    /**
     * Stays -1 until set. Until then, every lock day counts as another lock's day.
     */
    private var selectedLockWorkId = -1

    /** The lock being edited: its days show as the selection, not as another lock. */
    fun setSelectedLockWorkId(id: Int) {
        selectedLockWorkId = id
    }

    override fun createMonthView(container: ViewGroup, monthStart: DateTime): View {
        val vm = activity.vm
        // This may be null, which the safe call below allows. Cells then show their day number
        // with an empty second line.
        val month = WorkManager.getShiftMonth(monthStart.year, monthStart.monthOfYear)
        // Joda weekdays run Monday 1 .. Sunday 7, startDay Sunday 1 .. Saturday 7.
        val offset = ((monthStart.dayOfWeek % 7 + 1) - ConfigManager.startDay + 7) % 7
        val first = monthStart.minusDays(offset)
        return LinearLayout(container.context).apply {
            orientation = LinearLayout.VERTICAL
            // Six weeks (42 cells) always hold a whole month, because an offset of at most 6 plus
            // 31 days reaches only 37.
            for (week in 0 until 6) {
                addView(LinearLayout(context).apply {
                    for (weekDay in 0 until 7) {
                        val day = first.plusDays(week * 7 + weekDay)
                        // Cells from the neighbouring months get no text, no selection, no lock
                        // state and no click listener.
                        val inMonth = day.monthOfYear == monthStart.monthOfYear
                        val shiftDay = if (inMonth) month?.getDay(day.dayOfMonth) else null
                        addView(TextView(context).apply {
                            gravity = Gravity.CENTER
                            text = if (inMonth) "${day.dayOfMonth}\n${shiftDay?.dayWorkType?.name ?: ""}" else ""
                            tag = day
                            isSelected = inMonth && vm.isInRange(day)
                            // A lock day is marked activated only when its lockDayId differs from
                            // the lock being edited. The edited lock's days show through the range
                            // selection instead.
                            isActivated = inMonth && shiftDay?.isLockDay == true && shiftDay.lockDayId != selectedLockWorkId
                            if (isSelected) setBackgroundColor(Color.LTGRAY)
                            if (inMonth) setOnClickListener { clickDay(day) }
                        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                    }
                })
            }
        }
    }
}
