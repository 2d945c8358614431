/*
 * Checks RealmInitializer's first open of the default Realm. It tests lunar days, including a leap
 * month, two overtime types with one period on the first, and a leave type with one period.
 */
package com.syvirio.todaywork.util.initializer

import calendar.CalendarDay
import calendar.SelectedDayHolder
import com.syvirio.todaywork.TodayApplication
import com.syvirio.todaywork.data.realm.LunarDay
import com.syvirio.todaywork.data.realm.OTType
import com.syvirio.todaywork.data.realm.VacationType
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RealmInitializerTest {
    @After
    fun drop() {
        // Deletes the default Realm and clears isInitRealm, so the next test's initializer opens
        // and seeds a new database.
        Realm.getDefaultConfiguration()?.let { Realm.deleteRealm(it) }
        TodayApplication.isInitRealm = false
    }

    @Test
    fun firstOpenSeedsLunarDaysOvertimeAndLeaveTypes() {
        // create returns an open Realm, and use closes it when the block ends.
        val realm = RealmInitializer().create(RuntimeEnvironment.getApplication())
        realm.use {
            // Seollal 2024 is lunar 1.1; 2020-05-23 starts the leap fourth month.
            val seollal = it.where(LunarDay::class.java).equalTo("date", SelectedDayHolder(CalendarDay(2024, 2, 10)).date).findFirst()!!
            assertEquals(1, seollal.lunarMonth)
            assertEquals(1, seollal.lunarDay)
            assertFalse(seollal.isLeap)
            assertTrue(it.where(LunarDay::class.java).equalTo("date", SelectedDayHolder(CalendarDay(2020, 5, 23)).date).findFirst()!!.isLeap)

            // Sorting by id gives a fixed order, so overtime[0] is id 1.
            val overtime = it.where(OTType::class.java).sort("id").findAll()
            assertEquals(listOf(1, 2), overtime.map { ot -> ot.id })
            assertEquals(1, overtime[0].periods.size)
            assertEquals(1, it.where(VacationType::class.java).findFirst()!!.periods.size)
        }
    }
}
