/*
 * Starts the license screen with no intent extras and checks its shared title bar. The bar should
 * show a fixed title and keep the save button INVISIBLE rather than GONE. The license text should
 * name a listed library, and the back button should finish the activity.
 */
package com.syvirio.todaywork

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LicenseActivityTest {

    @Test
    fun theLicensesShowUnderATitleBarWithoutSaveAndBackCloses() {
        val activity = Robolectric.buildActivity(LicenseActivity::class.java).setup().get()

        assertEquals("Open source licenses", activity.findViewById<TextView>(R.id.baseTitle_title_textView).text.toString())
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.baseTitle_save_button).visibility)
        assertTrue(activity.findViewById<TextView>(R.id.license_openSource_textView).text.contains("Joda-Time"))

        activity.findViewById<View>(R.id.baseTitle_back_button).performClick()
        // isFinishing turns true as soon as finish is called, so the activity does not need to
        // reach destruction for this check to pass.
        assertTrue(activity.isFinishing)
    }
}
