/*
 * Callback from WidgetSettingFragment to its hosting activity.
 */
package cb

/** Told which widget type the user picked on the widget page, to open its settings. */
interface WidgetSettingListener {
    fun onClickWidgetSetting(type: Int)
}
