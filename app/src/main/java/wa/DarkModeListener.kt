/*
 * Persists the chosen theme index, copies it into ConfigManager, and switches AppCompat's night
 * mode immediately.
 */
package wa

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.syvirio.todaywork.SettingActivity
import com.syvirio.todaywork.data.manager.ConfigManager

/** The picked theme (0 light, 1 dark, 2 system) is stored as "setting_dark_mode_int" and applied. */
class DarkModeListener(private val activity: SettingActivity) : (Int) -> Unit {
    override fun invoke(mode: Int) {
        activity.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
            .putInt("setting_dark_mode_int", mode).apply()
        // The value is kept in memory too, so readers of ConfigManager get it without going back
        // to the preferences.
        ConfigManager.darkMode = mode
        // Any index other than 0 or 1 falls to following the system, not only 2. For example, a
        // stored 5 is applied as system.
        AppCompatDelegate.setDefaultNightMode(
            when (mode) {
                0 -> AppCompatDelegate.MODE_NIGHT_NO
                1 -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }
}
