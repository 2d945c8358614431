/*
 * Builds the lab settings page in code. It has one switch, whose value lives in device-protected
 * storage so the alarm screens can read it, and two rows that hand their work to the host activity
 * through SettingNavigation.
 */
package cb

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.fragment.app.Fragment
import com.syvirio.todaywork.R

/**
 * The lab page: alarm auto-exit (read by the alarm screens from "setting_direct"), sending the
 * database by e-mail and importing memos (both through the host, SettingNavigation).
 */
class LabSettingFragment : Fragment() {
    companion object {
        fun newInstance() = LabSettingFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Device-protected storage can be read before the user first unlocks the device, so an
        // alarm that rings then still sees this switch.
        val direct = context.createDeviceProtectedStorageContext().getSharedPreferences("setting_direct", Context.MODE_PRIVATE)
        val autoExit = Switch(context).apply {
            text = getString(R.string.setting_lab_alarm_auto_exit)
            // The key defaults to off; alarms exit on their own only after the user turns the
            // switch on.
            isChecked = direct.getBoolean("setting_lab_alarm_auto_exit", false)
            setOnCheckedChangeListener { _, isChecked -> direct.edit().putBoolean("setting_lab_alarm_auto_exit", isChecked).apply() }
        }
        // The two rows do nothing when the host activity is not a SettingNavigation.
        return settingColumn(context, listOf(
            autoExit,
            settingRow(context, getString(R.string.setting_lab_send_database)) { (activity as? SettingNavigation)?.requestSendDatabase() },
            settingRow(context, getString(R.string.setting_lab_import_memo)) { (activity as? SettingNavigation)?.requestImportMemo() }
        ))
    }
}
