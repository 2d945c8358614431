/*
 * Runs a full refresh on the pool thread doAsync provides. Since that thread is not the main one,
 * refreshAllAlarm does the work there before returning.
 */
package scheduler

import android.content.Context
import org.jetbrains.anko.AnkoAsyncContext

/** Background task (doAsync) that sets every stored alarm and memo again, e.g. after boot. */
class AlarmScheduleTask(private val context: Context) : (AnkoAsyncContext<*>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<*>) {
        PendingIntentFlags(context).refreshAllAlarm()
    }
}
