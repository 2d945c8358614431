/*
 * Exercises the home screen against a workplace that is written to a dedicated Realm before each
 * test. The preferences select company 1 and group 10. Tests start activities with Robolectric and
 * read the calendar through day cells found by content description. Further tests cover the
 * launcher's login against a local test backend, the watch sync over the Wearable message client,
 * the co-work view's drawn text, editing a pattern and returning home, and a Monday-first setting
 * that is also seen by the month widget. CompanyManager.company is static, so it is nulled on both
 * sides of every test, and drop deletes the Realm file afterwards.
 */
package com.syvirio.todaywork

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Wearable
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.syvirio.todaywork.calendar.CalendarDayView
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.util.DataLayerListenerService
import com.google.gson.JsonParser
import java.time.LocalDate
import com.syvirio.todaywork.view.CoworkWeekView
import com.syvirio.todaywork.data.manager.ConfigManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.widget.MonthWidget
import android.appwidget.AppWidgetManager
import androidx.recyclerview.widget.RecyclerView
import org.joda.time.DateTime
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.syvirio.todaywork.data.network.TestBackend
import android.os.Looper
import java.time.Duration
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** A workplace "Plant" whose group A works Day, Night, Off from the 1st of this month and group B (another member) Swing every day. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * A named configuration used as the default, so that deleteRealm in drop removes exactly the
     * file these tests wrote.
     */
    private val config = RealmConfiguration.Builder().name("main-test").build()
    /**
     * The first day of the current month, as "yyyy-MM-01". Both groups' patterns start here, so
     * day n shows pattern entry (n - 1) % 3.
     */
    private val first = SimpleDateFormat("yyyy-MM-01", Locale.US).format(Calendar.getInstance().time)

    @Before
    fun store() {
        val app = RuntimeEnvironment.getApplication()
        Realm.init(app)
        Realm.setDefaultConfiguration(config)
        // Company 1, "Plant", has group A (id 10) cycling Day, Night, Off and group B (id 11, sort
        // 2, user_id 7) working Swing, both from the 1st. The work types get ids 1 to 4 in list
        // order: Day 1, Night 2, Off 3, Swing 4.
        val company = CompanyListResult(
            1, "Plant", 1, 1,
            arrayListOf(
                PatternG(10, "A", "Day,Night,Off", true, first, first, company = 1),
                PatternG(11, "B", "Swing", true, first, first, company = 1, sort = 2, user_id = 7)
            ),
            arrayListOf("Day", "Night", "Off", "Swing").mapIndexedTo(ArrayList()) { i, name -> WorkTypeG(i + 1, name, "#000000", "#ffffff", false, i + 1, "", "", 1) },
            created_at = ""
        )
        CompanyManager.createRealmCompany(company, false)
        // commit writes the preferences synchronously, so they are in place before the activity
        // built later reads them. The selected group 10 makes home show group A.
        app.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
            .putInt("common_self_company_id", 1).putInt("common_selected_group_id", 10).commit()
        // The object property outlives a single test, so it is nulled here to keep an earlier
        // test's value from carrying over.
        CompanyManager.company = null
    }

    @After
    fun drop() {
        CompanyManager.company = null
        // Removing the file leaves the next test with only what store writes.
        Realm.deleteRealm(config)
    }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * findViewsWithText matches content descriptions that contain the text, so "1" would also
     * match cells for 10, 11 or 21. Keeping only CalendarDayViews whose description starts with "1
     * " narrows the match to day 1. If another month's cell also matches, the first one in view
     * order wins.
     */
    private fun cell(activity: MainActivity, day: String): CalendarDayView {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, day, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        return found.filterIsInstance<CalendarDayView>().first { it.contentDescription.toString().startsWith("$day ") }
    }

    @Test
    fun theStoredWorkplacesShiftsShowInThisMonthsCalendar() {
        val activity = start()

        // The month title is expected as "yyyy.MM" of the current date.
        assertEquals(SimpleDateFormat("yyyy.MM", Locale.US).format(Calendar.getInstance().time),
            activity.findViewById<TextView>(R.id.main_month_textView).text.toString())
        // Day 1 maps to index 0 (Day), day 2 to 1 (Night) and day 3 to 2 (Off). Day 4 wraps back
        // to index 0, so it shows Day again.
        assertEquals("Day", cell(activity, "1").workType?.name)
        assertEquals("Night", cell(activity, "2").workType?.name)
        assertEquals("Off", cell(activity, "3").workType?.name)
        assertEquals("Day", cell(activity, "4").workType?.name)
    }

    @Test
    fun theLauncherLogsInAgainstTheBackendAndReachesTheHomeScreenWithThisMonthsShifts() {
        TestBackend.get()
        // the login asks Firebase for a push token: over HTTPS to a closed port on this machine
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", "1")
        // FirebaseApp registrations live for the whole process. Initializing only when none exists
        // avoids the error from registering the default app twice within one test run.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty())
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        // online: the launcher logs in only when the active network has internet
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities are attached to the current active network, so any check of that
        // network reports internet.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        val routing = Robolectric.buildActivity(RoutingActivity::class.java).setup().get()
        var next = shadowOf(routing).nextStartedActivity
        // Login finishes off the main thread, so this loop advances the main looper in 50 ms steps
        // and sleeps 20 ms between checks. It stops once RoutingActivity has started something or
        // 10 s have passed.
        val end = System.currentTimeMillis() + 10000
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            next = shadowOf(routing).nextStartedActivity
        }

        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // The default is true, so a missing "isFailLogin" extra counts as a failed login.
        assertFalse(next.getBooleanExtra("isFailLogin", true))
        // Home is built from the launcher's own intent, so the extras it carries reach
        // MainActivity.
        val home = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals("Day", cell(home, "1").workType?.name)
        assertEquals("Night", cell(home, "2").workType?.name)
    }

    @Test
    fun theWatchsSyncRequestSendsItTheWeeksWithThisMonthsShiftsAndTheUser() {
        val app = RuntimeEnvironment.getApplication()
        val received = java.util.concurrent.ConcurrentHashMap<String, String>()
        // Keeps the latest payload per message path. The map is concurrent because the listener
        // and the polling loop below may run on different threads.
        val watch = MessageClient.OnMessageReceivedListener { received[it.path] = String(it.data) }
        Wearable.peer().addListener(watch)
        try {
            // The listener service is created first so that it is present to receive the
            // "/activity" message sent next.
            Robolectric.buildService(DataLayerListenerService::class.java).create()
            Wearable.peer().sendMessage(Wearable.LOCAL_NODE_ID, "/activity", """{"activity":"MainActivity"}""".toByteArray())
            // Follows the chain that message sets off: whatever the service started is run as
            // RoutingActivity, and the activity that routing starts is then run as MainActivity.
            val routing = Robolectric.buildActivity(RoutingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            Robolectric.buildActivity(MainActivity::class.java, shadowOf(routing).nextStartedActivity).setup()
            val end = System.currentTimeMillis() + 10000
            // Waits up to 10 s for two distinct paths; the checks below read "/day_data" and
            // "/user".
            while (received.size < 2 && System.currentTimeMillis() < end) Thread.sleep(20)

            val days = JsonParser.parseString(received["/day_data"]).asJsonArray.map { it.asJsonObject }
            // 30 entries with the first 13 days before today, so the window runs from today minus
            // 13 to today plus 16.
            assertEquals(30, days.size)
            assertEquals(LocalDate.now().minusDays(13).toString(), days[0]["date"].asString)
            // The pattern Day, Night, Off runs from the 1st of this month.
            val thisMonth = days.filter { LocalDate.parse(it["date"].asString).month == LocalDate.now().month }
            assertTrue(thisMonth.isNotEmpty())
            thisMonth.forEach { day ->
                assertEquals(listOf("Day", "Night", "Off")[(LocalDate.parse(day["date"].asString).dayOfMonth - 1) % 3], day["workTypeName"].asString)
            }
            assertFalse(JsonParser.parseString(received["/user"]).asJsonObject["is_premium"].asBoolean)
        } finally {
            // The listener is removed in finally so it cannot collect messages in later tests,
            // even when an assertion here fails.
            Wearable.peer().removeListener(watch)
        }
    }

    @Test
    fun choosingADayOpensItsPanelWithThatDaysWork() {
        val activity = start()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.main_day_layout).visibility)

        cell(activity, "2").performClick()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.main_day_layout).visibility)
        // Replacing characters 8 to 10 swaps the "01" of "yyyy-MM-01" for "02", giving the date of
        // the clicked second day.
        assertEquals(first.replaceRange(8, 10, "02"), activity.findViewById<TextView>(R.id.main_day_date_textView).text.toString())
        assertEquals("Night", activity.findViewById<TextView>(R.id.main_day_work_textView).text.toString())
    }

    @Test
    fun changingTheDaysWorkShowsInThePanelAndTheCalendar() {
        val activity = start()
        cell(activity, "2").performClick()

        // Called directly on the activity while day 2 is the selected day.
        activity.changeWork("Off")

        assertEquals("Off", activity.findViewById<TextView>(R.id.main_day_work_textView).text.toString())
        // The change is read from the cell's changedWorkType; its workType is not checked.
        assertEquals("Off", cell(activity, "2").changedWorkType?.name)
    }

    @Test
    fun theCoWorkViewShowsTheOtherGroupsShift() {
        val activity = start()

        activity.findViewById<View>(R.id.main_cowork_button).performClick()

        val view = activity.findViewById<CoworkWeekView>(R.id.main_cowork_view)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.main_cowork_scrollView).visibility)
        // The co-work groups come out with A before B.
        assertEquals(listOf("A", "B"), CompanyManager.coworkGroups.map { it.group })
        val drawn = ArrayList<String>()
        // The view is laid out at 800 by 1200 so its drawing has a size to work with. Only this
        // drawText overload is overridden, so text drawn through any other overload would not be
        // recorded.
        view.layout(0, 0, 800, 1200)
        view.draw(object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                drawn.add(text)
            }
        })
        // The drawn list is passed as the failure message, so a failure shows everything that was
        // drawn.
        assertTrue(drawn.toString(), drawn.contains("B"))
        assertTrue(drawn.toString(), drawn.contains("Swing"))
    }

    @Test
    fun aPatternSavedOnThePatternScreenShowsOnHomeOnReturn() {
        // Home is paused and stopped, as when another screen covers it. The restart below then
        // runs its return path.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        home.pause().stop()
        // The pattern screen, as the workplace screen opens it for group A: Day, Night, Off becomes Off, Day.
        CompanyManager.tempCompany = CompanyManager.getCompanyWithRealm(1)
        CompanyManager.tempGroupId = 10
        val input = Robolectric.buildActivity(WorkInputV2Activity::class.java).setup().get()
        val workTypes = input.findViewById<RecyclerView>(R.id.workInput_workTypes_recyclerView)
        // Each tap measures the list at 3000 px wide and up to 400 px high, then lays it out so
        // its rows exist as children. It clicks the first child whose tag matches, then idles the
        // main looper so the click's posted updates apply before the next tap.
        fun tap(match: (Any?) -> Boolean) {
            workTypes.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
            workTypes.layout(0, 0, 3000, workTypes.measuredHeight)
            (0 until workTypes.childCount).map { workTypes.getChildAt(it) }.first { match(it.tag) }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The child tagged with the delete string's resource id is tapped three times, once for
        // each entry of Day, Night, Off.
        repeat(3) { tap { it == R.string.workinput_delete } }
        // Off is added before Day, so the new pattern runs Off, Day.
        listOf("Off", "Day").forEach { name -> tap { (it as? WorkTypeG)?.name == name } }
        input.findViewById<View>(R.id.workInput_save_button).performClick()
        // The workplace screen stores the workplace it was given back.
        WorkManager.setWithCompany(CompanyManager.tempCompany!!)

        // restart, start and resume replay the return to home after the pattern screen closes.
        home.restart().start().resume()

        // The new pattern from the 1st gives day 1 = index 0 (Off) and day 2 = index 1 (Day).
        assertEquals("Off", cell(home.get(), "1").workType?.name)
        assertEquals("Day", cell(home.get(), "2").workType?.name)
    }

    @Test
    fun mondayFirstInTheSettingsStartsTheWeeksOfHomeAndTheMonthWidgetOnMonday() {
        val app = RuntimeEnvironment.getApplication()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.setting_calendar_textView).performClick()
        // Idling the main looper lets the fragment transaction from the click commit, so
        // findFragmentById below can find the page.
        shadowOf(Looper.getMainLooper()).idle()
        val page = settings.supportFragmentManager.findFragmentById(R.id.setting_calendarSetting_container)!!.requireView()
        val found = ArrayList<View>()
        page.findViewsWithText(found, app.getString(R.string.setting_calendar_monday_first), View.FIND_VIEWS_WITH_TEXT)
        found.first().performClick()
        // 2 is Calendar.MONDAY. The default 1 is Calendar.SUNDAY, so a missing key would fail this
        // check.
        assertEquals(2, app.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("setting_calendar_start_day", 1))
        // the next start reads the settings (ConfigInitializer's ConfigManager.init)
        ConfigManager.init(app)

        // the Monday on or before the 1st opens both the home month and the widget's grid
        val monday = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        // Steps back one day at a time from the 1st until reaching a Monday. For example, if the
        // 1st is a Wednesday and the previous month has 31 days, it stops on the 30th of the
        // previous month.
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) monday.add(Calendar.DAY_OF_MONTH, -1)
        val mondayDay = monday.get(Calendar.DAY_OF_MONTH)
        try {
            val home = start()
            // The first child of the first row in the calendar layout.
            val firstCell = home.findViewById<LinearLayout>(R.id.main_calendar_layout).getChildAt(0).let { (it as LinearLayout).getChildAt(0) }
            // The content description begins with the day number, followed by a space.
            assertEquals("$mondayDay", firstCell.contentDescription.split(" ")[0])

            app.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
                .putLong("common_month_widget_expired", DateTime().plusDays(7).millis).commit()
            MonthWidget.currentMonth = DateTime().withDayOfMonth(1).withTimeAtStartOfDay()
            val manager = shadowOf(AppWidgetManager.getInstance(app))
            val widget = manager.getViewFor(manager.createWidget(MonthWidget::class.java, R.layout.widget_month))
            assertEquals("Mon", widget.findViewById<TextView>(R.id.weekDay_day1_textView).text.toString())
            val firstDay = widget.findViewById<TextView>(R.id.widgetMonth_day_textView).text.toString()
            // The day is padded to two digits, so a month that starts on a Monday must end in
            // "01".
            assertTrue(firstDay, firstDay.endsWith(String.format("%02d", mondayDay)))
        } finally {
            // startDay is a static, so it is put back to Sunday even after a failure, leaving
            // Sunday-first weeks for later tests.
            ConfigManager.startDay = Calendar.SUNDAY
        }
    }
}
