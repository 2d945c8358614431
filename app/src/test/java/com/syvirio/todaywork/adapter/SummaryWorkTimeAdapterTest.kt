/*
 * Binds SummaryWorkTimeAdapter's week rows for March 2024 against a company stored in Realm with
 * one pay period on Day, and checks the hours and pay each row shows. store builds the company,
 * adds the period, then sets the pattern and removes earlier shift months. Cases add overtime
 * types or a leave day in their own transaction before calling rows(). The assertions show which
 * days count: a row counts only Days inside the period, adds automatic overtime for that work type
 * and subtracts a deduction type. A leave day that counts neither time nor pay removes that Day.
 */
package com.syvirio.todaywork.adapter

import android.view.View
import android.widget.FrameLayout
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.data.realm.OTType
import com.syvirio.todaywork.data.realm.OverTimePeriod
import com.syvirio.todaywork.data.realm.VacationData
import com.syvirio.todaywork.data.realm.VacationType
import com.syvirio.todaywork.data.realm.WorkTime
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.WorkTypePeriod
import io.realm.Realm
import io.realm.RealmConfiguration
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import summary.SummaryWorkTimeViewHolder
import util.AppConfig

/**
 * The month summary's week rows for March 2024 of a Day, Night, Off pattern from 03-01 (Day falls on 1, 4, 7, 10, 13 ...),
 * with Day paid 10000 an hour for 09:00-18:00 less a 60-minute break from 03-08 on.
 */
@RunWith(RobolectricTestRunner::class)
class SummaryWorkTimeAdapterTest {
    private val config = RealmConfiguration.Builder().name("summary-test").build()
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Returns a java.util.Date at UTC midnight. Month and year default to March 2024.
     */
    private fun utc(day: Int, month: Int = 3, year: Int = 2024) = DateTime(year, month, day, 0, 0, DateTimeZone.UTC).toDate()

    @Before
    fun store() {
        Realm.init(context)
        Realm.setDefaultConfiguration(config)
        val company = CompanyListResult(1, "Plant", 1, 1,
            arrayListOf(PatternG(10, "A", "Day,Night,Off", true, "2024-03-01", "2024-03-01", company = 1)),
            arrayListOf("Day", "Night", "Off").mapIndexedTo(ArrayList()) { i, name -> WorkTypeG(i + 1, name, "#000000", "#ffffff", false, i + 1, "", "", 1) },
            created_at = "")
        CompanyManager.company = company
        CompanyManager.selectedGroupId = CompanyManager.createRealmCompany(company, false)
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // Finds the Day work type by the name createRealmCompany stored.
                val day = realm.where(WorkType::class.java).equalTo("name", "Day").findFirst()!!
                // Primary key 1. The period starts on the 8th, so the Days on the 1st, 4th and 7th
                // fall before it.
                val period = realm.createObject(WorkTypePeriod::class.java, 1)
                period.calStartDate = utc(8)
                period.calEndDate = utc(1, 1, 2100)
                // Minutes from midnight, 540 for 09:00 and 1080 for 18:00, then a 60-minute break
                // and the hourly pay. 1080 − 540 − 60 = 480 minutes, 8 h, worth 80000 per Day.
                period.times.add(realm.copyToRealm(WorkTime(1, 9 * 60, 18 * 60, 60, 10000.0)))
                day.periods.add(period)
            }
        }
        WorkManager.setWorkPattern(company)
        WorkManager.removeAllShiftMonth()
    }

    @After
    fun drop() {
        // Removes the shift months built during the case before the database file is deleted.
        WorkManager.removeAllShiftMonth()
        Realm.deleteRealm(config)
    }

    /** Binds week rows of March 2024 in calendar-month mode (mode 1 from day 1): Mar 1-7, 8-14, ... */
    private fun rows(): List<SummaryWorkTimeViewHolder> {
        val adapter = SummaryWorkTimeAdapter(context, 2024, 3, 1, 1, 1)
        val parent = FrameLayout(context)
        // One view holder is created per position on an unattached FrameLayout parent. onDestroy
        // runs only after every row is bound.
        return (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }
        }.also { adapter.onDestroy() }
    }

    @Test
    fun aWeekIsPaidOnlyForTheDaysFromThePayPeriodsStart() {
        val rows = rows()

        // 31 days split into weeks of seven from the 1st give five rows, the last covering the
        // 29th to the 31st.
        assertEquals(5, rows.size)
        // Mar 1-7: Days on the 1st, 4th and 7th come before the pay period, so they count no time or pay
        assertEquals("0h", rows[0].timeTextView.text.toString())
        // With no paid day the pay view is hidden rather than showing zero.
        assertEquals(View.GONE, rows[0].payTextView.visibility)
        // Mar 8-14: Days on the 10th and 13th, 8 h each at 10000 an hour
        assertEquals("16h", rows[1].timeTextView.text.toString())
        // Two Days × 8 h × 10000 = 160000.
        assertEquals(AppConfig.getBaseCurrency(160000.0), rows[1].payTextView.text.toString())
    }

    @Test
    fun automaticOvertimeOnItsWorkTypeAddsTimeAndPayAndADeductionTypeSubtracts() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val ot = realm.createObject(OTType::class.java, 1)
                ot.name = "Extra"
                ot.periods.add(realm.copyToRealm(OverTimePeriod().apply {
                    // From the 11th, 1 h 30 is added to each Day at 15000 an hour: 1.5 × 15000 =
                    // 22500.
                    id = 1; startDate = utc(11); endDate = utc(31); pay = 15000.0
                    isAuto = true; autoHour = 1; autoMinute = 30; forWorkType = "Day"
                }))
                val cut = realm.createObject(OTType::class.java, 2)
                cut.name = "Late"
                cut.periods.add(realm.copyToRealm(OverTimePeriod().apply {
                    id = 2; startDate = utc(15); endDate = utc(21); pay = 10000.0
                    // autoType 1 makes this type subtract. From the 15th to the 21st, 30 minutes
                    // at 10000 an hour, 0.5 × 10000 = 5000, is taken off each Day.
                    isAuto = true; autoMinute = 30; autoType = 1; forWorkType = "Day"
                }))
            }
        }
        val rows = rows()

        // Mar 8-14: the overtime period starts on the 11th, so only the 13th gets 1h30 at 15000 an hour
        assertEquals("17h 30m", rows[1].timeTextView.text.toString())
        assertEquals(AppConfig.getBaseCurrency(160000.0 + 22500.0), rows[1].payTextView.text.toString())
        // Mar 15-21: Days on the 16th and 19th, each 8h + 1h30 overtime - 30m late (5000 deducted)
        assertEquals("18h", rows[2].timeTextView.text.toString())
        assertEquals(AppConfig.getBaseCurrency(2 * (80000.0 + 22500.0 - 5000.0)), rows[2].payTextView.text.toString())
    }

    @Test
    fun anUnpaidLeaveDayDropsThatDaysTimeAndPay() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // With isCalPay and isCalTime false, the leave's days count neither time nor pay.
                val leave = realm.copyToRealm(VacationType(1, "Unpaid leave", isCalPay = false, isCalTime = false))
                leave.data.add(realm.copyToRealm(VacationData(1, utc(10))))
            }
        }
        val rows = rows()

        // Mar 8-14: of the Days on the 10th and 13th only the 13th is worked and paid
        assertEquals("8h", rows[1].timeTextView.text.toString())
        assertEquals(AppConfig.getBaseCurrency(80000.0), rows[1].payTextView.text.toString())
    }
}
