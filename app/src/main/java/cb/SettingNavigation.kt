/*
 * Callbacks from the settings' lab page up to the activity hosting it.
 */
package cb

/** What the lab page asks its host (SettingActivity) to do: pick a folder for the database export, pick a memo file to import. */
interface SettingNavigation {
    fun requestSendDatabase()
    fun requestImportMemo()
}
