/*
 * Checks NameInputActivity's Done button. It is disabled while the name field is empty and enabled
 * once text is typed. A tap finishes the screen with RESULT_OK and the typed name in the "name"
 * extra, the result MainActivity's menu flow consumes.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NameInputActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun doneWaitsForANameAndHandsItBack() {
        val activity = Robolectric.buildActivity(NameInputActivity::class.java).setup().get()
        val done = activity.findViewById<View>(R.id.nameInput_done_button)
        assertFalse(done.isEnabled)

        activity.findViewById<EditText>(R.id.nameInput_name_editText).setText("Mina")
        // Enabling follows the text change directly, with no looper idling in between.
        assertTrue(done.isEnabled)
        done.performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Mina", shadowOf(activity).resultIntent.getStringExtra("name"))
    }
}
