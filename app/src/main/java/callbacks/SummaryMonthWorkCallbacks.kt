/*
 * Holds four small function objects that SummaryMonthWorkFragment passes around in place of
 * listeners. They reach into the fragment's view model, adapters and host activity. The day-change
 * handler copies the view model's current values into the week adapter, and the picker listener
 * writes new values into the view model and rebuilds the page data.
 */
package callbacks

import calendar.CalendarDay
import com.syvirio.todaywork.SummaryActivity
import com.syvirio.todaywork.dialog.DayPickerDialog
import com.syvirio.todaywork.dialog.WeekPickerDialog
import com.syvirio.todaywork.fragment.SummaryMonthWorkFragment
import org.joda.time.DateTime
import xa.SummaryListener

// The callbacks of the month summary's work-time page.

/**
 * The page's day or span changed: the week list takes the month and the way weeks are cut, the
 * work type list the counted days.
 */
class DaySelectedHandler(private val fragment: SummaryMonthWorkFragment) : (CalendarDay) -> Unit {
    override fun invoke(day: CalendarDay) {
        val vm = fragment.mViewModel
        fragment.summaryWorkTimeAdapter.apply {
            year = day.year
            // The adapter takes the month one higher than day.month, so a day.month of 0 is stored
            // as 1.
            month = day.month + 1
            // An unset value in the view model counts as 1 for mode, startDay and calDay.
            mode = vm.mode.value ?: 1
            startDay = vm.startDay.value ?: 1
            calDay = vm.calDay.value ?: 1
            // All week rows are redrawn, since year, month and mode can each change how the weeks
            // are cut.
            notifyDataSetChanged()
        }
        fragment.workAdapter.setData(vm.works.value.orEmpty())
    }
}

/**
 * The span picked in DayPickerDialog: weeks (mode 0) go on to the weekday picker, opened on the
 * page's start weekday startWeekDay, whose choice the page takes (onClickWeek); a day of the month
 * (mode 1) cuts the weeks from that day.
 */
class DayPickerListener(
    private val dialog: DayPickerDialog,
    private val fragment: SummaryMonthWorkFragment,
    private val startWeekDay: Int
) : (Int, Int) -> Unit {
    override fun invoke(mode: Int, day: Int) {
        if (mode == 0) {
            // In week mode the day picker is not dismissed; the weekday picker opens on top of it
            // and reports to the fragment, and the fragment keeps the picker in weekDialog.
            fragment.weekDialog = WeekPickerDialog.newInstance(startWeekDay).apply {
                setListener(fragment)
                show(fragment.childFragmentManager, null)
            }
        } else {
            fragment.mViewModel.run {
                // The mode and day are set before setPageData, so the page is rebuilt with the new
                // cut.
                setMode(1)
                setCalDay(day)
                setPageData()
            }
            dialog.dismiss()
        }
    }
}

/** A work type tapped in the page's list opens its pay. */
class WorkClickListener(private val fragment: SummaryMonthWorkFragment) : (Int) -> Unit {
    /**
     * The hard cast fails if the host activity is not a SummaryListener.
     */
    override fun invoke(workTypeId: Int) {
        (fragment.activity as SummaryListener).onEditWorkTypePay(workTypeId)
    }
}

/** A day tapped in a week's detail goes back to the caller of the summary (SummaryActivity.finishForDay). */
class WorkDayClickListener(private val fragment: SummaryMonthWorkFragment) : (DateTime) -> Unit {
    /**
     * The as? cast makes the tap do nothing when the host is not a SummaryActivity.
     */
    override fun invoke(day: DateTime) {
        (fragment.activity as? SummaryActivity)?.finishForDay(day.toDate())
    }
}
