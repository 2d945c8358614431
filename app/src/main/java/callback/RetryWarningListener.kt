/*
 * Resets the alarm screen's retry counter. retryTimes lives in AlarmShowActivity's companion, so
 * every instance sees the reset.
 */
package callback

import com.syvirio.todaywork.AlarmShowActivity

/** The retry warning was read: the count starts again. */
class RetryWarningListener(private val activity: AlarmShowActivity) : () -> Unit {
    override fun invoke() {
        AlarmShowActivity.retryTimes = 0
    }
}
