/*
 * Bundles three jobs for AlarmShowActivity into one Runnable class, and the type given at
 * construction picks which job run performs.
 */
package callback

import com.syvirio.todaywork.AlarmShowActivity
import com.syvirio.todaywork.R
import scheduler.PendingIntentFlags

/**
 * The ringing screen's runnables: 0 ends the alarm when its auto-end time is up (the notification
 * says so), 1 starts the animation, 2 keeps the clock up to date while the alarm is active.
 */
class AlarmRunnable(private val activity: AlarmShowActivity, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                activity.quitAlarm(true)
                // If alarmData is null, the notification is sent with id 0.
                PendingIntentFlags(activity).sendNotification(activity.alarmData?.id ?: 0L,
                    activity.getString(R.string.alarm_show_will_end_notification), true)
            }
            1 -> activity.animateView()
            // This loop blocks its thread and sleeps a second per round, so type 2 must run off
            // the main thread. It stops once isActive is false or the thread is interrupted.
            2 -> while (activity.isActive) {
                // The views are updated through runOnUiThread because this loop is not on the main
                // thread.
                activity.runOnUiThread { activity.updateTimeViews() }
                try {
                    Thread.sleep(1000L)
                } catch (e: InterruptedException) {
                    return
                }
            }
        }
    }
}
