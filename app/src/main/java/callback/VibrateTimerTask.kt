/*
 * A timer task that shakes the device while the alarm is ringing.
 */
package callback

import com.syvirio.todaywork.AlarmShowActivity
import java.util.TimerTask

/** Runs each second while the alarm rings: vibrates once per tick while the screen is active. */
class VibrateTimerTask(private val activity: AlarmShowActivity) : TimerTask() {
    override fun run() {
        if (activity.isActive) {
            // A repeat index of -1 plays the pattern once per tick. Nothing happens if the
            // vibrator is null or isActive is false.
            @Suppress("DEPRECATION")
            activity.vibrator?.vibrate(activity.vibratePattern, -1)
        }
    }
}
