/*
 * Settings are kept in two preference files: "setting" in normal storage, and "setting_direct" in
 * device-protected storage, which holds the today-notification switch and its JSON.
 * isTodayNotification stays null until loadSettingValue posts it. saveSettingValue only writes or
 * changes the notification when that value is non-null, so the load has to come first.
 * ConfigManager.init is called last, after the preferences were edited.
 */
package kb

import android.app.Application
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.syvirio.todaywork.data.manager.ConfigManager
import com.syvirio.todaywork.util.NotificationUtil
import ib.ScreenType
import notifier.TodayNotificationSender

/**
 * SettingActivity's state. Values the user changes are held here and written to the "setting"
 * preferences by saveSettingValue when the screen is left (the app font is written at once, since
 * the screen restarts for it). The isSet... flags tell the caller what it has to redraw.
 */
class SettingViewModel(application: Application) : AndroidViewModel(application) {
    private val preferences = application.getSharedPreferences("setting", Context.MODE_PRIVATE)
    /**
     * Device-protected storage can be read before the user first unlocks the device after a boot.
     */
    private val directPreferences = application.createDeviceProtectedStorageContext()
        .getSharedPreferences("setting_direct", Context.MODE_PRIVATE)

    /**
     * There is no initial value: it stays null until loadSettingValue has run.
     */
    val isTodayNotification = MutableLiveData<Boolean>()

    /** false once the installed version is known to be the latest; null while unknown. */
    val isDiffVersion = MutableLiveData<Boolean>()

    val startScreen = MutableLiveData(preferences.getInt("setting_start_screen", ScreenType.MAIN.value))

    val isAppFont = MutableLiveData(preferences.getBoolean("setting_app_font", true))

    var isSetStartDay = false
    var isSetHoliday = false
    var isSetWeekAuto = false
    var isSetSize = false

    /** Reads the stored today-notification setting (device-protected storage); BackgroundTask calls it off the main thread. */
    fun loadSettingValue() {
        // postValue is needed off the main thread; the value arrives later on the main thread, so
        // reading .value at once may still give null.
        isTodayNotification.postValue(directPreferences.getBoolean("setting_direct_is_today_notification", false))
    }

    fun onCheckAppFontSwitch(isChecked: Boolean) {
        isAppFont.value = isChecked
        // commit writes synchronously, so the value is on disk before the screen restarts.
        preferences.edit().putBoolean("setting_app_font", isChecked).commit()
        ConfigManager.isAppFont = isChecked
    }

    fun setTodayNotification(isChecked: Boolean) {
        isTodayNotification.value = isChecked
    }

    fun setStartScreen(which: Int) {
        startScreen.value = which
    }

    /** Forgets the holiday version, so the holidays are fetched again on the next version check. */
    fun resetHoliday(onDone: () -> Unit) {
        getApplication<Application>().getSharedPreferences("common", Context.MODE_PRIVATE)
            .edit().remove("common_latest_country_holiday_version").apply()
        isSetHoliday = true
        onDone()
    }

    fun saveSettingValue() {
        preferences.edit().apply {
            // Only the start screen is saved here; the app font was already written by
            // onCheckAppFontSwitch.
            startScreen.value?.let { putInt("setting_start_screen", it) }
        }.apply()
        // A value that was never loaded (null) leaves both the stored switch and the notification
        // untouched.
        isTodayNotification.value?.let {
            directPreferences.edit().putBoolean("setting_direct_is_today_notification", it).apply()
            // Shown or removed at once, as the boot receiver shows it.
            val context = getApplication<Application>()
            // The stored notification JSON is parsed into an object; when the key is missing, "{}"
            // gives an empty object.
            if (it) TodayNotificationSender.sendTodayNotification(context,
                JsonParser.parseString(directPreferences.getString("setting_direct_today_notification_json", "{}")).asJsonObject)
            else NotificationManagerCompat.from(context).cancel(NotificationUtil.today_notification_id)
        }
        // SharedPreferences.apply updates the in-memory values at once, so init already sees what
        // was just written.
        ConfigManager.init(getApplication())
    }
}
