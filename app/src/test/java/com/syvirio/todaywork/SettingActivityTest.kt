/*
 * Robolectric tests that drive SettingActivity through its views and dialogs and then check where
 * each choice ends up: ConfigManager, the "setting" and AppSettings preferences,
 * AppCompatDelegate's night mode, the Realm store, the result handed back to the caller, and
 * posted notifications. Before each test, start clears ActiveDelegates and StartupInitializers,
 * saves the default night mode and runs the manifest's startup provider. After each test, drop
 * waits out background work, restores the night mode, clears the "setting" preferences and deletes
 * the default Realm twice. The main looper only runs posted work when idled, so most clicks are
 * followed by ShadowLooper.idleMainLooper before anything is asserted.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.data.realm.Company
import util.AppSettings
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.syvirio.todaywork.data.manager.ConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import androidx.startup.InitializationProvider
import org.junit.Test
import io.realm.Realm
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    /**
     * A getter, so the application is read anew on every use instead of being captured once in a
     * field.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Keeps the default night mode seen in start so drop can put it back, because the dark-mode
     * test changes this process-wide value.
     */
    private var nightMode = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED

    @Before
    fun start() {
        com.syvirio.todaywork.util.ActiveDelegates.forget()
        // Saved before the test has any chance to switch the mode.
        nightMode = AppCompatDelegate.getDefaultNightMode()
        com.syvirio.todaywork.util.StartupInitializers.forget()
        // The manifest's startup provider, as at app start (Config, Currency, Locale, Realm).
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    @After
    fun drop() {
        // the screen's start-up task and the reset's clean-up run in the background: let them end first
        Thread.sleep(300)
        // Runs what the finished background work posted to the main thread, so none of it is still
        // pending when the state is restored below.
        ShadowLooper.idleMainLooper()
        // this test's screens are not recreated by putting the night mode back as it was
        com.syvirio.todaywork.util.ActiveDelegates.forget()
        // AppCompatDelegate keeps the default mode in a static, so without this the MODE_NIGHT_YES
        // set by the dark-mode test would carry into later tests in the same process.
        AppCompatDelegate.setDefaultNightMode(nightMode)
        // commit rather than apply, so the clear is written before the next test reads the file.
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().clear().commit()
        // getDefaultConfiguration is null when no default was ever set, and then there is nothing
        // to delete.
        Realm.getDefaultConfiguration()?.let { Realm.deleteRealm(it) }
        // a late start-up task of a recreated screen may have opened the store again: drop it once more
        Thread.sleep(500)
        Realm.getDefaultConfiguration()?.let { Realm.deleteRealm(it) }
        // Reset along with the deleted store, so the flag does not describe a store that no longer
        // exists.
        TodayApplication.isInitRealm = false
    }

    @Test
    fun aStartScreenPickedInSettingsIsStoredAndReadBackByConfigManager() {
        // Forced to 0 first, so the 1 asserted later can only come from the pick made on the page.
        ConfigManager.startScreen = 0
        // The TAB extra of 2 is expected back unchanged in the result intent, which shows the
        // screen returns the caller's tab when it closes.
        val activity = Robolectric.buildActivity(SettingActivity::class.java, Intent().putExtra("TAB", 2)).setup().get()
        activity.findViewById<View>(R.id.setting_startScreen_textView).performClick()
        ShadowLooper.idleMainLooper()
        // The page lists the home screen's tabs; pick the second, which pops the page.
        val coWork = context.resources.getStringArray(R.array.setting_start_screen_items)[1]
        val container = activity.findViewById<android.view.ViewGroup>(R.id.setting_calendarSetting_container)
        // findText looks for the row whose whole text equals the second item's label; !! fails the
        // test at once if the page does not show that row.
        findText(container, coWork)!!.performClick()
        ShadowLooper.idleMainLooper()

        // Back on the main page finishes the screen. -1 is only the default for a missing extra,
        // so the TAB check cannot pass by accident.
        activity.findViewById<View>(R.id.baseTitle_back_button).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(2, shadowOf(activity).resultIntent.getIntExtra("TAB", -1))

        // Leaving saves the settings and reloads ConfigManager, which the home screen reads.
        assertEquals(1, ConfigManager.startScreen)
        // The next start of home opens on the co-work week.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This MainActivity is built after the settings were saved, so its first layout can only
        // have taken startScreen 1 from ConfigManager.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.main_cowork_scrollView).visibility)
    }

    @Test
    fun aDarkModeChoiceIsStoredAndSwitchesTheNightMode() {
        // Built without extras, so the main settings page is shown and the dark-mode row is
        // clickable at once.
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.setting_darkMode_textView).performClick()
        // Item 1 of the dark-mode list must map to MODE_NIGHT_YES and be stored as the int 1.
        pick(activity, 1)

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(1, context.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("setting_dark_mode_int", -1))
        // the next start applies the stored choice (ConfigInitializer)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // The mode was switched away just before this, so the assertion below proves that
        // ConfigInitializer restored MODE_NIGHT_YES from the stored 1, not that the value was
        // simply left over.
        com.syvirio.todaywork.util.initializer.ConfigInitializer().create(context)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun aLanguageChoiceIsStoredAndReadAgainAtTheNextStart() {
        // Starting from "en" means a later "ja" can only come from the choice.
        AppSettings.language = "en"
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.setting_language_textView).performClick()
        ShadowLooper.idleMainLooper()
        // last() is the most recently added fragment, so the language click must have opened the
        // selection dialog; the choice itself is then made by calling the listener directly
        // instead of tapping a row.
        assertTrue(controller.get().supportFragmentManager.fragments.last() is com.syvirio.todaywork.dialog.SelectionDialogFragment)
        // what the language picker tells the screen when "ja" is chosen
        wa.LanguageListener(AppSettings.languageArray, controller.get()).invoke(AppSettings.languageArray.indexOf("ja"))

        // Both the in-memory value and the stored key must change.
        assertEquals("ja", AppSettings.language)
        assertEquals("ja", context.getSharedPreferences(AppSettings.PREFS, Context.MODE_PRIVATE).getString(AppSettings.KEY_LANGUAGE, null))
        // the next start reads it back (the startup initializer), whatever the device's language
        AppSettings.language = "en"
        // init must read the stored key back over the in-memory "en", which proves "ja" was
        // persisted rather than only held in memory.
        AppSettings.init(context)
        assertEquals("ja", AppSettings.language)
        // Leaves no stored language and the in-memory value as it was at the start, so later tests
        // are not affected.
        context.getSharedPreferences(AppSettings.PREFS, Context.MODE_PRIVATE).edit().remove(AppSettings.KEY_LANGUAGE).commit()
        AppSettings.language = "en"
    }

    @Test
    fun aDataResetEmptiesTheStoredWorkplacesAndClosesTheApp() {
        // Joda's withDayOfMonth(1) gives the 1st of the current month, formatted yyyy-MM-dd for
        // the pattern's start fields.
        val first = org.joda.time.DateTime().withDayOfMonth(1).toString("yyyy-MM-dd")
        // Stores one workplace with id 1, a single group with id 10 cycling "Day,Off", and one
        // work type, then selects what createRealmCompany returns.
        CompanyManager.selectedGroupId = CompanyManager.createRealmCompany(CompanyListResult(1, "Plant", 1, 1,
            arrayListOf(PatternG(10, "A", "Day,Off", true, first, first, company = 1)),
            arrayListOf(WorkTypeG(1, "Day", "#000000", "#ffffff", false, 1, "", "", 1)), created_at = ""), false)
        // !! on the next line fails the test at once if CompanyManager.company is still null after
        // workplace 1 is chosen.
        CompanyManager.setCompanyWithRealm(1)
        assertTrue(WorkManager.setWorkPattern(CompanyManager.company!!))
        // Exactly one Company row before the reset, so the 0 asserted afterwards is a real change;
        // use closes the Realm instance.
        Realm.getDefaultInstance().use { assertEquals(1L, it.where(Company::class.java).count()) }

        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.setting_init_textView).performClick()
        ShadowLooper.idleMainLooper()
        // single() fails if the click opened no DialogFragment or more than one; the confirm
        // dialog inside it is an AlertDialog.
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The reset finishes the screen from background work, so the loop idles the main looper
        // every 20 ms until the screen is finishing or 5 seconds pass. A timeout shows up in the
        // assertions below.
        val end = System.currentTimeMillis() + 5000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        Realm.getDefaultInstance().use { assertEquals(0L, it.where(Company::class.java).count()) }
        // The in-memory company is cleared as well as the stored rows.
        assertEquals(null, CompanyManager.company)
        assertTrue(activity.isFinishing)
        // home finds no shifts of the deleted workplace
        assertEquals(null, WorkManager.getShiftMonth(2026, 1))
    }

    @Test
    fun theTodayNotificationSettingShowsTodaysShiftWhenSavedOnAndRemovesItWhenSavedOff() {
        // Same start date as in the reset test, but with a one-item pattern "Day", so every day
        // from the 1st on is a Day shift.
        val first = org.joda.time.DateTime().withDayOfMonth(1).toString("yyyy-MM-dd")
        CompanyManager.createRealmCompany(CompanyListResult(1, "Plant", 1, 1,
            arrayListOf(PatternG(10, "A", "Day", true, first, first, company = 1)),
            arrayListOf(WorkTypeG(1, "Day", "#000000", "#ffffff", false, 1, "", "", 1)), created_at = ""), false)
        // Here the workplace is selected by writing the ids straight into the "common" preferences
        // (company 1, group 10, matching the PatternG above), not through CompanyManager.
        val common = context.getSharedPreferences("common", Context.MODE_PRIVATE)
        common.edit().putInt("common_self_company_id", 1).putInt("common_selected_group_id", 10).commit()
        // Robolectric's shadow records what is posted, so a notification can be looked up by id
        // afterwards.
        val notifications = shadowOf(context.getSystemService(android.app.NotificationManager::class.java))

        // Two rounds, each on a freshly built screen: the first turns the setting on, the second
        // turns it off again, so the second round starts from the value the first one saved.
        for (on in listOf(true, false)) {
            val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
            val viewModel = androidx.lifecycle.ViewModelProvider(activity)[kb.SettingViewModel::class.java]
            // The view model must first show the opposite of what this round sets (off before the
            // first round, on before the second), otherwise the click below would toggle the wrong
            // way.
            AccountFixture.waitFor { viewModel.isTodayNotification.value == !on }
            // The click toggles the switch, and leaving through back is what saves it and updates
            // the notification.
            activity.findViewById<View>(R.id.setting_todayNotification_switch).performClick()
            activity.findViewById<View>(R.id.baseTitle_back_button).performClick()

            // Robolectric returns null when no notification with this id is posted, which is what
            // the off round expects.
            val shown = notifications.getNotification(com.syvirio.todaywork.util.NotificationUtil.today_notification_id)
            // With the one-item "Day" pattern, today's shift is always the work type named Day.
            if (on) assertEquals("Day", shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString())
            else assertEquals(null, shown)
        }
        // drop does not clear "common", so the two ids are removed here.
        common.edit().clear().commit()
    }

    /** Picks item `which` of the open choice dialog. */
    private fun pick(activity: SettingActivity, which: Int) {
        // Lets the click that opened the dialog actually show it before it is looked up.
        ShadowLooper.idleMainLooper()
        // last() takes the newest selection dialog, in case an earlier one is still attached.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<com.syvirio.todaywork.dialog.SelectionDialogFragment>().last().dialog as AlertDialog
        // Position and id are both `which`, so this acts as a tap on that row of the list.
        dialog.listView.performItemClick(null, which, which.toLong())
        // Runs what the choice posted, such as saving the value and switching the night mode.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun backOnASubPageOnlyClosesThePage() {
        // With the "lab" extra the screen opens with LabSettingFragment already in the sub-page
        // container.
        val activity = Robolectric.buildActivity(SettingActivity::class.java, Intent().putExtra("lab", true)).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.setting_calendarSetting_container) is cb.LabSettingFragment)

        // Compare the first test: there back on the main page finished the screen, while here it
        // only removes the sub-page.
        activity.findViewById<View>(R.id.baseTitle_back_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(null, activity.supportFragmentManager.findFragmentById(R.id.setting_calendarSetting_container))
        assertEquals(false, activity.isFinishing)
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text; Buttons count
     * because they are TextViews. Returns null when nothing in the tree matches.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        // Children are searched in order and lazily, so the search stops at the first match.
        view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }
}
