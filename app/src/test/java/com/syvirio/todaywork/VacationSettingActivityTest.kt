/*
 * Checks the leave-period screen on a fixture type, Annual leave, with one day taken on 5 March
 * 2024. A new period for 2024 is stored with its days and shows what is left. A stored half day
 * reads back and saves under a German locale. An end date before the start is refused. A screen
 * opened with only a year starts a new period over that year, while one opened with an id shows
 * the stored period.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.syvirio.todaywork.data.realm.VacationData
import com.syvirio.todaywork.data.realm.VacationPeriod
import com.syvirio.todaywork.data.realm.VacationType
import io.realm.Realm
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VacationSettingActivityTest {
    private val fixture = PayFixture("vacation-test")

    /** A leave type "Annual leave" with one day taken on 2024-03-05. */
    @Before
    fun store() {
        fixture.store()
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val type = realm.createObject(VacationType::class.java, 1)
                type.name = "Annual leave"
                type.data.add(realm.copyToRealm(VacationData(1, PayFixture.utc(2024, 3, 5), 1.0)))
            }
        }
    }

    @After
    fun drop() = fixture.drop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A new period for 2024, as a caller that passes the year opens it. */
    private fun open() = Robolectric.buildActivity(VacationSettingActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), VacationSettingActivity::class.java).putExtra("year", 2024)).setup().get()

    private fun text(activity: VacationSettingActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun aLeavePeriodIsStoredWithItsDaysAndShowsWhatIsLeft() {
        val activity = open()
        // The view with the name id holds the period's start date here.
        assertEquals("2024.01.01", text(activity, R.id.vacationSetting_name_textView))
        assertEquals("2024.12.31", text(activity, R.id.vacationSetting_endDate_textView))

        activity.findViewById<EditText>(R.id.vacationSetting_amount_editText).setText("15")
        // 15 days less the one taken on 5 March 2024 leaves 14, shown as soon as the amount is
        // typed.
        assertEquals(activity.getString(R.string.vacation_setting_remain_text, "14"), text(activity, R.id.vacationSetting_remain_button))
        activity.findViewById<View>(R.id.baseTitle_save_button).performClick()

        assertTrue(activity.isFinishing)
        Realm.getDefaultInstance().use { realm ->
            val period = realm.where(VacationType::class.java).equalTo("id", 1).findFirst()!!.periods.single()
            assertEquals(PayFixture.utc(2024, 1, 1), period.startDate)
            assertEquals(PayFixture.utc(2024, 12, 31), period.endDate)
            assertEquals(15.0, period.days, 0.0)
        }
    }

    @Test
    fun aStoredPeriodsHalfDayReadsBackAndSavesInACommaDecimalLocale() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                realm.where(VacationType::class.java).equalTo("id", 1).findFirst()!!.periods
                    .add(realm.copyToRealm(VacationPeriod(1, 1.5, PayFixture.utc(2024, 1, 1), PayFixture.utc(2024, 12, 31))))
            }
        }
        val locale = java.util.Locale.getDefault()
        // Under GERMANY the default decimal sign is a comma, yet the amount must still read 1.5
        // and 1.55 must still parse; the finally block restores the old locale for later tests.
        java.util.Locale.setDefault(java.util.Locale.GERMANY)
        try {
            val activity = Robolectric.buildActivity(VacationSettingActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), VacationSettingActivity::class.java).putExtra("id", 1)).setup().get()
            val amount = activity.findViewById<EditText>(R.id.vacationSetting_amount_editText)
            assertEquals("1.5", amount.text.toString())
            // Appending 5 makes the text 1.55.
            amount.append("5")
            activity.findViewById<View>(R.id.baseTitle_save_button).performClick()
        } finally {
            java.util.Locale.setDefault(locale)
        }
        Realm.getDefaultInstance().use { realm ->
            assertEquals(1.55, realm.where(VacationPeriod::class.java).equalTo("id", 1).findFirst()!!.days, 0.0)
        }
    }

    @Test
    fun aLastDayBeforeTheFirstIsRefused() {
        val activity = open()
        activity.findViewById<View>(R.id.vacationSetting_endDate_textView).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).run {
            // 31 December 2023 is one day before the period's 1 January 2024 start.
            findViewById<NumberPicker>(R.id.ymdPicker_yearPicker)!!.value = 2023
            findViewById<NumberPicker>(R.id.ymdPicker_monthPicker)!!.value = 12
            findViewById<NumberPicker>(R.id.ymdPicker_dayPicker)!!.value = 31
            getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        idle()

        assertEquals(activity.getString(R.string.vacation_end_time_toast), ShadowToast.getTextOfLatestToast())
        // The refused date is not taken, so the end stays 31 December 2024, and that is the date
        // the save stores.
        assertEquals("2024.12.31", text(activity, R.id.vacationSetting_endDate_textView))
        activity.findViewById<View>(R.id.baseTitle_save_button).performClick()
        Realm.getDefaultInstance().use { realm ->
            assertEquals(PayFixture.utc(2024, 12, 31), realm.where(VacationPeriod::class.java).findFirst()!!.endDate)
        }
    }
}
