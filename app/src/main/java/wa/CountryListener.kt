/*
 * Handles a pick in the settings screen's country list. The flag it sets afterwards is the same
 * one ResetHolidayListener sets.
 */
package wa

import com.syvirio.todaywork.SettingActivity
import util.AppSettings

/** The picked country (an index into country) is stored and used. */
class CountryListener(private val country: Array<String>, private val activity: SettingActivity) : (Int) -> Unit {
    override fun invoke(which: Int) {
        // An index outside the array, such as -1, returns here, so nothing is stored and the flag
        // stays unset.
        val value = country.getOrNull(which) ?: return
        AppSettings.choose(activity, AppSettings.KEY_COUNTRY, value)
        activity.isResetHoliday = true
    }
}
