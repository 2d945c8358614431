package com.syvirio.todaywork.data.manager

import calendar.CalendarDay
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.realm.ChangedWork
import com.syvirio.todaywork.data.realm.Company
import com.syvirio.todaywork.data.realm.LockedWork
import com.syvirio.todaywork.data.realm.WorkSchedule
import com.syvirio.todaywork.data.realm.WorkType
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

/** A workplace with the pattern Day, Night, Off from 2024-03-01, read through WorkManager.getShiftMonth. */
@RunWith(RobolectricTestRunner::class)
class WorkManagerShiftTest {
    private val config = RealmConfiguration.Builder().name("shift-test").build()
    private val company = CompanyListResult(1, "Plant", 1, 1, arrayListOf(), arrayListOf(), created_at = "")

    @Before
    fun store() {
        Realm.init(RuntimeEnvironment.getApplication())
        Realm.setDefaultConfiguration(config)
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val stored = realm.createObject(Company::class.java, 1)
                listOf("Day", "Night", "Off").forEachIndexed { i, name ->
                    stored.work_types.add(realm.createObject(WorkType::class.java, i + 1).apply {
                        id = i + 1
                        this.name = name
                        this.company = 1
                    })
                }
                realm.createObject(WorkSchedule::class.java).apply {
                    company_id = 1
                    base_pattern = 10
                    pattern = "Day,Night,Off"
                    start_date = "2024-03-01"
                    end_date = "2024-03-01"
                }
            }
        }
        CompanyManager.company = company
        CompanyManager.selectedGroupId = 10
    }

    @After
    fun drop() {
        Realm.deleteRealm(config)
    }

    private fun month(): List<String?> {
        WorkManager.setWorkPattern(company)
        WorkManager.removeAllShiftMonth()
        return WorkManager.getShiftMonth(2024, 3)!!.shiftDays.map { it.dayWorkType?.name }
    }

    @Test
    fun patternRepeatsFromItsStartDate() {
        val days = month()
        assertEquals(31, days.size)
        assertEquals(listOf("Day", "Night", "Off", "Day", "Night"), days.subList(0, 5))
        assertEquals("Day", days[30]) // the 31st is 30 days on: 30 % 3 == 0
    }

    @Test
    fun changedAndLockedDaysWinOverThePattern() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val schedule = realm.where(WorkSchedule::class.java).findFirst()!!
                schedule.changedWorks.add(realm.createObject(ChangedWork::class.java).apply {
                    changedWorkTypeName = "Off"
                    changedDate = CalendarDay(2024, 3, 2).toUTC()
                })
                realm.createObject(LockedWork::class.java, 5).apply {
                    companyId = 1
                    lockedWorkString = "Night"
                    startDate = CalendarDay(2024, 3, 4).toUTC()
                    endDate = CalendarDay(2024, 3, 4).toUTC()
                    lockedWorkTypeJson = """[{"id":2,"name":"Night","text_color":-1,"shape_color":-16777216}]"""
                }
            }
        }
        WorkManager.setWorkPattern(company)
        WorkManager.removeAllShiftMonth()
        val month = WorkManager.getShiftMonth(2024, 3)!!

        assertEquals("Off", month.getDay(2)!!.dayWorkType!!.name)   // pattern says Night
        assertEquals("Night", month.getDay(4)!!.dayWorkType!!.name) // pattern says Day
        assertTrue(month.getDay(4)!!.isLockDay)
        assertEquals("Off", month.getDay(3)!!.dayWorkType!!.name)   // untouched
    }
}
