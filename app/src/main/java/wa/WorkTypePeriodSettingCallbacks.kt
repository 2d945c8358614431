/*
 * Dialog callbacks for WorkTypePeriodSettingActivity. Each one turns a dialog's answer into one
 * call on WorkTypePeriodSettingViewModel, which is fetched through the activity each time rather
 * than held. Selection dialogs answer with an index, the year-month dialog with a date or no
 * limit, and the date picker with a 0-based month. The delete and discard answers also finish the
 * screen.
 */
package wa

import android.app.Activity
import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.WorkTypePeriodSettingActivity
import com.syvirio.todaywork.data.realm.WorkTypePeriod
import com.syvirio.todaywork.dialog.SelectionDialogFragment
import com.syvirio.todaywork.dialog.UnsavedChangesDialog
import com.syvirio.todaywork.dialog.YmDialogListener
import kb.WorkTypePeriodSettingViewModel
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Date

// The callbacks WorkTypePeriodSettingActivity hands its dialogs; each reaches the screen's view model.

private val WorkTypePeriodSettingActivity.settingViewModel
    get() = ViewModelProvider(this)[WorkTypePeriodSettingViewModel::class.java]

/** The pay cycle's first month: this (0) or next (1). */
class OnCalMonthSelected(private val activity: WorkTypePeriodSettingActivity, private val dialog: SelectionDialogFragment) : (Int) -> Unit {
    /**
     * ViewModelProvider returns the activity's stored view model, so every callback updates the
     * one the screen shows. The picked index is passed on as the month.
     */
    override fun invoke(month: Int) = activity.settingViewModel.setCalMonth(month)
}

/** Deleting the period ends the screen with RESULT_OK. */
class OnDeleteConfirmed(private val activity: WorkTypePeriodSettingActivity) : () -> Unit {
    override fun invoke() {
        // The delete is requested before the result is set, so RESULT_OK never goes out without
        // it.
        activity.settingViewModel.deletePeriod()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}

/** Leaving drops the edits. */
class OnDiscardConfirmed(private val activity: WorkTypePeriodSettingActivity) : UnsavedChangesDialog.Callback {
    /**
     * Leaving finishes without any save call, and staying does nothing.
     */
    override fun onLeave() = activity.finish()

    override fun onStay() {}
}

/** The period's first month, or no start. */
class OnStartDateSelected(private val activity: WorkTypePeriodSettingActivity) : YmDialogListener {
    override fun onYmDialogConfirm(date: Date) = activity.settingViewModel.setStartDate(date)

    /**
     * No limit clears the start instead of setting a date; the end works the same way.
     */
    override fun onYmDialogNoLimit() = activity.settingViewModel.setNoStartDate()
}

/** The period's last month, or no end. */
class OnEndDateSelected(private val activity: WorkTypePeriodSettingActivity) : YmDialogListener {
    override fun onYmDialogConfirm(date: Date) = activity.settingViewModel.setEndDate(date)

    override fun onYmDialogNoLimit() = activity.settingViewModel.setNoEndDate()
}

/** Twice a month: half 0 pays for the 1st-15th (type 3), half 1 for the 15th-30th (type 4). */
class OnPayDaySelected(private val activity: WorkTypePeriodSettingActivity, private val dialog: SelectionDialogFragment) : (Int) -> Unit {
    /**
     * Any half other than 0 picks the 15th-30th type.
     */
    override fun invoke(half: Int) = activity.settingViewModel.setType(if (half == 0) WorkTypePeriod.TYPE_MONTH_BY_TWO_1_15 else WorkTypePeriod.TYPE_MONTH_BY_TWO_15_30)
}

/** The weekday a weekly cycle starts on. */
class OnPayPeriodSelected(private val activity: WorkTypePeriodSettingActivity, private val dialog: SelectionDialogFragment) : (Int) -> Unit {
    override fun invoke(weekDay: Int) = activity.settingViewModel.setCalPeriod(weekDay)
}

/** A work time row's start, end and break. */
class OnTimeSelected(private val activity: WorkTypePeriodSettingActivity, private val position: Int) : (Int?, Int?, Int?) -> Unit {
    /**
     * position is the row's index, and nulls are passed on as they are.
     */
    override fun invoke(start: Int?, end: Int?, reduce: Int?) = activity.settingViewModel.setTime(position, start, end, reduce)
}

/** The pay cycle: month (0), week (1), two weeks (2) or twice a month (3). */
class OnTypeSelected(private val day: Int, private val activity: WorkTypePeriodSettingActivity, private val dialog: SelectionDialogFragment) : (Int) -> Unit {
    /**
     * The picked index is used as the type number itself, so the dialog's order must match the
     * WorkTypePeriod type values.
     */
    override fun invoke(type: Int) = activity.settingViewModel.setType(type)
}

/** The first day a two-week cycle counts from (UTC day). */
class StartDateSetListener(private val activity: WorkTypePeriodSettingActivity, private val type: Int) : DatePickerDialog.OnDateSetListener {
    /**
     * DatePicker's month is 0-based, hence the +1. Month 0 and day 5 become January 5 at midnight
     * UTC, so the stored instant doesn't shift with the phone's zone.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) =
        activity.settingViewModel.setWeekStartDate(DateTime(year, month + 1, dayOfMonth, 0, 0, DateTimeZone.UTC).toDate())
}
