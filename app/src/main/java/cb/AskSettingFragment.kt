/*
 * Builds the notification settings page in code, with no layout file. One Switch reads and writes
 * a boolean in the "setting" preferences file, and settingColumn arranges it.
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

/** The notification page: whether to be told on payday ("setting_ask_payday_notification"). */
class AskSettingFragment : Fragment() {
    companion object {
        fun newInstance() = AskSettingFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // The shared "setting" file holds this key; the same name must be used wherever the payday
        // flag is read.
        val preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE)
        return settingColumn(context, listOf(Switch(context).apply {
            text = getString(R.string.setting_ask_payday_notification)
            // A key that was never written counts as on, so payday notices are sent until the user
            // turns them off.
            isChecked = preferences.getBoolean("setting_ask_payday_notification", true)
            // Every toggle is written at once; apply saves in the background and does not block
            // the click.
            setOnCheckedChangeListener { _, isChecked -> preferences.edit().putBoolean("setting_ask_payday_notification", isChecked).apply() }
        }))
    }
}
