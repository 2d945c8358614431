/*
 * Drives the pattern-entry screen in direct-make mode on a temporary company kept in
 * CompanyManager and a throwaway Realm. Setup gives company 1 a group 10 with an empty pattern and
 * work types Day, Night and Off with ids 1 to 3. The Realm is deleted after each test. click lays
 * out a RecyclerView and taps the first child whose tag matches. all flattens a view tree so a
 * calendar day can be found by its date tag.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.data.ChangeWorkG
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.view.CalendarPagerAdapter
import com.syvirio.todaywork.view.CalendarViewPager
import io.realm.Realm
import io.realm.RealmConfiguration
import java.time.Duration
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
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
import util.AppSettings

/** A new workplace (temp company) whose group 10 has no pattern yet, as CompanyActivity hands it to the pattern screen. */
@RunWith(RobolectricTestRunner::class)
class WorkInputV2ActivityTest {
    private val config = RealmConfiguration.Builder().name("work-input-test").build()
    /**
     * Matched against calendar cell tags as a midnight-UTC DateTime for the first of the current
     * month.
     */
    private val firstOfMonth = LocalDate.now().withDayOfMonth(1).toDateTimeAtStartOfDay(DateTimeZone.UTC)

    @Before
    fun store() {
        Realm.init(RuntimeEnvironment.getApplication())
        Realm.setDefaultConfiguration(config)
        CompanyManager.tempCompany = CompanyListResult(
            1, "Plant", 1, 1,
            arrayListOf(PatternG(10, "A", "", true, "2024-03-01", "2024-03-01", company = 1, local_change_works = arrayListOf<ChangeWorkG>())),
            arrayListOf("Day", "Night", "Off").mapIndexedTo(ArrayList()) { i, name -> WorkTypeG(i + 1, name, "#000000", "#ffffff", false, i + 1, "", "", 1) },
            created_at = ""
        )
        CompanyManager.tempGroupId = 10
    }

    @After
    fun drop() {
        Realm.deleteRealm(config)
    }

    /**
     * Idles for 300 ms of looper time, so delayed posts on the main thread also run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun View.all(): List<View> =
        if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).all() } else listOf(this)

    private fun RecyclerView.click(match: (Any?) -> Boolean) {
        // A RecyclerView has no child views until it is measured and laid out. The 3000 px width
        // gives it room to bind its items.
        measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        layout(0, 0, 3000, measuredHeight)
        (0 until childCount).map { getChildAt(it) }.first { match(it.tag) }.performClick()
        idle()
    }

    private fun start() = Robolectric.buildActivity(WorkInputV2Activity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WorkInputV2Activity::class.java).putExtra("makeDirect", true))
        .setup().get().also { idle() }

    @Test
    fun aPatternSavedForTheNewWorkplaceGivesItsShifts() {
        val activity = start()
        val workTypes = activity.findViewById<RecyclerView>(R.id.workInput_workTypes_recyclerView)
        // Each tap appends that type, so the pattern becomes Day,Night,Off, as asserted below.
        listOf("Day", "Night", "Off").forEach { name -> workTypes.click { (it as? WorkTypeG)?.name == name } }
        // The pattern starts on the first of this month.
        activity.findViewById<View>(R.id.workInput_startDate_textView).performClick()
        // After the start-date tap, the cell tagged with firstOfMonth is clicked.
        activity.findViewById<View>(R.id.workInput_calendarViewPager).all().first { it.tag == firstOfMonth }.performClick()
        idle()
        activity.findViewById<View>(R.id.workInput_save_button).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("isMakeDirect", false))
        val group = CompanyManager.tempCompany!!.patterns.single()
        assertEquals("Day,Night,Off", group.pattern)

        // CompanyActivity stores the workplace it was given back.
        CompanyManager.company = CompanyManager.tempCompany
        // The group id returned by createRealmCompany becomes the selected group.
        CompanyManager.selectedGroupId = CompanyManager.createRealmCompany(CompanyManager.tempCompany!!, false)
        WorkManager.setWorkPattern(CompanyManager.company!!)
        WorkManager.removeAllShiftMonth()
        val month = WorkManager.getShiftMonth(firstOfMonth.year, firstOfMonth.monthOfYear)!!
        // Day 4 comes back to Day: the three-turn pattern repeats from the 1st.
        assertEquals(listOf("Day", "Night", "Off", "Day"), (1..4).map { month.getDay(it)!!.dayWorkType!!.name })
    }

    @Test
    fun backWithAnUnsavedPatternAsksFirst() {
        val activity = start()
        val workTypes = activity.findViewById<RecyclerView>(R.id.workInput_workTypes_recyclerView)
        workTypes.click { (it as? WorkTypeG)?.name == "Night" }
        workTypes.click { (it as? WorkTypeG)?.name == "Day" }
        // The item tagged with the delete string removes the last turn, leaving Night.
        workTypes.click { it == R.string.workinput_delete }
        activity.findViewById<View>(R.id.workInput_back_button).performClick()

        // Back with unsaved changes keeps the screen open. The edit lives only in the view model,
        // while the company's pattern stays empty.
        assertFalse(activity.isFinishing)
        assertEquals("Night", activity.workInputViewModel.workPattern.value!!.pattern)
        assertEquals("", CompanyManager.tempCompany!!.patterns.single().pattern)
    }

    @Test
    fun backFromTheWorkTypeEditKeepsTheMonthPagedTo() {
        val activity = start()
        // Pages one month past today's page.
        activity.findViewById<CalendarViewPager>(R.id.workInput_calendarViewPager).currentItem = CalendarPagerAdapter.TODAY_PAGE + 1
        idle()
        activity.onClickWorkTypeEdit()
        idle()
        activity.findViewById<View>(R.id.workInput_back_button).performClick()
        idle()

        // The title still shows next month after returning from the work-type editor.
        assertEquals(AppSettings.getYearMonthString(firstOfMonth.plusMonths(1).toDate(), true),
            activity.findViewById<TextView>(R.id.workInput_title_textView).text.toString())
    }

    @Test
    fun theTutorialOnceSeenForwardsToThePatternScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Marks the tutorial as seen, so it forwards at once.
        app.getSharedPreferences("common", Context.MODE_PRIVATE).edit().putBoolean("common_is_first_work_edit", false).commit()
        val tutorial = Robolectric.buildActivity(WorkInputTutorialActivity::class.java,
            Intent(app, WorkInputTutorialActivity::class.java).putExtra("makeDirect", true)).setup().get()

        val next = shadowOf(tutorial).nextStartedActivity
        assertEquals(WorkInputV2Activity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("makeDirect", false))
        // FLAG_ACTIVITY_FORWARD_RESULT sends the pattern screen's result to the tutorial's caller.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0)
        assertTrue(tutorial.isFinishing)
    }
}
