/*
 * Checks the monthly summary screen, and the pay and overtime calculations behind it, on the data
 * PayFixture stores. Setup gives work types 1 and 2 one pay period each from April 2024. It then
 * sets the company's work pattern and clears the shift months so they are rebuilt from it. open
 * starts SummaryActivity for a 2024 month and a page position, then idles the main looper. rows
 * reads each row's name and detail text from a list. Several tests call the DAO calculations
 * directly inside a Realm instead of going through the screen.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.realm.OTData
import com.syvirio.todaywork.data.realm.OTType
import com.syvirio.todaywork.data.realm.OverTimePeriod
import com.syvirio.todaywork.data.realm.WorkTime
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.WorkTypePeriod
import com.syvirio.todaywork.data.realm.dao.otTypeDao
import com.syvirio.todaywork.data.realm.dao.workTypeDao
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.AppConfig

@RunWith(RobolectricTestRunner::class)
class SummaryActivityTest {
    private val fixture = PayFixture("summary-test")

    /** Day 09:00-18:00 less an hour at 10000 an hour, Night 22:00-06:00 less an hour at 12000, from April 2024. */
    @Before
    fun store() {
        fixture.store()
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // Times are minutes from midnight: 540-1080 is 09:00-18:00, and 1320-360 crosses
                // midnight for 22:00-06:00. With the 60 below, Day gives 8h at 10000 and Night
                // gives 7h at 12000.
                listOf(Triple(1, 540 to 1080, 10000.0), Triple(2, 1320 to 360, 12000.0)).forEach { (typeId, time, pay) ->
                    val period = realm.createObject(WorkTypePeriod::class.java, typeId)
                    // The period opens on 1 April 2024. This is why March shows 0h and no rows.
                    period.calStartDate = PayFixture.utc(2024, 4, 1)
                    period.calEndDate = PayFixture.utc(2100, 12, 31)
                    period.times.add(realm.copyToRealm(WorkTime(typeId, time.first, time.second, 60, pay, 0.0)))
                    // Attaches the period to the WorkType that has the same id as the period.
                    realm.where(WorkType::class.java).equalTo("id", typeId).findFirst()!!.periods.add(period)
                }
            }
        }
        WorkManager.setWorkPattern(CompanyManager.company!!)
        WorkManager.removeAllShiftMonth()
    }

    @After
    fun drop() = fixture.drop()

    private fun open(month: Int, position: Int = 0) = Robolectric.buildActivity(SummaryActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SummaryActivity::class.java)
            .putExtra("summary_year", 2024).putExtra("summary_month", month).putExtra("summary_position", position))
        .setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * find also returns matches that carry the list's own id, such as the list itself, so those
     * are dropped before the name and detail pairs are read.
     */
    private fun rows(activity: Activity, id: Int) = PayFixture.find<LinearLayout>(activity.findViewById(id))
        .filter { it.id != id }.map { row ->
            row.findViewById<TextView>(R.id.payRow_name_textView).text.toString() to row.findViewById<TextView>(R.id.payRow_detail_textView).text.toString()
        }

    @Test
    fun aMonthOfDayAndNightShiftsShowsItsHoursAndPay() {
        val activity = open(4)

        // April 2024 has ten Day and ten Night shifts: 10 x 8h at 10000, 10 x 7h at 12000
        assertEquals("2024.04", activity.findViewById<TextView>(R.id.summaryMonthPay_month_textView).text.toString())
        // 10 x 8h + 10 x 7h = 150h. Pay is 80 x 10000 + 70 x 12000 = 800000 + 840000 = 1640000.
        assertEquals("150h", activity.findViewById<TextView>(R.id.summaryMonthPay_time_textView).text.toString())
        assertEquals(AppConfig.getBaseCurrency(1640000.0), activity.findViewById<TextView>(R.id.summaryMonthPay_pay_textView).text.toString())
        assertEquals(listOf("Day" to "80h  " + AppConfig.getBaseCurrency(800000.0), "Night" to "70h  " + AppConfig.getBaseCurrency(840000.0)),
            rows(activity, R.id.summaryMonthPay_workType_layout))
    }

    @Test
    fun aMonthBeforeThePayPeriodsHasNoPay() {
        // March 2024 comes before every period's calStartDate.
        val activity = open(3)

        assertEquals("0h", activity.findViewById<TextView>(R.id.summaryMonthPay_time_textView).text.toString())
        assertEquals(emptyList<Pair<String, String>>(), rows(activity, R.id.summaryMonthPay_workType_layout))
    }

    @Test
    fun automaticOvertimeOfThePreviousMonthTakesNoRecordedTimeOnItsOwnDays() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val ot = realm.createObject(OTType::class.java, 1)
                ot.name = "Extra"
                ot.periods.add(realm.copyToRealm(OverTimePeriod().apply {
                    id = 1; startDate = PayFixture.utc(2024, 4, 1); endDate = PayFixture.utc(2100, 12, 31); pay = 10000.0
                    calMonth = 1; isAuto = true; autoHour = 1; forWorkType = "Day"
                }))
                // 2h recorded on 3 April, a Day shift, and on 5 April, an Off day
                ot.otDatas.add(realm.copyToRealm(OTData(PayFixture.utc(2024, 4, 3), 2)))
                ot.otDatas.add(realm.copyToRealm(OTData(PayFixture.utc(2024, 4, 5), 2)))
            }
        }
        // The expected 12h is 10 Day shifts x 1h automatic, plus 2h on Off 5 April. The 2h
        // recorded on Day 3 April adds nothing, and 12h x 10000 = 120000.
        val activity = open(5)

        // May counts April: 1h on each of its ten Day shifts, and the 2h recorded on the Off day
        assertEquals(listOf("Extra" to "12h  " + AppConfig.getBaseCurrency(120000.0)), rows(activity, R.id.summaryMonthPay_overtime_layout))
    }

    @Test
    fun aWorkTypeRowOpensItsPayAndTheWorkTimePageCountsTheShifts() {
        val activity = open(4)
        // The second child of the work-type list opens the pay page for type id 2.
        activity.findViewById<LinearLayout>(R.id.summaryMonthPay_workType_layout).getChildAt(1).performClick()

        shadowOf(activity).nextStartedActivity.run {
            assertEquals(PayActivity::class.java.name, component!!.className)
            // Tab 0 of PayActivity is the tab this row opens.
            assertEquals(0, getIntExtra("tab", -1))
            assertEquals(2, getIntExtra("id", -1))
        }

        // Position 1 opens the work-time page. April's 30 days split into ten of each type.
        val workPage = open(4, 1)
        assertEquals(listOf("Day" to "10 days", "Night" to "10 days", "Off" to "10 days"),
            rows(workPage, R.id.summaryMonthWork_work_recyclerView))
    }

    @Test
    fun aJanuaryDayPastTheCycleEndIsPaidFromTheCycleItLiesIn() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realm.where(WorkTypePeriod::class.java).equalTo("id", 1).findFirst()!!.calPeriod = 2 }
            // Day's cycle runs from the 2nd to the 1st: 25 January 2026 lies in 2 January - 1 February 2026, with 11 Day shifts
            val pays = realm.workTypeDao().calWorkPay(realm.workTypeDao().findAll(CompanyManager.company!!.id), 2026, 1, 25)
            // Each Day shift is 540 minutes less the 60-minute break, 480 minutes. 11 x 480 =
            // 5280.
            assertEquals(11 * 480, pays.get(1).minute)
        }
    }

    @Test
    fun automaticOvertimeOfThePreviousRangeReadsEachDayFromItsOwnGivenMonth() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                realm.createObject(OTType::class.java, 1).periods.add(realm.copyToRealm(OverTimePeriod().apply {
                    id = 1; startDate = PayFixture.utc(2024, 4, 1); endDate = PayFixture.utc(2100, 12, 31)
                    // startDay 21 with calMonth 1 gives May the range 21 March to 20 April.
                    startDay = 21; calMonth = 1; isAuto = true; autoHour = 1; forWorkType = "Day"
                }))
            }
            // May's previous range is 21 March - 20 April. Given May and April, only April's Days
            // (3, 6, 9, 12, 15 and 18) count; 21-31 March must not read April's 21st-31st.
            val minutes = realm.otTypeDao().calOTPay(realm.otTypeDao().findAll(),
                WorkManager.getShiftMonth(2024, 5)!!, WorkManager.getShiftMonth(2024, 4)!!, 2024, 5)
            // 6 April Day shifts x 60 minutes of automatic overtime = 360.
            assertEquals(6 * 60, minutes.get(1))
        }
    }

    @Test
    fun automaticOvertimeFromThe31stStartsTheDayAfterAShorterMonthsRangeEnds() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                realm.createObject(OTType::class.java, 1).periods.add(realm.copyToRealm(OverTimePeriod().apply {
                    id = 1; startDate = PayFixture.utc(2024, 4, 1); endDate = PayFixture.utc(2100, 12, 31)
                    // No calMonth is set here, so the range read is May's own.
                    startDay = 31; isAuto = true; autoHour = 1; forWorkType = "Day"
                }))
            }
            // April has no 31st, so April's range ends on the 30th and May's runs from 1 to 30 May: Days on 3, 6, ... 30 May
            val minutes = realm.otTypeDao().calOTPay(realm.otTypeDao().findAll(),
                WorkManager.getShiftMonth(2024, 5)!!, WorkManager.getShiftMonth(2024, 4)!!, 2024, 5)
            // 10 May Day shifts x 60 minutes = 600.
            assertEquals(10 * 60, minutes.get(1))
        }
    }
}
