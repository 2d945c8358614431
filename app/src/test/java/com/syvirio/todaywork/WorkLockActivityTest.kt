/*
 * Checks that locking a run of days freezes their work types against later pattern changes.
 * WorkLockActivity opens on a day passed as an extra. Tapping a second day closes the range, and
 * save writes one LockedWork. The company's pattern is then replaced with Off and March is
 * rebuilt: the locked days keep Day, Night, Off while their neighbours follow the new pattern.
 * store saves the company and sets its pattern before each case. A second case shows that save
 * with no day chosen writes nothing and keeps the screen open.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.syvirio.todaywork.data.ChangeWorkG
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.data.realm.LockedWork
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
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

/** A workplace with the pattern Day, Night, Off from 2024-03-01, as WorkManagerShiftTest stores it. */
@RunWith(RobolectricTestRunner::class)
class WorkLockActivityTest {
    private val config = RealmConfiguration.Builder().name("work-lock-test").build()

    /**
     * The pattern parameter lets a case swap group 10's cycle while keeping every id the same, so
     * storing company("Off") changes the pattern of the same group.
     */
    private fun company(pattern: String) = CompanyListResult(
        1, "Plant", 1, 1,
        arrayListOf(PatternG(10, "A", pattern, true, "2024-03-01", "2024-03-01", company = 1, local_change_works = arrayListOf<ChangeWorkG>())),
        arrayListOf("Day", "Night", "Off").mapIndexedTo(ArrayList()) { i, name -> WorkTypeG(i + 1, name, "#000000", "#ffffff", false, i + 1, "", "", 1) },
        created_at = ""
    )

    @Before
    fun store() {
        Realm.init(RuntimeEnvironment.getApplication())
        Realm.setDefaultConfiguration(config)
        CompanyManager.company = company("Day,Night,Off")
        CompanyManager.selectedGroupId = CompanyManager.createRealmCompany(company("Day,Night,Off"), false)
        // The pattern is set and earlier shift months are removed before any screen opens, so Day,
        // Night, Off is the cycle in force when the lock is saved.
        WorkManager.setWorkPattern(CompanyManager.company!!)
        WorkManager.removeAllShiftMonth()
    }

    @After
    fun drop() {
        Realm.deleteRealm(config)
    }

    /**
     * Collects only leaf views, never the ViewGroups holding them, so a match lands on a single
     * calendar cell.
     */
    private fun View.cells(): List<View> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).cells() } else listOf(this)

    /**
     * Each pair becomes an intent extra. Int values use the Int overload so they read back as
     * ints. Any other value is cast to Serializable, which a Calendar is; anything else throws
     * ClassCastException.
     */
    private fun start(vararg extras: Pair<String, Any>) = Robolectric.buildActivity(WorkLockActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WorkLockActivity::class.java).apply {
            extras.forEach { (k, v) -> if (v is Int) putExtra(k, v) else putExtra(k, v as java.io.Serializable) }
        }).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun aLockedRangeKeepsItsWorksWhenThePatternChanges() {
        // The day panel opens the screen on 4 March 2024, the range's start.
        val activity = start("day" to Calendar.getInstance().apply { set(2024, Calendar.MARCH, 4) })
        val march6 = DateTime(2024, 3, 6, 0, 0, DateTimeZone.UTC)
        // Tapping 6 March after opening on 4 March makes the locked range the 4th to the 6th.
        activity.findViewById<View>(R.id.workLock_calendarViewPager).cells().first { it.tag == march6 }.performClick()
        assertEquals("2024.03", activity.findViewById<android.widget.TextView>(R.id.workLock_title_textView).text.toString())

        activity.findViewById<View>(R.id.workLock_save_button).performClick()
        assertTrue(activity.isFinishing)

        Realm.getDefaultInstance().use { realm ->
            val locked = realm.where(LockedWork::class.java).findAll().single()
            // Under Day, Night, Off from the 1st, (d − 1) mod 3 gives 0, 1 and 2 for the 4th to
            // 6th. So Day, Night, Off is stored, both as a string and as WorkType links.
            assertEquals("Day,Night,Off", locked.lockedWorkString)
            assertEquals(listOf("Day", "Night", "Off"), locked.workTypeArray.map { it.name })
        }
        // The pattern becomes Off only; the locked days keep theirs.
        CompanyManager.company = company("Off")
        // Stored again without updating selectedGroupId. The group id kept from store still names
        // group 10.
        CompanyManager.createRealmCompany(company("Off"), false)
        WorkManager.setWorkPattern(CompanyManager.company!!)
        WorkManager.removeAllShiftMonth()
        val month = WorkManager.getShiftMonth(2024, 3)!!
        // Every day now follows Off. The 3rd and 7th do, while the 4th to 6th keep Day, Night, Off
        // from the lock.
        assertEquals(listOf("Off", "Day", "Night", "Off", "Off"), (3..7).map { month.getDay(it)!!.dayWorkType!!.name })
        assertTrue(month.getDay(5)!!.isLockDay)
        assertFalse(month.getDay(7)!!.isLockDay)
    }

    @Test
    fun saveWithNoDayChosenStoresNothingAndStays() {
        // No extras, so no day is chosen before save.
        val activity = start()
        activity.findViewById<View>(R.id.workLock_save_button).performClick()

        assertFalse(activity.isFinishing)
        Realm.getDefaultInstance().use { assertEquals(0L, it.where(LockedWork::class.java).count()) }
    }
}
