package com.syvirio.todaywork

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.data.ChangeWorkG
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.data.realm.WorkCondition
import com.syvirio.todaywork.data.realm.dao.workScheduleDao
import com.syvirio.todaywork.dialog.TwoCalendarDialog
import io.realm.Realm
import io.realm.RealmConfiguration
import java.time.Duration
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
import com.syvirio.todaywork.data.realm.WorkType
import option.WeekDayOption
import java.util.Calendar

/** A workplace with the pattern Day, Night, Off from Friday 2024-03-01, as WorkManagerShiftTest stores it. */
@RunWith(RobolectricTestRunner::class)
class WorkEditChangeActivityTest {
    private val config = RealmConfiguration.Builder().name("workedit-change-test").build()

    private fun company() = CompanyListResult(
        1, "Plant", 1, 1,
        arrayListOf(PatternG(10, "A", "Day,Night,Off", true, "2024-03-01", "2024-03-01", company = 1, local_change_works = arrayListOf<ChangeWorkG>())),
        arrayListOf("Day", "Night", "Off").mapIndexedTo(ArrayList()) { i, name -> WorkTypeG(i + 1, name, "#000000", "#ffffff", false, i + 1, "", "", 1) },
        created_at = ""
    )

    @Before
    fun store() {
        Realm.init(RuntimeEnvironment.getApplication())
        Realm.setDefaultConfiguration(config)
        CompanyManager.company = company()
        CompanyManager.selectedGroupId = CompanyManager.createRealmCompany(company(), false)
    }

    @After
    fun drop() {
        Realm.deleteRealm(config)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun RecyclerView.click(match: (Any?) -> Boolean) {
        measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        layout(0, 0, 2000, measuredHeight)
        (0 until childCount).map { getChildAt(it) }.first { match(it.tag) }.performClick()
        idle()
    }

    private fun march() = CompanyManager.company!!.let {
        WorkManager.setWorkPattern(it)
        WorkManager.removeAllShiftMonth()
        WorkManager.getShiftMonth(2024, 3)!!
    }

    @Test
    fun aSavedRuleChangesTheMatchingDays() {
        val controller = Robolectric.buildActivity(WorkEditChangeActivity::class.java).setup()
        val activity = controller.get()
        idle()

        // Saturdays, Night -> Off, from no start date on.
        activity.findViewById<RecyclerView>(R.id.workEditChange_week_recyclerView).click { it == WeekDayOption.weekDayToOption(Calendar.SATURDAY) }
        activity.findViewById<RecyclerView>(R.id.workEditChange_fromWorkType_recyclerView).click { (it as WorkType).name == "Night" }
        activity.findViewById<RecyclerView>(R.id.workEditChange_toWorkType_recyclerView).click { (it as WorkType).name == "Off" }
        activity.findViewById<View>(R.id.workEditChange_startDate_textView).performClick()
        idle()
        (activity.supportFragmentManager.fragments.single() as TwoCalendarDialog).requireView()
            .findViewById<View>(R.id.twoCalendar_infinite_button).performClick()
        idle()
        activity.findViewById<View>(R.id.baseTitle_save_button).performClick()

        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val id = result.resultIntent.getIntExtra("id", 0)

        // The caller (the work-condition list) adds the returned rule to the group's schedule.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val condition = realm.where(WorkCondition::class.java).equalTo("id", id).findFirst()!!
                assertEquals("Night", condition.fromWorkType)
                realm.workScheduleDao().findFirst(1, 10)!!.workConditions.add(condition)
            }
        }
        val days = march()
        assertEquals("Off", days.getDay(2)!!.dayWorkType!!.name)   // Saturday, pattern Night
        assertEquals("Night", days.getDay(8)!!.dayWorkType!!.name) // Friday, pattern Night
        assertEquals("Day", days.getDay(16)!!.dayWorkType!!.name)  // Saturday, pattern Day
        assertEquals("Off", days.getDay(23)!!.dayWorkType!!.name)  // Saturday, pattern Night
    }

    @Test
    fun saveWithoutADayOrHolidayStaysOnThePage() {
        val activity = Robolectric.buildActivity(WorkEditChangeActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.baseTitle_save_button).performClick()

        assertTrue(!activity.isFinishing)
        Realm.getDefaultInstance().use { assertEquals(0L, it.where(WorkCondition::class.java).count()) }
    }
}
