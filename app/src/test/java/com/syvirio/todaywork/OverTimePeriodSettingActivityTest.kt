/*
 * Covers saving an automatic overtime rule in OverTimePeriodSettingActivity and the pay that rule
 * adds to the month summary. The @Before step builds on PayFixture's Day, Night, Off workplace:
 * Day gets a pay period with one 8-hour shift at 10000, and overtime type 1 gets a single period
 * paying 15000. openWithAuto opens that period with the automatic switch on, and the tests fill in
 * or leave out the rule's fields. save() then clicks the title bar's save button and drains the
 * main looper before Realm and the resulting screens are checked.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.realm.OTType
import com.syvirio.todaywork.data.realm.OverTimePeriod
import com.syvirio.todaywork.data.realm.WorkTime
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.WorkTypePeriod
import io.realm.Realm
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
import util.AppConfig

@RunWith(RobolectricTestRunner::class)
class OverTimePeriodSettingActivityTest {
    private val fixture = PayFixture("overtime-test")

    /** Day pays 8h at 10000 from April 2024; overtime type 1 pays 15000 an hour at all times, by hand only. */
    @Before
    fun store() {
        fixture.store()
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val period = realm.createObject(WorkTypePeriod::class.java, 1)
                period.calStartDate = PayFixture.utc(2024, 4, 1)
                period.calEndDate = PayFixture.utc(2100, 12, 31)
                // Times are minutes of the day: 540 to 1080 is 09:00 to 18:00, and taking off the
                // 60 that follows leaves the doc comment's 8 hours.
                period.times.add(realm.copyToRealm(WorkTime(1, 540, 1080, 60, 10000.0, 0.0)))
                // Attaching the period to work type 1, Day, is what makes Day shifts from April
                // 2024 paid.
                realm.where(WorkType::class.java).equalTo("id", 1).findFirst()!!.periods.add(period)

                // Reuses type 1 if the stored workplace already has it, and otherwise creates it
                // with that primary key.
                val otType = realm.where(OTType::class.java).equalTo("id", 1).findFirst() ?: realm.createObject(OTType::class.java, 1)
                otType.name = "Overtime"
                // Removes any periods the type already had, from the list and from Realm. The id-1
                // period below is then its only one, and it is the one periodId 0 opens.
                otType.periods.deleteAllFromRealm()
                val otPeriod = realm.createObject(OverTimePeriod::class.java, 1)
                otPeriod.startDate = PayFixture.utc(1900, 1, 1)
                otPeriod.endDate = PayFixture.utc(2100, 12, 31)
                otPeriod.pay = 15000.0
                otType.periods.add(otPeriod)
            }
        }
        // Repeats the last two steps of fixture.store now that the pay data is in Realm.
        WorkManager.setWorkPattern(CompanyManager.company!!)
        WorkManager.removeAllShiftMonth()
    }

    @After
    fun drop() = fixture.drop()

    /**
     * Runs every task queued on the paused main looper, such as work posted from onCreate or from
     * a click.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the type's first period as OverTimePeriodActivity does and turns its automatic rule on. */
    private fun openWithAuto(): OverTimePeriodSettingActivity {
        // periodId 0 picks the type's first period, whose id is 1; in PayActivityTest, -1 asks for
        // a new one.
        val activity = Robolectric.buildActivity(OverTimePeriodSettingActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OverTimePeriodSettingActivity::class.java)
                .putExtra("typeId", 1).putExtra("periodId", 0)).setup().get()
        idle()
        activity.findViewById<View>(R.id.overtime_auto_switch).performClick()
        return activity
    }

    private fun save(activity: Activity) {
        activity.findViewById<View>(R.id.baseTitle_save_button).performClick()
        idle()
    }

    @Test
    fun anAutomaticOvertimeSavedChangesTheMonthSummary() {
        val activity = openWithAuto()
        val chips = activity.findViewById<RecyclerView>(R.id.overtime_workType_recyclerView)
        // The work type chips exist as child views only after the RecyclerView is measured and
        // laid out.
        chips.measure(0, 0); chips.layout(0, 0, 1000, 200)
        // single() fails unless exactly one chip reads Day.
        PayFixture.find<TextView>(chips).single { it.text == "Day" }.performClick()
        activity.findViewById<View>(R.id.overtime_autoTime_textView).performClick()
        ShadowDialog.getLatestDialog().run {
            // 1 hour and 30 minutes gives the "1h 30m" label and the 90 minutes checked in Realm
            // below.
            findViewById<NumberPicker>(R.id.autoTime_hour_numberPicker).value = 1
            findViewById<NumberPicker>(R.id.autoTime_minute_numberPicker).value = 30
            findViewById<View>(R.id.baseDialog_ok_button).findViewById<View>(R.id.customButton_root_layout).performClick()
        }
        assertEquals("1h 30m", activity.findViewById<TextView>(R.id.overtime_autoTime_textView).text.toString())
        save(activity)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        Realm.getDefaultInstance().use { realm ->
            realm.where(OverTimePeriod::class.java).equalTo("id", 1).findFirst()!!.run {
                assertTrue(isAuto)
                assertEquals("Day", forWorkType)
                // The rule is stored as separate hour and minute fields: 1 * 60 + 30 = 90.
                assertEquals(90, autoHour * 60 + autoMinute)
            }
        }

        // April 2024's ten Day shifts get 1h 30m each at 15000 an hour, on top of their 80h at 10000
        val summary = Robolectric.buildActivity(SummaryActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SummaryActivity::class.java)
                .putExtra("summary_year", 2024).putExtra("summary_month", 4)).setup().get()
        idle()
        // The Day, Night, Off cycle starts 2024-03-01, so April 1 is day 31 after it, 31 mod 3 =
        // 1, which is Night. Day then falls on April 3, 6, …, 30, ten shifts in all.
        val overtime = summary.findViewById<LinearLayout>(R.id.summaryMonthPay_overtime_layout).getChildAt(0)
        assertEquals("Overtime", overtime.findViewById<TextView>(R.id.payRow_name_textView).text.toString())
        // 10 shifts × 1.5 h = 15 h, and 15 × 15000 = 225000. The amount goes through
        // AppConfig.getBaseCurrency, so the check follows the app's currency format.
        assertEquals("15h  " + AppConfig.getBaseCurrency(225000.0), overtime.findViewById<TextView>(R.id.payRow_detail_textView).text.toString())
        // 80 h of Day work plus 15 h of overtime.
        assertEquals("95h", summary.findViewById<TextView>(R.id.summaryMonthPay_time_textView).text.toString())
        // Base pay of 80 h × 10000 = 800000, plus 225000 for overtime, gives 1025000.
        assertEquals(AppConfig.getBaseCurrency(1025000.0), summary.findViewById<TextView>(R.id.summaryMonthPay_pay_textView).text.toString())
    }

    @Test
    fun anAutomaticOvertimeWithoutAWorkTypeIsNotSaved() {
        val activity = openWithAuto()
        save(activity)

        // With no work type chosen the save is refused: the screen stays open and a toast says
        // why.
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.overtime_setting_input_worktype_toast), ShadowToast.getTextOfLatestToast())
        // The stored period still has isAuto false, so nothing from the refused save was written.
        Realm.getDefaultInstance().use { realm ->
            assertFalse(realm.where(OverTimePeriod::class.java).equalTo("id", 1).findFirst()!!.isAuto)
        }
    }
}
