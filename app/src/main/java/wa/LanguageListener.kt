package wa

import android.content.Context
import com.syvirio.todaywork.SettingActivity
import util.AppSettings

/** The picked language (an index into locale) is stored and used, and the screen is drawn again in it. */
class LanguageListener(private val locale: Array<String>, private val activity: SettingActivity) : (Int) -> Unit {
    override fun invoke(which: Int) {
        val language = locale.getOrNull(which) ?: return
        activity.getSharedPreferences(AppSettings.PREFS, Context.MODE_PRIVATE).edit()
            .putString(AppSettings.KEY_LANGUAGE, language).apply()
        AppSettings.language = language
        activity.recreate()
    }
}
