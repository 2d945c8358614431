package wa

import android.view.View
import androidx.lifecycle.Observer
import com.syvirio.todaywork.WorkInputV2Activity
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.dialog.UnsavedChangesDialog
import com.syvirio.todaywork.view.CalendarPagerAdapter
import com.syvirio.todaywork.view.CalendarViewPager
import kb.WorkPattern
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.Months
import util.AppSettings
import java.util.Date

// WorkInputV2Activity's named callbacks.

/** An Observer that hands each value to callback. */
class ObserverAdapter<T>(private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = callback(value)
}

/** The edited pattern changed: the turn list and the month pages show it. */
class PatternObserverCallback(private val activity: WorkInputV2Activity) : (WorkPattern?) -> Unit {
    override fun invoke(pattern: WorkPattern?) {
        activity.patternAdapter.updateData(pattern?.pattern)
        activity.calendarAdapter.notifyDataSetChanged()
    }
}

class WorkTypeObserverCallback(private val activity: WorkInputV2Activity) : (List<WorkTypeG>?) -> Unit {
    override fun invoke(workTypes: List<WorkTypeG>?) {
        activity.workTypeAdapter.updateData(workTypes)
    }
}

class HighlightObserverCallback(private val activity: WorkInputV2Activity) : (Pair<Date, Date>?) -> Unit {
    override fun invoke(range: Pair<Date, Date>?) {
        activity.calendarAdapter.highlightRange = range
        activity.calendarAdapter.notifyDataSetChanged()
    }
}

class CursorObserverCallback(private val activity: WorkInputV2Activity) : (Date?) -> Unit {
    override fun invoke(cursor: Date?) {
        cursor ?: return
        activity.calendarAdapter.setCursor(cursor)
        activity.calendarAdapter.notifyDataSetChanged()
    }
}

/** Whether a newer holiday version was fetched: the month pages are redrawn. */
class HolidayVersionCallback(private val activity: WorkInputV2Activity) : (Boolean) -> Unit {
    override fun invoke(isUpdated: Boolean) {
        if (isUpdated) activity.calendarAdapter.notifyDataSetChanged()
    }
}

/** Leaving the unsaved pattern closes the screen; staying keeps it. */
class ExitConfirmListener(private val activity: WorkInputV2Activity) : UnsavedChangesDialog.Callback {
    override fun onLeave() = activity.finish()
    override fun onStay() {}
}

/** The pager settled on a month: the title shows it and the cursor date follows it. */
class OnCalendarChangeListener(private val activity: WorkInputV2Activity) : com.syvirio.todaywork.view.OnCalendarChangeListener {
    override fun onCalendarChange(dateTime: DateTime) {
        activity.cursorDate.setTime(dateTime.toDate())
        activity.mDataBinding.workInputTitleTextView.text = AppSettings.getYearMonthString(dateTime.toDate(), true)
    }
}

class OnDayClickListener(private val activity: WorkInputV2Activity) : com.syvirio.todaywork.view.OnDayClickListener {
    override fun onDayClick(dateTime: DateTime) = activity.workInputViewModel.onClickDay(dateTime)
}

/** After the first layout: shows the month of the cursor (month 0-based). */
class CalendarPostRunnable(
    private val activity: WorkInputV2Activity,
    private val pager: CalendarViewPager,
    private val year: Int,
    private val month: Int,
    private val day: Int
) : Runnable {
    override fun run() {
        val months = Months.monthsBetween(LocalDate.now().withDayOfMonth(1), LocalDate(year, month + 1, 1)).months
        pager.setCurrentItem(CalendarPagerAdapter.TODAY_PAGE + months, false)
    }
}
