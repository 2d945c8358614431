/*
 * Builds the calendar settings as switches in code: two backed by the "setting" preferences, then
 * one per device calendar backed by CalendarExcept records in Realm. Each switch writes its change
 * at once from its own listener, so nothing is saved on leaving the page.
 */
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
import com.syvirio.todaywork.data.manager.CalendarEventManager
import com.syvirio.todaywork.data.realm.CalendarExcept
import io.realm.Realm
import kb.SettingViewModel

/**
 * The calendar page of the settings (SettingActivity.onClickCalendarSetting opens it under this
 * name): week starts on Monday ("setting_calendar_start_day" 2, else 1 = Sunday) and automatic week
 * numbers ("setting_calendar_is_num_week_auto"), and which device calendars show. A change is
 * stored at once and flagged in the screen's SettingViewModel, which hands the flags back to the
 * caller.
 */
class SummaryMonthWorkViewModel : Fragment() {
    companion object {
        fun newInstance() = SummaryMonthWorkViewModel()
    }

    /**
     * Scoped to the activity, so flags set here are still there after this page is popped.
     */
    private val viewModel: SettingViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE)
        val mondayFirst = Switch(context).apply {
            text = getString(R.string.setting_calendar_monday_first)
            // Unset reads as 1, so the switch starts off. The listener is attached only after
            // isChecked is set, so showing the stored state writes and flags nothing.
            isChecked = preferences.getInt("setting_calendar_start_day", 1) == 2
            setOnCheckedChangeListener { _, isChecked ->
                preferences.edit().putInt("setting_calendar_start_day", if (isChecked) 2 else 1).apply()
                // Set on any change, even one switched back again, so it tells that the setting
                // was touched, not that it differs.
                viewModel.isSetStartDay = true
            }
        }
        val weekAuto = Switch(context).apply {
            text = getString(R.string.setting_calendar_week_num_auto)
            // Unset reads as on.
            isChecked = preferences.getBoolean("setting_calendar_is_num_week_auto", true)
            setOnCheckedChangeListener { _, isChecked ->
                preferences.edit().putBoolean("setting_calendar_is_num_week_auto", isChecked).apply()
                viewModel.isSetWeekAuto = true
            }
        }
        return settingColumn(context, listOf(mondayFirst, weekAuto) + deviceCalendars(context))
    }

    /**
     * One switch per device calendar (READ_CALENDAR granted): on, its events show in the day panel
     * and the widgets; off, it is stored as a CalendarExcept, which CalendarEventManager skips.
     */
    private fun deviceCalendars(context: Context): List<View> {
        val rows = ArrayList<View>()
        // Each entry pairs a calendar type with its calendars; every calendar gets one switch, in
        // the order returned.
        CalendarEventManager().getCalendarList(context).forEach { (type, calendars) ->
            calendars.forEach { calendar ->
                rows.add(Switch(context).apply {
                    text = calendar.displayName
                    // On when no exception record matches; each check opens and closes its own
                    // Realm.
                    isChecked = Realm.getDefaultInstance().use { realm -> findExcept(realm, type, calendar.displayName) == null }
                    setOnCheckedChangeListener { _, shown ->
                        Realm.getDefaultInstance().use { realm ->
                            realm.executeTransaction {
                                val except = findExcept(it, type, calendar.displayName)
                                // Switching on removes the record if there is one; switching off
                                // adds one only when none exists, so toggling never leaves
                                // duplicates.
                                if (shown) except?.deleteFromRealm()
                                else if (except == null) {
                                    // The next id is the largest plus one; an empty table gives 1.
                                    val id = (it.where(CalendarExcept::class.java).max("id")?.toInt() ?: 0) + 1
                                    it.copyToRealm(CalendarExcept(id, type.name, type.type, calendar.displayName))
                                }
                            }
                        }
                    }
                })
            }
        }
        return rows
    }

    /**
     * Matches on the type's type and name and the display name; calendars of one type with the
     * same display name share a record.
     */
    private fun findExcept(realm: Realm, type: CalendarEventManager.CalendarType, displayName: String) =
        realm.where(CalendarExcept::class.java).equalTo("type", type.type).equalTo("name", type.name)
            .equalTo("displayName", displayName).findFirst()
}
