/*
 * Runs a full backup-and-restore round trip under Robolectric against local servers. logIn stores
 * a workplace first, starts the plugin and group-chat servers and writes their addresses into
 * system properties. It then sets up Firebase and signs in through RetrofitManager, failing setup
 * unless sign-in succeeds. The test changes two calendar days on home and backs up twice from
 * BackUpActivity. It then wipes the Realm workplace and the memo and alarm tables, restores
 * through the sheet and confirm dialog, and checks each piece came back. Asynchronous work is
 * awaited with waitFor; stop undoes the properties, servers and store in that order.
 */
package com.syvirio.todaywork

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.syvirio.todaywork.alarm.AlarmTestWorkplace
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.alarm
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.background
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.calendar.CalendarDayView
import com.syvirio.todaywork.data.Memo
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.SignInListener
import com.syvirio.todaywork.data.network.TestBackend
import com.syvirio.todaywork.data.realm.dao.companyDao
import com.syvirio.todaywork.dialog.BackUpSheetDialog
import com.syvirio.todaywork.dialog.ConfirmDialogFragment
import com.syvirio.todaywork.server.BackendServer
import com.syvirio.todaywork.server.chat.GroupChatServer
import com.syvirio.todaywork.server.plugin.PluginServer
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowPausedLooper

@RunWith(RobolectricTestRunner::class)
class BackUpActivityTest {
    private lateinit var backend: BackendServer
    private lateinit var plugin: PluginServer
    private lateinit var groupChat: GroupChatServer
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() {
        // stored first, so signing in opens this Realm and stop() drops all it made
        AlarmTestWorkplace.store()
        backend = TestBackend.get()
        // Each server is started before its baseUrl is copied into a system property, and stop()
        // clears both properties before stopping the servers.
        plugin = PluginServer(0, "YOUR_CHANNEL_IO_PLUGIN_KEY").apply { start() }
        System.setProperty("channelio.baseUrl", plugin.baseUrl)
        groupChat = GroupChatServer(0).apply { start() }
        System.setProperty("obnovex.baseUrl", groupChat.baseUrl)
        // Points the JVM's default HTTPS proxy at port 1 on this machine, so HTTPS requests that
        // go through the default proxy settings fail rather than leave it.
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", "1")
        // FirebaseApp.initializeApp throws if a default app already exists in the process, so it
        // is only called when none has been set up yet.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        }
        // Null means no answer yet, so waitFor can tell a pending sign-in apart from a failed one.
        var signedIn: Boolean? = null
        RetrofitManager.login(context, object : SignInListener {
            override fun signInSuccess() { signedIn = true }
            override fun signInFail() { signedIn = false }
        })
        waitFor { signedIn != null }
        // A signInFail answer fails the setup here, so no test body runs signed out.
        assertEquals(true, signedIn)
    }

    @After
    fun stop() {
        System.clearProperty("channelio.baseUrl")
        System.clearProperty("obnovex.baseUrl")
        plugin.stop()
        groupChat.stop()
        AlarmTestWorkplace.drop()
    }

