/*
 * Checks PasswordInputView's reports to its listener. A full four-cell input is reported as
 * success with the digits as typed, leading zero kept. A done click with an empty cell is reported
 * as NOT_INPUT_ALL with a null password.
 */
package com.syvirio.todaywork.view

import android.app.Activity
import com.syvirio.todaywork.R
import jb.PasswordInputListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasswordInputViewTest {
    /**
     * Each listener call is stored as a pair of result code and password.
     */
    private val reports = mutableListOf<Pair<Int, String?>>()

    private fun view(): PasswordInputView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // pi_size 4 builds four input cells.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.pi_size, "4").build()
        return PasswordInputView(activity, attrs).apply {
            listener = PasswordInputListener { success, password -> reports += success to password }
            // The view is set as the activity's content, so its cells are attached before input.
            activity.setContentView(this)
        }
    }

    @Test
    fun filledCellsGiveTheDigitsWithLeadingZerosAndDoneWithAnEmptyCellIsRefused() {
        val full = view()
        // "0407" comes back unchanged, so the leading zero is not lost to a number conversion.
        full.setPassword("0407")
        assertEquals(listOf(PasswordInputView.SUCCESS to "0407"), reports)

        reports.clear()
        val partial = view()
        // Only the first of the four cells gets a digit.
        partial.findViewById<android.widget.LinearLayout>(R.id.passwordInput_item_layout).getChildAt(0)
            .let { (it as PasswordInputItemView).setText("5") }
        partial.onClickDone(true)
        assertEquals(listOf(PasswordInputView.NOT_INPUT_ALL to null), reports)
    }
}
