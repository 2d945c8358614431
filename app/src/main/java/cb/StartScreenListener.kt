/*
 * Callback from StartScreenSettingFragment to its hosting activity.
 */
package cb

/** Told which screen the user picked on the start-screen page (its index, as "setting_start_screen" stores it). */
interface StartScreenListener {
    fun onStartScreenSelected(which: Int)
}