    @Test
    fun aBackupOfTheWorkplaceChangedDaysMemoAndAlarmComesBackAfterAResetThroughRestore() {
        val database = TodayDatabase.getInstance(context)
        // The memo and the alarm both point at the Night work type; the final assertions expect
        // both back after the restore.
        background { database.memoDao().insert(Memo(0, text = "Dentist", repeatWork = "Night")) }
        background { database.alarmDao().insert(alarm("Night", 6, 40)) }
        CompanyManager.company = null // home reads the stored workplace and group, as at a start
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Keeps the work type chosen for day 3, which differs from what the pattern gives; the
        // restored calendar must show it again.
        val third = home.change("3")

        // Back up from the first tab.
        val activity = Robolectric.buildActivity(BackUpActivity::class.java).setup().get()
        idle()
        activity.findViewById<View>(R.id.backUpPage_backup_button).performClick()
        // The progress layout is visible right after the click, proving the upload started; it
        // must be gone again once transferInProgress is false.
        assertEquals(View.VISIBLE, activity.mDataBinding.backupProgressLayout.visibility)
        waitFor { !activity.transferInProgress }
        assertEquals(View.GONE, activity.mDataBinding.backupProgressLayout.visibility)
        // The upload progress bar's maximum must equal the backup size the private BackupManager
        // computed.
        assertEquals(activity.backupManager().backupSize, activity.mDataBinding.backupUploadProgressBar.max)
        // The config read after the upload names its date, which restore needs.
        waitFor { activity.mLastBackUpDate.isNotEmpty() }
        // A later change, backed up again: the restore reads the latest backup.
        val fifth = home.change("5")
        activity.findViewById<View>(R.id.backUpPage_backup_button).performClick()
        waitFor { !activity.transferInProgress }

        // Data reset, as the settings' reset does: the workplace, the memo and the alarm are gone.
        Realm.deleteRealm(AlarmTestWorkplace.config)
        // The in-memory workplace is cleared too, otherwise CompanyManager would still hold the
        // deleted workplace.
        CompanyManager.company = null
        background { database.memoDao().deleteAllMemo(); database.alarmDao().deleteAll() }
        // Confirms the reset really left no workplace before the restore is tried.
        Realm.getDefaultInstance().use { assertEquals(0, it.companyDao().findAll().size) }

        // Restore: the sheet's restore button, then the confirm dialog's.
        activity.findViewById<View>(R.id.backUpPage_restore_button).performClick()
        idle()
        // single() fails if the sheet is missing or shown twice.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BackUpSheetDialog>().single()
        sheet.requireDialog().findViewById<View>(R.id.backUpSheet_download_button).performClick()
        idle()
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().single()
        (confirm.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Visible progress here shows the restore transfer began after the positive button.
        assertEquals(View.VISIBLE, activity.mDataBinding.backupProgressLayout.visibility)
        waitFor { !activity.transferInProgress }

        Realm.getDefaultInstance().use { realm ->
            val company = realm.companyDao().findAll().single()
            assertEquals("Plant", company.name)
            assertEquals("Day,Night,Off", company.patterns.single().pattern)
            assertEquals(listOf("Day", "Night", "Off"), company.work_types.sortedBy { it.sort }.map { it.name })
        }
        assertEquals("Plant", CompanyManager.company?.name)
        assertEquals(listOf("Dentist"), background { database.memoDao().getAll().map { it.text } })
        val alarms = background { database.alarmDao().getAll() }
        // The alarm stored as alarm("Night", 6, 40) must come back with user label "Wake up", hour
        // 6 and minute 40.
        assertEquals(listOf("Wake up" to 6), alarms.map { it.user_label to it.hour })
        assertEquals(40, alarms.single().minute)
        // A fresh home starts without CompanyManager.company set by the test, so it must draw days
        // 3 and 5 from the restored data.
        val restored = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf(third, fifth), listOf("3", "5").map { restored.cell(it).changedWorkType?.name })
    }

    /**
     * Finds the calendar cell for a day number among the views whose content description contains
     * that text.
     */
    private fun MainActivity.cell(day: String): CalendarDayView {
        val found = ArrayList<View>()
        // This match is a substring match, so "3" also finds cells like "13 Day" or "30 Off".
        window.decorView.findViewsWithText(found, day, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        // Keeping only descriptions that start with the number and a space picks "3 Night" but not
        // "13 Day"; first throws when no cell matches.
        return found.filterIsInstance<CalendarDayView>().first { it.contentDescription.toString().startsWith("$day ") }
    }

    /** Changes the day to a work its pattern doesn't give it, through the home day panel; answers that work. */
    private fun MainActivity.change(day: String): String {
        cell(day).performClick()
        // Picks the first of Day, Night, Off unlike the day's current type; a Night day becomes
        // Day, a Day day becomes Night.
        val work = listOf("Day", "Night", "Off").first { it != cell(day).workType?.name }
        changeWork(work)
        return work
    }

    /**
     * Reads the private backupManager field by reflection, so renaming or retyping that field
     * breaks this helper.
     */
    private fun BackUpActivity.backupManager() =
        BackUpActivity::class.java.getDeclaredField("backupManager").apply { isAccessible = true }.get(this)
            as com.syvirio.todaywork.data.manager.BackupManager

    /**
     * Runs every task already due on the paused main looper without moving its clock.
     */
    private fun idle() = Shadow.extract<ShadowPausedLooper>(Looper.getMainLooper()).idle()

    /**
     * Polls until done() holds or 20 seconds pass; each pass waits up to 50 ms for work posted
     * from other threads, then runs it on the main looper.
     */
    private fun waitFor(done: () -> Boolean) {
        val main = Shadow.extract<ShadowPausedLooper>(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            main.poll(50)
            main.idle()
        }
        // done() is checked once more after the loop, so a condition met on the last pass still
        // passes and a timeout fails with "timed out".
        assertTrue("timed out", done())
    }
}
