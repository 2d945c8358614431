/*
 * Each class forwards one SalaryActivity event to SalaryViewModel or to the activity's finishing
 * method. The view model is looked up through a private extension property on every call.
 * ViewModelProvider returns the same instance for the activity's lifetime, so all these listeners
 * share one view model.
 */
package wa

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.SalaryActivity
import com.syvirio.todaywork.dialog.UnsavedChangesDialog
import com.syvirio.todaywork.dialog.YmDialogListener
import kb.SalaryViewModel
import java.util.Date

// The callbacks SalaryActivity hands its dialogs, keyboard observer and view model.

private val SalaryActivity.salaryViewModel
    get() = ViewModelProvider(this)[SalaryViewModel::class.java]

/** The chosen pay cycle. */
class CycleListener(private val activity: SalaryActivity) : (Int) -> Unit {
    override fun invoke(cycle: Int) = activity.salaryViewModel.setCycle(cycle)
}

/** Deleting the item ends the screen as a save does. */
class DeleteListener(private val activity: SalaryActivity) : () -> Unit {
    override fun invoke() {
        // Inside run, year and month are read from the view model after deleteSalary returns.
        activity.salaryViewModel.run {
            deleteSalary()
            activity.finishActivity(year, month)
        }
    }
}

/** The last month paid, or none. */
class EndMonthListener(private val activity: SalaryActivity) : YmDialogListener {
    override fun onYmDialogConfirm(date: Date) = activity.salaryViewModel.setEndDate(date)

    /**
     * "No limit" is passed on as a null end date.
     */
    override fun onYmDialogNoLimit() = activity.salaryViewModel.setEndDate(null)
}

/** A closing keyboard ends the pay field's editing, so its amount reaches the view model. */
class KeyboardListener(private val activity: SalaryActivity) : (Boolean) -> Unit {
    override fun invoke(isShown: Boolean) {
        // Focus is cleared only when the keyboard closes.
        if (!isShown) activity.mDataBinding.salaryPayCurrencyEditText.editText.clearFocus()
    }
}

/** A stored item ends the screen with the month it was opened for. */
class SaveListener(private val activity: SalaryActivity) : (Int, Int) -> Unit {
    /**
     * Here year and month come from the save callback's arguments, not from the view model.
     */
    override fun invoke(year: Int, month: Int) = activity.finishActivity(year, month)
}

/** Leaving without saving closes the screen; staying keeps the edits. */
class UnsavedChangesListener(private val activity: AppCompatActivity) : UnsavedChangesDialog.Callback {
    /**
     * This only finishes the activity, so it works for any AppCompatActivity, not only
     * SalaryActivity.
     */
    override fun onLeave() = activity.finish()

    override fun onStay() {}
}
