/*
 * Start-screen choices; only MAIN exists, stored as 0.
 */
package ib

/** The screen the app opens on (setting "setting_start_screen"); value is what the setting stores. */
enum class ScreenType(val value: Int) {
    MAIN(0)
}
