/*
 * Builds the widget page from a string array with the shared setting rows; the host activity, if
 * it implements WidgetSettingListener, opens the chosen type.
 */
package cb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syvirio.todaywork.R

/** The widget page: one row per widget type (1 day = type 1, as WidgetConfigureActivity counts); a tap asks the host (WidgetSettingListener) to open that type's settings. */
class WidgetSettingFragment : Fragment() {
    companion object {
        fun newInstance() = WidgetSettingFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // The array index plus one, so index 0 is reported as 1; a host that is no listener makes
        // the tap do nothing.
        return settingColumn(context, resources.getStringArray(R.array.setting_widget_items).mapIndexed { type, name ->
            settingRow(context, name) { (activity as? WidgetSettingListener)?.onClickWidgetSetting(type + 1) }
        })
    }
}
