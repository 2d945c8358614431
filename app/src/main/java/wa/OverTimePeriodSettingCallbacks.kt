/*
 * Each class wraps one event from OverTimePeriodSettingActivity and forwards it, mostly unchanged,
 * to the activity's mViewModel or work-type adapter. The two month pickers turn a picked year and
 * month into the first instant of that month in UTC. When the picker reports no limit, they clear
 * that bound instead.
 */
package wa

import com.syvirio.todaywork.OverTimePeriodSettingActivity
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.dialog.MonthPickerDialog
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

// The callbacks OverTimePeriodSettingActivity hands its dialogs, keyboard observer and view model.

/** The automatic rule's time picked in AutoTimeDialog. */
class AutoTimeListener(private val activity: OverTimePeriodSettingActivity) : (Int, Int) -> Unit {
    /**
     * Hour and minute go to setAutoTime exactly as given. No range check happens here.
     */
    override fun invoke(hour: Int, minute: Int) = activity.mViewModel.setAutoTime(hour, minute)
}

/** The workplace's work types become the chips of the automatic rule. */
class WorkTypesCallback(private val activity: OverTimePeriodSettingActivity) : (List<WorkType>?) -> Unit {
    /**
     * A null list becomes an empty one, so the adapter clears its chips instead of receiving null.
     */
    override fun invoke(workTypes: List<WorkType>?) = activity.workTypeAdapter.updateData(workTypes.orEmpty())
}

/** The work types the automatic rule applies to are shown selected. */
class AutoWorkTypesCallback(private val activity: OverTimePeriodSettingActivity) : (ArrayList<WorkType>?) -> Unit {
    /**
     * A null selection becomes a new empty list, so nothing shows as selected.
     */
    override fun invoke(selected: ArrayList<WorkType>?) = activity.workTypeAdapter.updateSelectData(selected ?: arrayListOf())
}

/** The month the overtime is paid in: 0 the month it is worked, 1 the next. */
class CalMonthListener(private val activity: OverTimePeriodSettingActivity) : (Int) -> Unit {
    override fun invoke(month: Int) = activity.mViewModel.setCalMonth(month)
}

/** The rate chosen in CalTypeDialog: per hour (1) or per unit minutes (0). */
class CalTypeSelectListener(private val activity: OverTimePeriodSettingActivity) : (Int, Int) -> Unit {
    /**
     * Both values go to setCalType together, including when the per-hour rate is chosen.
     */
    override fun invoke(calType: Int, minuteUnit: Int) = activity.mViewModel.setCalType(calType, minuteUnit)
}

/** CalTypeDialog cancelled: the rate stays. */
class CalTypeCancelListener(private val activity: OverTimePeriodSettingActivity) : () -> Unit {
    override fun invoke() {}
}

/** The first month of the period, or none (isInfinite). */
class StartMonthListener(private val activity: OverTimePeriodSettingActivity) : MonthPickerDialog.Listener {
    override fun onMonthSet(dialog: MonthPickerDialog, year: Int, month: Int, day: Int, isInfinite: Boolean) {
        // The day argument is ignored, so the date is always the 1st at 00:00 UTC; month 3 gives
        // the 1st of March. Joda months run from 1 to 12, so the month must arrive in that range.
        if (isInfinite) activity.mViewModel.setNoStartDate()
        else activity.mViewModel.setStartDate(DateTime(year, month, 1, 0, 0, DateTimeZone.UTC).toDate())
    }
}

/** The last month of the period, or none (isInfinite). */
class OverTimeEndMonthListener(private val activity: OverTimePeriodSettingActivity) : MonthPickerDialog.Listener {
    override fun onMonthSet(dialog: MonthPickerDialog, year: Int, month: Int, day: Int, isInfinite: Boolean) {
        // Built the same way as the start, so the end is stored as the first instant of its month,
        // not its last day.
        if (isInfinite) activity.mViewModel.setNoEndDate()
        else activity.mViewModel.setEndDate(DateTime(year, month, 1, 0, 0, DateTimeZone.UTC).toDate())
    }
}

/** A closing keyboard ends the pay field's editing, so its amount reaches the view model. */
class KeyboardVisibilityCallback(private val activity: OverTimePeriodSettingActivity) : (Boolean) -> Unit {
    /**
     * Only hiding the keyboard matters; showing it changes nothing.
     */
    override fun invoke(isShown: Boolean) {
        // Losing focus is what commits the amount. Nothing here calls the view model directly.
        if (!isShown) activity.getMDataBinding<com.syvirio.todaywork.databinding.ActivityOvertimeSettingBinding>()
            .overtimePayCurrencyEditText.editText.clearFocus()
    }
}
