/*
 * Before each test, stores one workplace with a three-step pattern into a fresh default Realm
 * through CompanyManager. Each test reads one month of shifts back through WorkManager. The first
 * test checks that the pattern cycles from its start day. The second adds one changed day and one
 * locked day and checks that each replaces the pattern's shift on its own day only.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.ChangeWorkG
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.LockWorkDto
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.WorkTypeG
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A workplace stored by CompanyManager with the pattern Day, Night, Off from 2024-03-01, read through WorkManager.getShiftMonth. */
@RunWith(RobolectricTestRunner::class)
class WorkManagerShiftTest {
    private val config = RealmConfiguration.Builder().name("shift-test").build()

    /**
     * The pattern has id 10 and lists work type names in order. The three work types get ids and
     * positions 1 to 3. The optional changes are attached to the pattern as its local changed
     * works.
     */
    private fun company(changes: ArrayList<ChangeWorkG> = arrayListOf()) = CompanyListResult(
        1, "Plant", 1, 1,
        arrayListOf(PatternG(10, "A", "Day,Night,Off", true, "2024-03-01", "2024-03-01", company = 1, local_change_works = changes)),
        arrayListOf("Day", "Night", "Off").mapIndexedTo(ArrayList()) { i, name -> WorkTypeG(i + 1, name, "#000000", "#ffffff", false, i + 1, "", "", 1) },
        created_at = ""
    )

    @Before
    fun store() {
        Realm.init(RuntimeEnvironment.getApplication())
        Realm.setDefaultConfiguration(config)
        CompanyManager.company = company()
        // createRealmCompany returns the selected group id, which the first test expects to be the
        // pattern's id 10.
        CompanyManager.selectedGroupId = CompanyManager.createRealmCompany(company(), false)
    }

    @After
    fun drop() {
        Realm.deleteRealm(config)
    }

    /**
     * The pattern is set again and the held months are removed before each read, so a change
     * stored by a test after setup is included in the month returned.
     */
    private fun march() = CompanyManager.company!!.let {
        WorkManager.setWorkPattern(it)
        WorkManager.removeAllShiftMonth()
        WorkManager.getShiftMonth(2024, 3)!!
    }

    @Test
    fun patternRepeatsFromItsStartDate() {
        val days = march().shiftDays.map { it.dayWorkType?.name }
        assertEquals(10, CompanyManager.selectedGroupId)
        assertEquals(31, days.size)
        assertEquals(listOf("Day", "Night", "Off", "Day", "Night"), days.subList(0, 5))
        assertEquals("Day", days[30]) // the 31st is 30 days on: 30 % 3 == 0
    }

    @Test
    fun changedAndLockedDaysWinOverThePattern() {
        CompanyManager.createRealmCompany(company(arrayListOf(ChangeWorkG(-1, "C", "2024-03-02", "Off"))), false)
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                LockWorkDto("Plant", "Night", "2024-03-04", "2024-03-04",
                    """[{"id":2,"name":"Night","text_color":-1,"shape_color":-16777216}]""").toRealmObject(realm, 5)
            }
        }
        // The pattern shift for day n is entry (n - 1) % 3. Day 2 gives 1, Night, and day 4 gives
        // 0, Day. Day 3 gives 2, Off, and has neither a change nor a lock.
        val month = march()

        assertEquals("Off", month.getDay(2)!!.dayWorkType!!.name)   // pattern says Night
        assertEquals("Night", month.getDay(4)!!.dayWorkType!!.name) // pattern says Day
        assertTrue(month.getDay(4)!!.isLockDay)
        assertEquals("Off", month.getDay(3)!!.dayWorkType!!.name)   // untouched
    }
}
