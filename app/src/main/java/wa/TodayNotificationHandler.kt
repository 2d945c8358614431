/*
 * Reflects a stored on/off value in SettingActivity's today-notification switch through its data
 * binding. Changing isChecked also fires any change listener set on that switch.
 */
package wa

import com.syvirio.todaywork.SettingActivity
import com.syvirio.todaywork.databinding.ActivitySettingBinding

/** Shows the stored today-notification setting in SettingActivity's switch. */
class TodayNotificationHandler(private val activity: SettingActivity) : (Boolean) -> Unit {
    override fun invoke(isOn: Boolean) {
        (activity.mDataBinding as ActivitySettingBinding).settingTodayNotificationSwitch.isChecked = isOn
    }
}
