/*
 * Writes one line to the alarm log file in device-protected storage and checks that the log screen
 * shows the file exactly, line ending included. It also checks that the exit button closes the
 * screen.
 */
package com.syvirio.todaywork

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlarmLogActivityTest {
    @Test
    fun theAlarmLogIsShownAndExitCloses() {
        RuntimeEnvironment.getApplication().createDeviceProtectedStorageContext()
            .openFileOutput("alarmLog.txt", Context.MODE_PRIVATE).use { it.write("[now]Alarm Show - Click Snooze 5\r\n".toByteArray()) }
        val activity = Robolectric.buildActivity(AlarmLogActivity::class.java).setup().get()
        assertEquals("[now]Alarm Show - Click Snooze 5\r\n", activity.binding.alarmLogMainTextView.text.toString())
        activity.binding.alarmLogExitButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
