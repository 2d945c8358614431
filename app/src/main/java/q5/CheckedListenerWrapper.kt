/*
 * One listener class serves two screens. owner is cast to the activity that which names, so the
 * which passed in must match the owner.
 */
package q5

import android.widget.CompoundButton
import com.syvirio.todaywork.UserQuitActivity
import com.syvirio.todaywork.VacationSettingV2Activity
import com.syvirio.todaywork.databinding.ActivityUserQuitBinding

/**
 * Check-change handlers told apart by which: 1 is UserQuitActivity's agreement box, which enables
 * the delete button only while it is checked; 2 is VacationSettingV2Activity's alarm switch, whether
 * shift alarms ring on days of that leave type.
 */
class CheckedListenerWrapper(private val owner: Any, private val which: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (which) {
            // Throws ClassCastException if owner is not a UserQuitActivity or its binding is of
            // another type; the same holds for owner in case 2.
            1 -> ((owner as UserQuitActivity).mDataBinding as ActivityUserQuitBinding).userQuitDeleteButton.isEnabled = isChecked
            2 -> (owner as VacationSettingV2Activity).vacationSettingViewModel.isAlarm = isChecked
        }
    }
}
