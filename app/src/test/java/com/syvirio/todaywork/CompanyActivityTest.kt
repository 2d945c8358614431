/*
 * Tests CompanyActivity, the workplace list and editor, on a Realm named company-test that setup
 * makes the default and drop() deletes. CompanyManager's static company, tempCompany and
 * selectedGroupId outlive activities, so setup resets them before each test. The helpers follow a
 * pattern through the pattern-select fragment, WorkInputTutorialActivity and WorkInputV2Activity
 * or WorkInputAllActivity. Each screen's intent is taken from the shadow's started-activity queue
 * and built by hand. Results are passed back to CompanyActivity with receiveResult, since
 * separately built activities do not deliver them on their own. homeMonth then starts MainActivity
 * with no workplace in memory and reads the calendar cells' content descriptions.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.network.TestBackend
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.data.realm.Company
import com.syvirio.todaywork.dialog.LockDialog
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A new user with no workplace: CompanyActivity opens on a new workplace to edit. */
@RunWith(RobolectricTestRunner::class)
class CompanyActivityTest {
    /**
     * A named configuration, so drop() deletes exactly this test store and nothing else.
     */
    private val config = RealmConfiguration.Builder().name("company-test").build()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Start of the first of this month in UTC; fillPattern finds the start-date cell by comparing
     * view tags with this value, so zone and time must match the tags.
     */
    private val firstOfMonth = LocalDate.now().withDayOfMonth(1).toDateTimeAtStartOfDay(DateTimeZone.UTC)

    @Before
    fun empty() {
        TestBackend.get()
        Realm.init(app)
        Realm.setDefaultConfiguration(config)
        // These static fields keep their values between tests, so each test starts with no
        // workplace, no draft and no chosen group.
        CompanyManager.company = null
        CompanyManager.tempCompany = null
        CompanyManager.selectedGroupId = -1
        // The pattern tutorial was seen, so the pattern screen opens at once.
        app.getSharedPreferences("common", Context.MODE_PRIVATE).edit().putBoolean("common_is_first_work_edit", false).commit()
    }

    @After
    fun drop() {
        Realm.deleteRealm(config)
    }

