/*
 * Exercises the pay period editor for work type 1. A month is picked in MonthPickerDialog, the
 * single time row gets a 60-minute break and an hourly pay, and save stores a WorkTypePeriod. The
 * first case follows the stored period into SummaryWorkTimeAdapter, showing April's first week
 * paid and March's not. The second shows that a period overlapping an existing one of the same
 * work type is refused with a toast. Database set-up and teardown are left to PayFixture, keyed by
 * this suite's name.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.adapter.SummaryWorkTimeAdapter
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.WorkTypePeriod
import com.syvirio.todaywork.dialog.MonthPickerDialog
import com.syvirio.todaywork.view.CurrencyEditText
import android.widget.FrameLayout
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
class WorkTypePeriodSettingActivityTest {
    /**
     * JUnit creates a new instance of the class for each case, so each case gets its own fixture
     * object.
     */
    private val fixture = PayFixture("worktype-period-test")

    @Before
    fun store() = fixture.store()

    @After
    fun drop() = fixture.drop()

    /** Opens the setting of a new period of work type Day as PayWorkTypePeriodActivity does. */
    private fun open() = Robolectric.buildActivity(WorkTypePeriodSettingActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WorkTypePeriodSettingActivity::class.java)
            .putExtra("workTypeId", 1).putExtra("periodId", -1).putExtra("isEnterMain", true)).setup().get()

    /**
     * Runs only the main-looper tasks already due, without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Picks the first month in the month dialog and types 09:00-18:00 less a 60-minute break at 10000 an hour. */
    private fun enterAprilOn(activity: WorkTypePeriodSettingActivity) {
        activity.findViewById<View>(R.id.workTypePeriodSetting_startDate_layout).performClick()
        idle()
        // filterIsInstance skips other fragments, and single() fails unless exactly one month
        // dialog is attached.
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<MonthPickerDialog>().single().requireView()
        // The pickers' values are set directly, with no scrolling. The OK button then takes 2024
        // and April from them.
        picker.findViewById<NumberPicker>(R.id.monthPicker_year_picker).value = 2024
        picker.findViewById<NumberPicker>(R.id.monthPicker_month_picker).value = 4
        picker.findViewById<View>(R.id.monthPicker_ok_button).performClick()
        idle()

        val row = activity.findViewById<RecyclerView>(R.id.workTypePeriodSetting_time_recyclerView).getChildAt(0)
        row.findViewById<View>(R.id.workTime_time_textView).performClick()
        // The time editor is a plain Dialog, not a fragment, so it is found through ShadowDialog.
        val timeDialog = ShadowDialog.getLatestDialog()
        timeDialog.findViewById<NumberPicker>(R.id.timeEdit_reduce_numberPicker).value = 60
        // The click goes to customButton_root_layout inside the OK view. performClick runs only
        // the listener of the view it is called on.
        timeDialog.findViewById<View>(R.id.baseDialog_ok_button).findViewById<View>(R.id.customButton_root_layout).performClick()
        idle()
        // the list adapter works out its change in the background
        AccountFixture.waitFor { activity.findViewById<RecyclerView>(R.id.workTypePeriodSetting_time_recyclerView).getChildAt(0)
            .findViewById<TextView>(R.id.workTime_time_textView).text.toString() != "--" }
        // The row already held 09:00 to 18:00; only the break was changed.
        assertEquals("09:00 ~ 18:00", activity.findViewById<RecyclerView>(R.id.workTypePeriodSetting_time_recyclerView).getChildAt(0)
            .findViewById<TextView>(R.id.workTime_time_textView).text.toString())
        // The pay is typed into the EditText inside CurrencyEditText.
        activity.findViewById<RecyclerView>(R.id.workTypePeriodSetting_time_recyclerView).getChildAt(0)
            .findViewById<CurrencyEditText>(R.id.workTime_pay_currencyEditText).editText.setText("10000")
    }

    @Test
    fun aPayRateSetFromAMonthIsStoredAndTheMonthSummaryPaysIt() {
        val activity = open()
        enterAprilOn(activity)

        assertEquals("2024.04", activity.findViewById<TextView>(R.id.workTypePeriodSetting_startDate_textView).text.toString())
        // (18:00 − 09:00) − 60 min = 8 h, and 8 × 10000 = 80000, shown in the base currency
        // format.
        assertEquals(AppConfig.getBaseCurrency(80000.0), activity.findViewById<TextView>(R.id.workTypePeriodSetting_sum_textView).text.toString())
        activity.findViewById<View>(R.id.baseTitle_save_button).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        Realm.getDefaultInstance().use { realm ->
            val period = realm.where(WorkType::class.java).equalTo("id", 1).findFirst()!!.periods.single()
            // Picking April stores its first day at UTC midnight as the period start.
            assertEquals(PayFixture.utc(2024, 4, 1), period.calStartDate)
            // calSalary gives the same 8 h × 10000 = 80000.
            assertEquals(80000.0, period.calSalary(), 0.0)
        }
        // The home screen reloads the pattern's work types on coming back (SlidingViewModel.refreshWorkData)
        WorkManager.setWorkPattern(CompanyManager.company!!)
        // April's first week (Apr 1-7) has Day on the 3rd and 6th; March's first week is before the period
        val context = RuntimeEnvironment.getApplication()
        // Builds and binds only position 0, the month's first week, and calls onDestroy before
        // returning that row's pay view.
        fun firstWeekPay(month: Int) = SummaryWorkTimeAdapter(context, 2024, month, 1, 1, 1).run {
            onCreateViewHolder(FrameLayout(context), 0).also { onBindViewHolder(it, 0); onDestroy() }.payTextView
        }
        // Two Days at 80000 each make 160000.
        assertEquals(AppConfig.getBaseCurrency(160000.0), firstWeekPay(4).text.toString())
        // March's first week lies before the 1 April start, so the pay view is hidden.
        assertEquals(View.GONE, firstWeekPay(3).visibility)
    }

    @Test
    fun aPeriodOverlappingAnotherOfTheSameWorkTypeIsNotSaved() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // Primary key 7. Running from 1 March 2024 to the end of 2100, it covers any April
                // start.
                val period = realm.createObject(WorkTypePeriod::class.java, 7)
                period.calStartDate = PayFixture.utc(2024, 3, 1)
                period.calEndDate = PayFixture.utc(2100, 12, 31)
                realm.where(WorkType::class.java).equalTo("id", 1).findFirst()!!.periods.add(period)
            }
        }
        val activity = open()
        enterAprilOn(activity)
        activity.findViewById<View>(R.id.baseTitle_save_button).performClick()

        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.worktype_period_already_exist_range), ShadowToast.getTextOfLatestToast())
        // Only the period added above remains.
        Realm.getDefaultInstance().use { realm ->
            assertEquals(1, realm.where(WorkType::class.java).equalTo("id", 1).findFirst()!!.periods.size)
        }
    }
}
