/*
 * Theme and co-work text size are written to preferences as soon as they are set and then mirrored
 * into LiveData. widgetType and widgetSetting live only in memory, start as 0 and false, and are
 * set by the caller.
 */
package kb

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/** The widget settings screen from the settings' widget page: the same screen as a widget's configure. */
typealias SettingWidgetViewModel = WidgetConfigViewModel

/**
 * State of the widget configure screen: which widget (the type codes of WidgetConfigureActivity),
 * whether it was opened from the settings (true) or by the launcher while placing a widget, and
 * the settings it stores where the widget providers read them (the "common" and "setting"
 * preferences).
 */
class WidgetConfigViewModel(application: Application) : AndroidViewModel(application) {
    private val common = application.getSharedPreferences("common", Context.MODE_PRIVATE)
    private val setting = application.getSharedPreferences("setting", Context.MODE_PRIVATE)

    /**
     * It starts false, meaning the launcher path, until the caller sets it.
     */
    val widgetSetting = MutableLiveData(false)
    val widgetType = MutableLiveData(0)
    val widgetTheme = MutableLiveData(common.getInt("common_widget_theme", 0))
    /**
     * The key name is used exactly as the widget providers read it.
     */
    val coWorkTextSize = MutableLiveData(setting.getInt("setting_widget_co_week_text_size", 0))

    fun setWidgetType(type: Int) {
        widgetType.value = type
    }

    /** 0 white, 1 black, 2 following the device. */
    fun setWidgetTheme(theme: Int) {
        // apply updates the in-memory preferences at once and writes to disk later.
        common.edit().putInt("common_widget_theme", theme).apply()
        widgetTheme.value = theme
    }

    /** The co-work widgets' text size: 0 normal, 1 large. */
    fun setCoWorkTextSize(size: Int) {
        setting.edit().putInt("setting_widget_co_week_text_size", size).apply()
        coWorkTextSize.value = size
    }
}