    /**
     * Advances the paused main looper by 300 ms, so work posted with a short delay runs as well as
     * work already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * Lists the view and all its descendants depth-first, parents before children.
     */
    private fun View.all(): List<View> =
        if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).all() } else listOf(this)

    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Builds the activity through its full lifecycle and lets its queued work run before handing
     * it back.
     */
    private fun start() = Robolectric.buildActivity(CompanyActivity::class.java).setup().get().also { idle() }

    /** The rows of the edit page's groups, by group name. */
    private fun CompanyActivity.groupRow(name: String): View =
        findViewById<ViewGroup>(R.id.companyEdit_group_layout).all()
            .first { it is RadioButton && it.text == name }.parent as View

    /** The one-group pattern screen as CompanyActivity opens it: Day, Night, Off from the first of this month, saved. */
    private fun inputPattern(company: CompanyActivity) {
        // nextStartedActivity pops the intent, so each call returns the next screen
        // CompanyActivity launched; the tutorial comes first.
        val tutorial = shadowOf(company).nextStartedActivity
        assertEquals(WorkInputTutorialActivity::class.java.name, tutorial.component!!.className)
        Robolectric.buildActivity(WorkInputTutorialActivity::class.java, tutorial).setup()
        // The pattern screen is found on the application's started-activity queue, not
        // CompanyActivity's.
        val input = fillPattern(shadowOf(app).nextStartedActivity)
        // Delivers the pattern screen's result code and data as the answer to the tutorial intent
        // CompanyActivity started.
        shadowOf(company).receiveResult(tutorial, shadowOf(input).resultCode, shadowOf(input).resultIntent)
        idle()
    }

    /** The pattern screen opened by intent: Day, Night, Off from the first of this month, saved. */
    private fun fillPattern(intent: Intent): WorkInputV2Activity {
        val input = Robolectric.buildActivity(WorkInputV2Activity::class.java, intent).setup().get().also { idle() }
        val workTypes = input.findViewById<RecyclerView>(R.id.workInput_workTypes_recyclerView)
        // A 3000-pixel exact width gives the work type list room to lay out every chip as a child;
        // before layout the RecyclerView has no child views to click.
        workTypes.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        workTypes.layout(0, 0, 3000, workTypes.measuredHeight)
        listOf("Day", "Night", "Off").forEach { name ->
            (0 until workTypes.childCount).map { workTypes.getChildAt(it) }.first { (it.tag as? WorkTypeG)?.name == name }.performClick()
            idle()
        }
        input.click(R.id.workInput_startDate_textView)
        // The start date is the calendar cell tagged with firstOfMonth.
        input.findViewById<View>(R.id.workInput_calendarViewPager).all().first { it.tag == firstOfMonth }.performClick()
        input.click(R.id.workInput_save_button)
        return input
    }

    /** The calendar days home shows, as a later start finds the stored workplace and group, from the 1st of this month. */
    private fun homeMonth(): List<String> {
        // Clearing the in-memory workplace makes the new home load the stored workplace and group,
        // as a later app start does.
        CompanyManager.company = null
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        return home.findViewById<View>(R.id.main_calendar_layout).all().mapNotNull { it.contentDescription?.toString() }
            .dropWhile { it != "1 Day" }
    }

    @Test
    fun aWorkplaceMadeWithTwoGroupsAndAPatternShowsItsShiftsOnHome() {
        val activity = start()
        activity.findViewById<EditText>(R.id.companyEdit_name_button).setText("Plant")
        activity.findViewById<EditText>(R.id.companyEdit_group_editText).setText("B")
        // Group A is already present on a new workplace; this adds B beside it.
        activity.click(R.id.companyEdit_addGroup_button)

        // Group A's pattern, for that group alone.
        activity.groupRow("A").findViewById<Button>(R.id.itemCompanyGroup_pattern_button).performClick()
        idle()
        // The last fragment is the pattern-select sheet just opened; its one-group button limits
        // the pattern to group A.
        activity.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.patternSelect_one_button).performClick()
        idle()
        inputPattern(activity)
        assertEquals("Day,Night,Off", activity.groupRow("A").findViewById<android.widget.TextView>(R.id.itemCompanyGroup_pattern_textView).text.toString())

        activity.click(R.id.baseTitle_save_button)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        Realm.getDefaultInstance().use { realm ->
            val stored = realm.where(Company::class.java).equalTo("name", "Plant").findFirst()!!
            // Both groups are stored, in order, though only A was given a pattern.
            assertEquals(listOf("A", "B"), stored.patterns.map { it.group })
        }

        // A three-day pattern from the 1st repeats every three days: day 4 is (4 - 1) mod 3 = 0,
        // so Day again.
        assertEquals(listOf("1 Day", "2 Night", "3 Off", "4 Day"), homeMonth().take(4))
    }

    @Test
    fun aNewUsersFirstPatternGoesThroughTheTutorialToThePatternScreenAndHome() {
        // Overrides the setup's flag so this test walks through the first-time tutorials.
        app.getSharedPreferences("common", Context.MODE_PRIVATE).edit().putBoolean("common_is_first_work_edit", true).commit()
        val activity = start()
        activity.findViewById<EditText>(R.id.companyEdit_name_button).setText("Plant")
        activity.groupRow("A").findViewById<Button>(R.id.itemCompanyGroup_pattern_button).performClick()
        idle()
        activity.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.patternSelect_one_button).performClick()
        idle()
        Robolectric.buildActivity(WorkInputTutorialActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            .click(R.id.workInput_tutorial_layout)
        // The main tutorial needs two taps before it finishes and the pattern screen is started.
        val steps = Robolectric.buildActivity(MainTutorialActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        steps.click(R.id.mainTutorial_layout)
        steps.click(R.id.mainTutorial_layout)
        assertTrue(steps.isFinishing)
        fillPattern(shadowOf(app).nextStartedActivity)

        activity.click(R.id.baseTitle_save_button)
        assertTrue(activity.isFinishing)
        assertEquals(listOf("1 Day", "2 Night", "3 Off", "4 Day"), homeMonth().take(4))
    }

    @Test
    fun thePatternsOfAllGroupsInputAtOnceReachTheWorkplace() {
        val activity = start()
        activity.findViewById<EditText>(R.id.companyEdit_group_editText).setText("B")
        activity.click(R.id.companyEdit_addGroup_button)
        activity.groupRow("A").findViewById<Button>(R.id.itemCompanyGroup_pattern_button).performClick()
        idle()
        // The all-groups button opens WorkInputAllActivity instead of the one-group pattern
        // screen.
        activity.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.patternSelect_all_button).performClick()
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WorkInputAllActivity::class.java.name, intent.component!!.className)

        // visible() attaches the window so both lists lay out and have child views to tap.
        val all = Robolectric.buildActivity(WorkInputAllActivity::class.java, intent).setup().visible().get().also { idle() }
        val calendar = all.findViewById<RecyclerView>(R.id.workInputAll_work_recyclerView)
        val workTypes = all.findViewById<RecyclerView>(R.id.workInput_workTypes_recyclerView)
        fun tap(list: RecyclerView, match: (View) -> Boolean) {
            list.all().first(match).performClick()
            idle()
        }
        val today = org.joda.time.LocalDate.now().toDateTimeAtStartOfDay(DateTimeZone.UTC)
        // Group A from today: Day, Off; group B from today: Night.
        tap(calendar) { (it.parent as? View)?.tag == today && it.tag == 0 }
        tap(workTypes) { (it.tag as? WorkTypeG)?.name == "Day" }
        tap(workTypes) { (it.tag as? WorkTypeG)?.name == "Off" }
        tap(calendar) { (it.parent as? View)?.tag == today && it.tag == 1 }
        tap(workTypes) { (it.tag as? WorkTypeG)?.name == "Night" }
        all.click(R.id.workInput_save_button)
        assertTrue(all.isFinishing)
        // The result must be handed back by hand before CompanyActivity sees the patterns.
        shadowOf(activity).receiveResult(intent, shadowOf(all).resultCode, shadowOf(all).resultIntent)
        idle()

        // Patterns follow group order: A got Day,Off and B got Night.
        assertEquals(listOf("Day,Off", "Night"), CompanyManager.tempCompany!!.patterns.map { it.pattern })
        assertEquals("Night", activity.groupRow("B").findViewById<android.widget.TextView>(R.id.itemCompanyGroup_pattern_textView).text.toString())
    }

    @Test
    fun homeLeadsANewUserToTheWorkplaceListAndItsNewWorkplace() {
        // With no stored workplace, home starts CompanyActivity and marks it as a first open.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        val next = shadowOf(home).nextStartedActivity
        assertEquals(CompanyActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isFirstOpen", false))

        val activity = Robolectric.buildActivity(CompanyActivity::class.java, next).setup().get().also { idle() }
        activity.findViewById<EditText>(R.id.companyList_search_editText).setText("Plant")
        // The search text becomes the new workplace's name, and the draft starts with the single
        // group A.
        activity.click(R.id.companyList_new_button)

        assertEquals("Plant", activity.findViewById<EditText>(R.id.companyEdit_name_button).text.toString())
        assertEquals("Plant", CompanyManager.tempCompany!!.name)
        assertEquals(listOf("A"), CompanyManager.tempCompany!!.patterns.map { it.group })
    }

    @Test
    fun aStoredWorkplaceIsListedAndOpensWhileNoneIsSelected() {
        // The pattern dates are today's first of the month as yyyy-MM-dd text in the local zone.
        val first = org.joda.time.DateTime().withDayOfMonth(1).toString("yyyy-MM-dd")
        CompanyManager.createRealmCompany(CompanyListResult(1, "Plant", 1, 1,
            arrayListOf(PatternG(10, "A", "Day,Off", true, first, first, company = 1)),
            arrayListOf(WorkTypeG(1, "Day", "#000000", "#ffffff", false, 1, "", "", 1)), created_at = ""), false)
        // isFirstOpen opens the activity on the workplace list, where the stored workplace must be
        // listed.
        val activity = Robolectric.buildActivity(CompanyActivity::class.java,
            Intent(app, CompanyActivity::class.java).putExtra("isFirstOpen", true)).setup().get().also { idle() }
        val list = activity.findViewById<RecyclerView>(R.id.companyList_recyclerView)
        // The list gets a fixed 1080 by 1920 layout so its rows exist as child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // The row is the item root that holds a TextView reading "Plant"; clicking it opens that
        // workplace in the editor.
        list.all().first { it.id == R.id.itemCompany_root_layout && it.all().any { v -> v is TextView && v.text.toString() == "Plant" } }.performClick()
        idle()
        assertEquals("Plant", activity.findViewById<EditText>(R.id.companyEdit_name_button).text.toString())
    }

    @Test
    fun aBlankNameIsRefused() {
        val activity = start()
        // A name of only spaces counts as blank.
        activity.findViewById<EditText>(R.id.companyEdit_name_button).setText("   ")
        activity.click(R.id.baseTitle_save_button)

        assertEquals(activity.getString(R.string.toast_need_name), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // The refused save stores nothing: the workplace count stays 0.
        Realm.getDefaultInstance().use { realm -> assertEquals(0L, realm.where(Company::class.java).count()) }
    }

    @Test
    fun aBlankNameIsRefusedBeforeTheLockQuestion() {
        // With the lock question enabled, the blank-name check must still come first and no
        // LockDialog may appear.
        app.getSharedPreferences("common", Context.MODE_PRIVATE).edit().putBoolean("common_is_ask_lock", true).commit()
        val activity = start()
        activity.findViewById<EditText>(R.id.companyEdit_name_button).setText("   ")
        activity.click(R.id.baseTitle_save_button)

        assertEquals(activity.getString(R.string.toast_need_name), ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getShownDialogs().any { it is LockDialog })
    }
}
