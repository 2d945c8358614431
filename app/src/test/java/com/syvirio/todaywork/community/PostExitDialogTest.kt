/*
 * Shows the exit dialog in a bare Robolectric activity and clicks its custom buttons. The confirm
 * button must carry the Leave label, run the listener once and close the dialog, while cancel on a
 * second dialog only closes it.
 */
package com.syvirio.todaywork.community

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.syvirio.todaywork.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PostExitDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun leavingRunsTheListenerOnceAndCancelOnlyCloses() {
        var left = 0
        val dialog = PostExitDialog(activity) { left++ }
        dialog.show()
        val ok = dialog.findViewById<View>(R.id.baseDialog_ok_button)
        assertEquals("Leave", ok.findViewById<TextView>(R.id.customButton_button_textView).text.toString())

        ok.findViewById<View>(R.id.customButton_root_layout).performClick()
        assertEquals(1, left)
        assertFalse(dialog.isShowing)

        // Reuses the same counter, so the unchanged count of 1 below shows that cancel never
        // reached the listener.
        val cancelled = PostExitDialog(activity) { left++ }
        cancelled.show()
        cancelled.findViewById<View>(R.id.baseDialog_cancel_button).findViewById<View>(R.id.customButton_root_layout).performClick()
        assertEquals(1, left)
        assertFalse(cancelled.isShowing)
    }
}
