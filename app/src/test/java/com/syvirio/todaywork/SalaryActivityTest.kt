/*
 * Checks that SalaryActivity stores a new salary item for the month it was opened with, and that
 * the minus button turns the amount into a deduction. open() starts the screen for a new April
 * 2024 item and types a name and an amount. save() moves focus off the amount field, taps save and
 * reads back the one Salary in Realm. The amount only reaches the screen when focus leaves its
 * CurrencyEditText, so the order of focus changes matters.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.syvirio.todaywork.data.realm.Salary
import com.syvirio.todaywork.dialog.FirstSalaryDialog
import com.syvirio.todaywork.view.CurrencyEditText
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

@RunWith(RobolectricTestRunner::class)
class SalaryActivityTest {
    private val fixture = PayFixture("salary-test")

    @Before
    fun store() = fixture.store()

    @After
    fun drop() = fixture.drop()

    /** Opens a new salary item for April 2024 as PayActivity's salary tab does, and names it. */
    private fun open(name: String, pay: String): SalaryActivity {
        val activity = Robolectric.buildActivity(SalaryActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SalaryActivity::class.java)
                .putExtra("id", -1).putExtra("year", 2024).putExtra("month", 4)).setup().get()
        activity.findViewById<EditText>(R.id.salary_name_editText).setText(name)
        activity.findViewById<CurrencyEditText>(R.id.salary_pay_currencyEditText).editText.apply {
            // Focus is given first, so that moving it away later counts as leaving the field.
            requestFocus()
            setText(pay)
        }
        return activity
    }

    private fun save(activity: SalaryActivity): Salary {
        activity.findViewById<EditText>(R.id.salary_name_editText).requestFocus() // the pay field hands its amount over on losing focus
        activity.findViewById<View>(R.id.baseTitle_save_button).performClick()
        // copyFromRealm returns a detached copy that can still be read after use closes the Realm,
        // and single() fails unless exactly one item was stored.
        return Realm.getDefaultInstance().use { realm -> realm.copyFromRealm(realm.where(Salary::class.java).findAll().single()) }
    }

    @Test
    fun aSalaryItemIsStoredFromTheMonthItWasOpenedFor() {
        val activity = open("Meal allowance", "150000")
        assertTrue(ShadowDialog.getLatestDialog() is FirstSalaryDialog) // first visit

        val salary = save(activity)

        assertEquals("Meal allowance", salary.name)
        assertEquals(150000.0, salary.pay, 0.0)
        // The start date is the first of the month given by the year and month extras, at midnight
        // UTC.
        assertEquals(PayFixture.utc(2024, 4, 1), salary.payStartDate)
        assertEquals(25, salary.payday)
        assertTrue(activity.isFinishing)
        shadowOf(activity).run {
            assertEquals(Activity.RESULT_OK, resultCode)
            // The result hands the year and month back to the caller.
            assertEquals(2024, resultIntent.getIntExtra("year", 0))
            assertEquals(4, resultIntent.getIntExtra("month", 0))
        }
    }

    @Test
    fun theMinusSignMakesTheAmountADeduction() {
        val activity = open("Union fee", "20000")
        // Leaving the amount field hands over 20000 before the minus button is pressed.
        activity.findViewById<View>(R.id.salary_name_editText).requestFocus()
        activity.findViewById<View>(R.id.salary_minus_button).performClick()
        // Focus returns to the amount field, so the move in save() is again a loss of focus for
        // it.
        activity.findViewById<CurrencyEditText>(R.id.salary_pay_currencyEditText).editText.requestFocus()

        // 20000 with the minus applied is stored as -20000.
        assertEquals(-20000.0, save(activity).pay, 0.0)
    }
}
