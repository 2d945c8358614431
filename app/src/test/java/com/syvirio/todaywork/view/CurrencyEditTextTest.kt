/*
 * Checks that CurrencyEditText places its unit from the unit AppConfig holds when the view is
 * built: the won unit is pinned to the root's end after the amount, and the dollar is pinned to
 * the edit text's start before it.
 */
package com.syvirio.todaywork.view

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syvirio.todaywork.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.AppConfig

@RunWith(RobolectricTestRunner::class)
class CurrencyEditTextTest {

    @After
    fun restore() = AppConfig.init("$")

    private fun unitParams(view: CurrencyEditText) =
        view.findViewById<TextView>(R.id.payUnitTextView).layoutParams as ConstraintLayout.LayoutParams

    @Test
    fun theWonFollowsTheAmountAndTheDollarLeadsIt() {
        AppConfig.init("\uc6d0")
        val won = CurrencyEditText(RuntimeEnvironment.getApplication())
        assertEquals("\uc6d0", won.findViewById<TextView>(R.id.payUnitTextView).text.toString())
        // endToEnd on the root layout puts the unit at the right edge, after the amount.
        assertEquals(R.id.currencyRootLayout, unitParams(won).endToEnd)

        AppConfig.init("$")
        val dollar = CurrencyEditText(RuntimeEnvironment.getApplication())
        // endToStart on the edit text puts the unit before the amount.
        assertEquals(R.id.currencyEditText, unitParams(dollar).endToStart)
    }
}
