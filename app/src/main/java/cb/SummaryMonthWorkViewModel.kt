package cb

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.syvirio.todaywork.R
import kb.SettingViewModel

/**
 * The calendar page of the settings (SettingActivity.onClickCalendarSetting opens it under this
 * name): week starts on Monday ("setting_calendar_start_day" 2, else 1 = Sunday) and automatic week
 * numbers ("setting_calendar_is_num_week_auto"). A change is stored at once and flagged in the
 * screen's SettingViewModel, which hands the flags back to the caller.
 */
class SummaryMonthWorkViewModel : Fragment() {
    companion object {
        fun newInstance() = SummaryMonthWorkViewModel()
    }

    private val viewModel: SettingViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE)
        val mondayFirst = Switch(context).apply {
            text = getString(R.string.setting_calendar_monday_first)
            isChecked = preferences.getInt("setting_calendar_start_day", 1) == 2
            setOnCheckedChangeListener { _, isChecked ->
                preferences.edit().putInt("setting_calendar_start_day", if (isChecked) 2 else 1).apply()
                viewModel.isSetStartDay = true
            }
        }
        val weekAuto = Switch(context).apply {
            text = getString(R.string.setting_calendar_week_num_auto)
            isChecked = preferences.getBoolean("setting_calendar_is_num_week_auto", true)
            setOnCheckedChangeListener { _, isChecked ->
                preferences.edit().putBoolean("setting_calendar_is_num_week_auto", isChecked).apply()
                viewModel.isSetWeekAuto = true
            }
        }
        return settingColumn(context, listOf(mondayFirst, weekAuto))
    }
}
