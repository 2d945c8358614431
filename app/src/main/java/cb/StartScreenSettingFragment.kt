/*
 * Lists the start-screen choices from a string array, marks the one stored in the "setting"
 * preferences with a check, and on a tap reports the index to the activity and pops itself off the
 * back stack.
 */
package cb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syvirio.todaywork.R

/**
 * The start-screen page: the home screen's tabs, the stored one marked. A tap tells the host
 * (StartScreenListener) and goes back.
 */
class StartScreenSettingFragment : Fragment() {
    companion object {
        fun newInstance() = StartScreenSettingFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val current = context.getSharedPreferences("setting", android.content.Context.MODE_PRIVATE)
            .getInt("setting_start_screen", 0)
        val names = resources.getStringArray(R.array.setting_start_screen_items)
        return settingColumn(context, names.mapIndexed { which, name ->
            settingRow(context, if (which == current) "$name ✓" else name) {
                (activity as? StartScreenListener)?.onStartScreenSelected(which)
                parentFragmentManager.popBackStack()
            }
        })
    }
}
