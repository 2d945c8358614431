/*
 * Stores one workplace in a separate Realm and checks what the month widget and the co-work month
 * list draw from it. The workplace has a single group whose Day, Night, Off pattern starts on the
 * first of this month. The @Before steps must run in order: Realm is initialised and made the
 * default before createRealmCompany writes to it, the preference keys then point the widgets at
 * that company and group, and the widget's stored months are cleared. Two of the tests differ only
 * in the reward expiry stored in preferences, which decides whether the expired layer covers the
 * month.
 */
package com.syvirio.todaywork.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.WorkTypeG
import io.realm.Realm
import io.realm.RealmConfiguration
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A workplace with the pattern Day, Night, Off from the first of this month, drawn by the month widget. */
@RunWith(RobolectricTestRunner::class)
class MonthWidgetTest {
    /**
     * A named file apart from the app's default Realm, deleted after every test so each test
     * starts from an empty store.
     */
    private val config = RealmConfiguration.Builder().name("month-widget-test").build()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This value keeps the current time of day, and only its date part goes into the pattern
     * dates; currentMonth below is taken at the start of that day.
     */
    private val firstOfMonth = DateTime().withDayOfMonth(1)

    @Before
    fun store() {
        Realm.init(app)
        Realm.setDefaultConfiguration(config)
        // Work type ids run 1 to 3 in the order Day, Night, Off, matching the names in the pattern
        // string.
        val company = CompanyListResult(
            1, "Plant", 1, 1,
            arrayListOf(PatternG(10, "A", "Day,Night,Off", true, firstOfMonth.toString("yyyy-MM-dd"), firstOfMonth.toString("yyyy-MM-dd"), company = 1)),
            arrayListOf("Day", "Night", "Off").mapIndexedTo(ArrayList()) { i, name -> WorkTypeG(i + 1, name, "#000000", "#ffffff", false, i + 1, "", "", 1) },
            created_at = ""
        )
        CompanyManager.company = company
        CompanyManager.selectedGroupId = CompanyManager.createRealmCompany(company, false)
        app.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
            .putInt("common_self_company_id", 1).putInt("common_selected_group_id", CompanyManager.selectedGroupId).commit()
        WorkManager.removeAllShiftMonthForWidget()
        MonthWidget.currentMonth = firstOfMonth.withTimeAtStartOfDay()
    }

    @After
    fun drop() {
        Realm.deleteRealm(config)
    }

    private fun placeWidget(): View {
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val id = manager.createWidget(MonthWidget::class.java, R.layout.widget_month)
        return manager.getViewFor(id)
    }

    /**
     * Walks the view tree depth first and collects the text of every visible TextView with the
     * given id. Hidden cells are left out, so the day and shift lists come out in the same cell
     * order.
     */
    private fun textsOf(view: View, id: Int, out: MutableList<String> = ArrayList()): List<String> {
        if (view.id == id && view is TextView && view.visibility == View.VISIBLE) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) textsOf(view.getChildAt(i), id, out)
        return out
    }

    @Test
    fun aRewardedWidgetDrawsThisMonthsShiftsFromRealm() {
        app.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
            .putLong("common_month_widget_expired", DateTime().plusDays(7).millis).commit()

        val view = placeWidget()

        assertEquals(View.GONE, view.findViewById<View>(R.id.widgetMonth_expired_layout).visibility)
        // every cell shows its day and shift; the first of the month ("M.01") starts the pattern
        val days = textsOf(view, R.id.widgetMonth_day_textView)
        val shifts = textsOf(view, R.id.widgetMonth_workType_textView)
        assertEquals(days.size, shifts.size)
        // The pattern starts on the first. Counting from that cell, the fourth day, three days
        // later, wraps back to Day.
        val first = days.indexOfFirst { it.endsWith(".01") }
        assertEquals(listOf("Day", "Night", "Off", "Day"), shifts.subList(first, first + 4))
    }

    @Test
    fun aWidgetWhoseRewardRanOutShowsTheAdAndSubscribeLayer() {
        app.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
            .putLong("common_month_widget_expired", DateTime().minusDays(1).millis).commit()

        val view = placeWidget()

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.widgetMonth_expired_layout).visibility)
        // The click should start WidgetAdActivity with a type extra of 5, which is read back from
        // the shadow application's queue of started activities.
        view.findViewById<View>(R.id.widgetMonth_expired_button).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.syvirio.todaywork.WidgetAdActivity", started.component!!.className)
        assertEquals(5, started.getIntExtra("type", 0))
    }

    @Test
    fun theCoWorkMonthListShowsTheWorkOfEachDay() {
        // onDataSetChanged is called first, as a widget host does before asking a
        // RemoteViewsFactory for rows.
        val factory = widgetbase.WidgetViewsFactory(app).apply { onDataSetChanged() }

        // the first row holds the first of the month, which starts the pattern
        val week = factory.getViewAt(0).apply(app, android.widget.FrameLayout(app))
        // The RemoteViews row is applied into a new FrameLayout so there are real views to search.
        // If Day is missing, the assertion message lists every work text that was found.
        assertTrue(textsOf(week, R.id.widgetSmallMonth_workType_textView).toString(),
            textsOf(week, R.id.widgetSmallMonth_workType_textView).contains("Day"))
    }
}
