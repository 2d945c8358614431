/*
 * Connects VacationSettingV2Activity's switches and name field to its view model, shows the stored
 * leave type through the data binding, and closes the screen after a save or a confirmed leave.
 * Edits only change view-model fields, while the observer path sets the binding's vacationType.
 * RefreshAlarmCallback runs once the alarms are set again, so RESULT_OK is reported only after
 * that step.
 */
package wa

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import com.syvirio.todaywork.VacationSettingV2Activity
import com.syvirio.todaywork.data.realm.VacationType
import com.syvirio.todaywork.databinding.ActivityVacationSettingBinding
import com.syvirio.todaywork.dialog.UnsavedChangesDialog
import io.realm.RealmObject

// The callbacks VacationSettingV2Activity hands its views, its view model's LiveData, the alarm
// refresh and the unsaved-changes dialog.

/** The "paid days" switch: the leave type counts (or not) as paid days. */
class PayCalendarListener(private val activity: VacationSettingV2Activity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.vacationSettingViewModel.isCalPay = isChecked
    }
}

/** The "work time" switch: the leave type counts (or not) as work time. */
class TimeCalendarListener(private val activity: VacationSettingV2Activity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.vacationSettingViewModel.isCalTime = isChecked
    }
}

/** The typed name goes to the view model. */
class NameTextWatcher(private val activity: VacationSettingV2Activity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // This runs after every edit, so the view model always holds the whole current text. A
        // null Editable gives an empty name.
        activity.vacationSettingViewModel.name = s?.toString().orEmpty()
    }
}

/** Hands the stored leave type to the handler. */
class VacationTypeObserver(private val handler: (RealmObject?) -> Unit) : Observer<RealmObject?> {
    /**
     * Forwards every emission unchanged, null included.
     */
    override fun onChanged(value: RealmObject?) = handler(value)
}

/** The stored leave type is shown: its name and switches. */
class VacationTypeHandler(private val activity: VacationSettingV2Activity) : (RealmObject?) -> Unit {
    /**
     * Anything that isn't a VacationType, null included, clears the binding's vacationType, so the
     * bound views show no stored type.
     */
    override fun invoke(type: RealmObject?) {
        (activity.mDataBinding as ActivityVacationSettingBinding).vacationType = type as? VacationType
    }
}

/** The alarms were set again after the save: the screen closes and tells its caller. */
class RefreshAlarmCallback(private val activity: VacationSettingV2Activity) : () -> Unit {
    override fun invoke() {
        // Progress is hidden before finishing, and RESULT_OK tells the caller the save went
        // through.
        activity.setProgressVisible(View.GONE)
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}

/** Leaving with unsaved edits, confirmed: the screen closes without saving. */
class UnsavedChangesCallback(private val activity: VacationSettingV2Activity) : UnsavedChangesDialog.Callback {
    override fun onLeave() = activity.finish()
    /**
     * Staying needs nothing here; the screen and its edits are kept as they are.
     */
    override fun onStay() {}
}
