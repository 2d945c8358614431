/*
 * Handles a pick in the settings screen's language list.
 */
package wa

import com.syvirio.todaywork.SettingActivity
import util.AppSettings

/** The picked language (an index into locale) is stored and used, and the screen is drawn again in it. */
class LanguageListener(private val locale: Array<String>, private val activity: SettingActivity) : (Int) -> Unit {
    override fun invoke(which: Int) {
        // An out-of-range index returns before storing or recreating.
        val language = locale.getOrNull(which) ?: return
        AppSettings.choose(activity, AppSettings.KEY_LANGUAGE, language)
        // The screen is recreated only after the new value is stored.
        activity.recreate()
    }
}
