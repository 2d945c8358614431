/*
 * A function object for Anko's doAsync that re-schedules everything through PendingIntentFlags.
 */
package callback

import android.content.Context
import org.jetbrains.anko.AnkoAsyncContext
import scheduler.PendingIntentFlags

/** Background task (doAsync) after an alarm is over: every alarm and memo is set again. */
class MemoAdapter(context: Context) : (AnkoAsyncContext<*>) -> Unit {
    /**
     * The application context is kept so that the task holds no activity that may finish before
     * the task runs.
     */
    private val context = context.applicationContext
    override fun invoke(asyncContext: AnkoAsyncContext<*>) {
        PendingIntentFlags(context).refreshAllAlarm()
    }
}
