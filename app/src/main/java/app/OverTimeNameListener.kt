/*
 * The name confirmed in the dialog goes straight to the view model's setName, with no check or
 * trimming here.
 */
package app

import com.syvirio.todaywork.OverTimePeriodActivity

/** The overtime type's name typed in OverTimePeriodActivity's name dialog is stored on the type. */
class OverTimeNameListener(private val activity: OverTimePeriodActivity) : (String) -> Unit {
    override fun invoke(name: String) {
        activity.mViewModel.setName(name)
    }
}
