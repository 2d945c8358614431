/*
 * Puts one workplace with two groups into a separate Realm and places the app's widgets through
 * Robolectric's shadow AppWidgetManager. It checks what the week, co-work, three-day and small
 * month widgets draw, and the configure and ad screens reached from them. store runs before every
 * test and clears both preference files and the widgets' stored months; drop then deletes the
 * Realm and nulls CompanyManager.company, so tests share no state. Expected shifts come from
 * workOn, which recomputes the pattern from the first of the month instead of reading the widget's
 * data. The server test uses a GroupFixture backend, and the calendar test registers Instances as
 * the device calendar's provider.
 */
package com.syvirio.todaywork.widget

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import com.syvirio.todaywork.data.realm.CalendarExcept
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.R
import com.syvirio.todaywork.WidgetAdActivity
import com.syvirio.todaywork.WidgetConfigureActivity
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.google.gson.JsonObject
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.ConfigDTO
import com.syvirio.todaywork.data.network.model.UserCompanyDataDto
import com.syvirio.todaywork.data.network.model.UserCompanyDto
import com.syvirio.todaywork.data.network.model.UserPatternDTO
import io.realm.Realm
import io.realm.RealmConfiguration
import org.joda.time.DateTime
import org.joda.time.Days
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * A workplace "Plant" whose group A (this user's) works Day, Night, Off from the 1st of this month
 * and group B Swing every day, drawn by the widgets placed through Robolectric's app-widget host.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val config = RealmConfiguration.Builder().name("widgets-test").build()
    /**
     * A getter, so every use asks Robolectric for the application of the running test instead of
     * keeping one from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Taken at the start of the day, so Days.daysBetween against the start of today counts whole
     * days exactly.
     */
    private val firstOfMonth = DateTime().withDayOfMonth(1).withTimeAtStartOfDay()
    private val pattern = listOf("Day", "Night", "Off")

    @Before
    fun store() {
        com.syvirio.todaywork.util.ActiveDelegates.forget()
        com.syvirio.todaywork.util.ViewModelFactories.forget()
        Realm.init(app)
        Realm.setDefaultConfiguration(config)
        val first = firstOfMonth.toString("yyyy-MM-dd")
        // Group A has no user id and the default sort; group B has sort 2 and user id 7. Work type
        // ids 1 to 4 follow the order Day, Night, Off, Swing.
        val company = CompanyListResult(
            1, "Plant", 1, 1,
            arrayListOf(
                PatternG(10, "A", "Day,Night,Off", true, first, first, company = 1),
                PatternG(11, "B", "Swing", true, first, first, company = 1, sort = 2, user_id = 7)
            ),
            arrayListOf("Day", "Night", "Off", "Swing").mapIndexedTo(ArrayList()) { i, name -> WorkTypeG(i + 1, name, "#000000", "#ffffff", false, i + 1, "", "", 1) },
            created_at = ""
        )
        CompanyManager.company = company
        CompanyManager.selectedGroupId = CompanyManager.createRealmCompany(company, false)
        // clear() and the puts go out in one commit, so only these two keys remain from whatever
        // an earlier test stored.
        app.getSharedPreferences("common", Context.MODE_PRIVATE).edit().clear()
            .putInt("common_self_company_id", 1).putInt("common_selected_group_id", CompanyManager.selectedGroupId).commit()
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().clear().commit()
        WorkManager.removeAllShiftMonthForWidget()
    }

    @After
    fun drop() {
        // CompanyManager is a singleton object, so without this the company set in store would
        // carry into the next test.
        CompanyManager.company = null
        Realm.deleteRealm(config)
    }

    /**
     * The shadow's createWidget makes a widget of the given provider and layout and returns its
     * id. getViewFor gives the view drawn for that id. Later onUpdate calls replace that view, so
     * tests read it again after updating.
     */
    private fun place(provider: Class<out android.appwidget.AppWidgetProvider>, layout: Int): Pair<Int, View> {
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val id = manager.createWidget(provider, layout)
        return id to manager.getViewFor(id)
    }

    /**
     * An invisible TextView reads as an empty string, so the list keeps one entry per id and lines
     * up with the expected days.
     */
    private fun texts(view: View, ids: List<Int>) = ids.map { view.findViewById<TextView>(it) }
        .map { if (it.visibility == View.VISIBLE) it.text.toString() else "" }

    /** The pattern's work on the day `plus` days from today. */
    private fun workOn(plus: Int) = pattern[Days.daysBetween(firstOfMonth, DateTime().withTimeAtStartOfDay().plusDays(plus)).days % 3]

    @Test
    fun aWeekWidgetShowsTheNextSevenDaysWork() {
        val (_, view) = place(Day7Widget::class.java, R.layout.widget_day7)

        val ids = listOf(R.id.widget7day_workType1_textView, R.id.widget7day_workType2_textView, R.id.widget7day_workType3_textView,
            R.id.widget7day_workType4_textView, R.id.widget7day_workType5_textView, R.id.widget7day_workType6_textView, R.id.widget7day_workType7_textView)
        // For example, on the 5th, workOn(0) counts 4 days from the 1st, and 4 % 3 = 1 gives
        // Night. workOn(6) counts 10 days, and 10 % 3 = 1 gives Night again. Days past the month's
        // end keep counting from the 1st, so the pattern runs on unbroken.
        assertEquals((0 until 7).map { workOn(it) }, texts(view, ids))
        // the first column is today, with its weekday under the date
        assertTrue(view.findViewById<TextView>(R.id.widget7day_day1_textView).text.startsWith("%02d".format(DateTime().dayOfMonth)))
    }

    @Test
    fun aThemeChosenWhilePlacingTheWidgetChangesItsColours() {
        val (id, view) = place(Day7Widget::class.java, R.layout.widget_day7)
        // Before any theme is chosen, the root background is opaque white.
        assertEquals(0xFFFFFFFF.toInt(), (view.findViewById<View>(R.id.widget7day_root_layout).background as ColorDrawable).color)
        val manager = AppWidgetManager.getInstance(app)
        // Gives the placed id a provider entry in the shadow manager before the configure screen
        // is built for that id.
        shadowOf(manager).putWidgetInfo(id, AppWidgetProviderInfo().apply { provider = ComponentName(app, Day7Widget::class.java) })

        // the launcher opens the configure screen with the new widget's id
        val activity = Robolectric.buildActivity(WidgetConfigureActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get()
        // the theme row opens the picker; black is what the picker tells the screen
        activity.findViewById<View>(R.id.widgetConfig_theme_textView).performClick()
        // The picker is a dialog fragment, which is attached only once the main looper runs the
        // pending fragment transaction.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.fragments.single() is com.syvirio.todaywork.dialog.ThemeManager)
        // Calls the activity's handler directly, in place of a tap inside the picker.
        activity.onClickBlackTheme()
        activity.findViewById<View>(R.id.widgetConfig_use_button).performClick()

        // A configure screen has to return RESULT_OK with the same widget id for the launcher to
        // keep the widget.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(id, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        // The black theme is stored as 1 under common_widget_theme, and the redraw below must pick
        // it up.
        assertEquals(1, app.getSharedPreferences("common", Context.MODE_PRIVATE).getInt("common_widget_theme", -1))
        // the update the launcher then sends redraws the placed widget on the black theme
        Day7Widget().onUpdate(app, manager, intArrayOf(id))
        val root = shadowOf(manager).getViewFor(id)
        assertEquals(0xFF000000.toInt(), (root.findViewById<View>(R.id.widget7day_root_layout).background as ColorDrawable).color)
    }

    @Test
    fun aCoWorkWidgetShowsTheOtherGroupsDay() {
        val (_, view) = place(CoWorkDay7Widget::class.java, R.layout.widget_cowork_day7)

        val rows = view.findViewById<ViewGroup>(R.id.widget7dayCoWork_main_layout)
        // associate keys the rows by group name, so each group must appear once. The first work
        // column holds today.
        val byGroup = (0 until rows.childCount).map { rows.getChildAt(it) }.associate { row ->
            row.findViewById<TextView>(R.id.widget7dayCoWorkGroup_name_textView).text.toString() to
                row.findViewById<TextView>(R.id.widget7dayCoWorkGroup_workType1_textView).text.toString()
        }
        assertEquals(mapOf("A" to workOn(0), "B" to "Swing"), byGroup)
        // today is marked in this user's own group only
        val ownRow = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.widget7dayCoWorkGroup_name_textView).text == "A" }
        assertEquals(View.VISIBLE, ownRow.findViewById<View>(R.id.widget7dayCoWorkGroup_today1_imageView).visibility)
    }

    @Test
    fun aCoWorkWidgetOfAGroupJoinedOnTheServerShowsAnotherMembersDay() {
        // The fixture runs the backend used for sign-up, groups and chat. The finally block stops
        // it even when an assertion fails.
        val f = com.syvirio.todaywork.group.GroupFixture()
        try {
            // the widget is on the home screen, drawn from this phone's workplace
            val (id, _) = place(CoWorkDay7Widget::class.java, R.layout.widget_cowork_day7)
            // Lee works group C of the same workplace, Night, Off from the 1st, and shares it in a group
            val lee = f.signUp("Lee")
            f.signIn(lee)
            val api = RetrofitManager.retrofitService
            val first = firstOfMonth.toString("yyyy-MM-dd")
            // Lee's workplace, pattern group C (id 20) and config are uploaded, so the group Lee
            // shares carries Night, Off from the 1st.
            api.inputUserCompany(arrayListOf(UserCompanyDto(null, null, 1, "Plant", "", "", 1))).execute()
            api.inputUserCompanyData(arrayListOf(UserCompanyDataDto(1, arrayListOf(
                UserPatternDTO(null, null, 20, 1, "C", true, "Night,Off", first, first)), ArrayList()))).execute()
            api.inputConfig(ConfigDTO(1, 20)).execute()
            // createGroup returns the channel id that Kim joins and that common_cowork_id points
            // the widget at.
            val channelId = f.backend.createGroup(lee, "Night shift", "")
            // this user joins it, as the invite does, and the widget is asked to update
            f.signIn(f.signUp("Kim"))
            var chatUser = false
            // checkChatUserId answers through a callback, so the flag is polled until it is set
            // before Kim joins.
            RetrofitManager.checkChatUserId({ chatUser = true }, {})
            f.waitFor { chatUser }
            assertEquals(true, RetrofitManager.retrofitService.joinChatUser(channelId, JsonObject()).execute().body()!!.success)
            app.getSharedPreferences("common", Context.MODE_PRIVATE).edit().putString("common_cowork_id", channelId).commit()
            val manager = AppWidgetManager.getInstance(app)
            CoWorkDay7Widget().onUpdate(app, manager, intArrayOf(id))

            // This is the two-step pattern. For example, on the 5th, 4 days from the 1st, 4 % 2 =
            // 0 gives Night.
            val today = listOf("Night", "Off")[Days.daysBetween(firstOfMonth, DateTime().withTimeAtStartOfDay()).days % 2]
            // Reads the drawn view anew on each call, since every redraw replaces it.
            fun rows(): List<Pair<String, String>> {
                val rows = shadowOf(manager).getViewFor(id).findViewById<ViewGroup>(R.id.widget7dayCoWork_main_layout)
                return (0 until rows.childCount).map { rows.getChildAt(it) }.map { row ->
                    row.findViewById<TextView>(R.id.widget7dayCoWorkGroup_name_textView).text.toString() to
                        row.findViewById<TextView>(R.id.widget7dayCoWorkGroup_workType1_textView).text.toString()
                }
            }
            // The rows may still change after onUpdate returns, so the check polls until the only
            // row left is Lee's with today's work. The A and B rows from the local workplace must
            // be gone.
            f.waitFor { rows() == listOf("Lee" to today) }
        } finally {
            f.stop()
        }
    }

    /** The device calendar: one event, "Dentist", on every day asked for, in the calendar "Work". */
    class Instances : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query gets the same single row. MatrixCursor takes the caller's projection as its
         * columns and places the ten values by position. addRow throws if the projection does not
         * have exactly ten columns.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { addRow(arrayOf("com.google", "me@example.org", "Work", "Dentist", 0xff3a6fd8.toInt(), 0, 0L, 0L, 0, 0)) }
        /**
         * Type lookups and writes are not supported: they return null, or 0 rows changed.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Reads the first day's memo column of the three-day widget. Children without an event text
     * view are skipped.
     */
    private fun eventsOfToday(id: Int): List<String> {
        val day = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById<ViewGroup>(R.id.widget3day_memo1_layout)
        return (0 until day.childCount).mapNotNull { day.getChildAt(it).findViewById<TextView>(R.id.widget_event_textView)?.text?.toString() }
    }

    /**
     * Polls for up to five seconds, running the main looper between reads so posted redraws can
     * happen. It returns the last read, so a timeout shows the actual events in the assertion.
     */
    private fun waitFor(id: Int, expected: List<String>): List<String> {
        val end = System.currentTimeMillis() + 5000
        while (eventsOfToday(id) != expected && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return eventsOfToday(id)
    }

    @Test
    fun aDeviceCalendarEventShowsUnderItsDayUntilItsCalendarIsLeftOut() {
        // The permission is granted before the widget is placed, so its first draw is allowed to
        // read the calendar.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)
        // Registers Instances under the calendar authority, so the widget's calendar queries reach
        // it.
        Robolectric.setupContentProvider(Instances::class.java, CalendarContract.AUTHORITY)
        val (id, _) = place(Day3Widget::class.java, R.layout.widget_day3)
        assertEquals(listOf("Dentist"), waitFor(id, listOf("Dentist")))

        // the calendar is switched off in the settings' calendar page, then the widget updates
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.createObject(CalendarExcept::class.java, 1).apply { type = "com.google"; name = "me@example.org"; displayName = "Work" } }
        }
        // The CalendarExcept entry carries the same three strings as the first values of the row
        // Instances returns. After this update the Dentist event must disappear.
        Day3Widget().onUpdate(app, AppWidgetManager.getInstance(app), intArrayOf(id))
        assertEquals(emptyList<String>(), waitFor(id, emptyList()))
    }

    @Test
    fun aNonPremiumUsersSmallMonthWidgetEndsWhenItsPeriodEnds() {
        val prefs = app.getSharedPreferences("common", Context.MODE_PRIVATE)
        // An expiry one day ahead keeps the widget usable when it is placed.
        prefs.edit().putLong("common_month_widget_expired", DateTime().plusDays(1).millis).commit()
        val (id, view) = place(SmallMonthWidget::class.java, R.layout.widget_small_month)
        assertEquals(View.GONE, view.findViewById<View>(R.id.widgetSmallMonth_expired_layout).visibility)

        // the period ends; the next update (at the day change) redraws it
        prefs.edit().putLong("common_month_widget_expired", DateTime().minusMinutes(1).millis).commit()
        // Moving the expiry one minute into the past and calling onUpdate stands in for the redraw
        // at the day change.
        SmallMonthWidget().onUpdate(app, AppWidgetManager.getInstance(app), intArrayOf(id))

        val ended = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id)
        assertEquals(View.VISIBLE, ended.findViewById<View>(R.id.widgetSmallMonth_expired_layout).visibility)
        ended.findViewById<View>(R.id.widgetSmallMonth_expired_button).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WidgetAdActivity::class.java.name, started.component!!.className)

        // the ad screen asks the ad stand-ins; neither fills, so "Watch an ad" says there is none and grants nothing
        val ad = Robolectric.buildActivity(WidgetAdActivity::class.java, started).setup().get()
        // Polls for up to five seconds until the progress layer closes, running the main looper
        // between checks.
        val end = System.currentTimeMillis() + 5000
        while (ad.findViewById<View>(R.id.widgetAd_progress_layout).visibility == View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(View.GONE, ad.findViewById<View>(R.id.widgetAd_progress_layout).visibility)
        // With no ad to show, tapping the month widget button must show reward_no_ad and leave the
        // stored expiry in the past.
        ad.findViewById<View>(R.id.widgetAd_monthWidget_button).performClick()
        assertEquals(app.getString(R.string.reward_no_ad), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(prefs.getLong("common_month_widget_expired", 0) < System.currentTimeMillis())
    }

    @Test
    fun aMonthWidgetsConfigureScreenAsksTheTimeOfTheHostInItsSetting() {
        // Set before the configure screen is built, so the property is in place when that screen
        // asks for the time.
        System.setProperty("ntp.host", "127.0.0.1")
        val (id, _) = place(SmallMonthWidget::class.java, R.layout.widget_small_month)
        // As in the theme test, the placed id needs a provider entry before the configure screen
        // opens for it.
        shadowOf(AppWidgetManager.getInstance(app)).putWidgetInfo(id, AppWidgetProviderInfo().apply { provider = ComponentName(app, SmallMonthWidget::class.java) })

        val activity = Robolectric.buildActivity(WidgetConfigureActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get()
        // timeFetched is polled for up to five seconds, with the main looper run between checks,
        // before the use button is pressed.
        val end = System.currentTimeMillis() + 5000
        while (!activity.timeFetched && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        activity.findViewById<View>(R.id.widgetConfig_use_button).performClick()

        assertTrue(activity.timeFetched)
        // A failed time lookup would show fail_get_time_toast, so the latest toast must be
        // anything else.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != app.getString(R.string.fail_get_time_toast))
    }
}
