/*
 * Opens the report dialog, created with 5, through the activity's fragment manager and records
 * every report its listener receives. Pressing report with no reason chosen must only show a toast
 * and leave the dialog up. Choosing the etc reason, typing text and pressing again must deliver
 * exactly one report and dismiss the dialog.
 */
package com.syvirio.todaywork.community

import android.os.Looper
import android.widget.EditText
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.syvirio.todaywork.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReportDialogTest {

    @Test
    fun aReportNeedsAReasonAndEtcSendsItsText() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val reports = mutableListOf<Pair<Int, String?>>()
        val dialog = ReportDialog.newInstance(5)
        dialog.listener = object : ReportDialog.OnReportDialogListener {
            override fun onReport(type: Int, text: String?) {
                reports += type to text
            }
        }
        dialog.show(activity.supportFragmentManager, null)
        // Idling the main looper runs the pending fragment transaction, so requireView has a view
        // to return.
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireView()

        root.findViewById<View>(R.id.reportDialog_report_button).performClick()
        assertEquals("Choose a reason for the report.", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isAdded)
        assertTrue(reports.isEmpty())

        root.findViewById<View>(R.id.reportDialog_etc_radioButton).performClick()
        val text = root.findViewById<EditText>(R.id.reportDialog_etc_editText)
        assertTrue(text.isEnabled)
        text.setText("rude name")
        root.findViewById<View>(R.id.reportDialog_report_button).performClick()
        // Idle again so that the dismissal, which commits a fragment transaction, has finished
        // before isAdded is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The etc choice arrives as type 7 together with the typed text, and the 5 given to
        // newInstance is not part of the report.
        assertEquals(listOf(7 to "rude name"), reports)
        assertFalse(dialog.isAdded)
    }
}
