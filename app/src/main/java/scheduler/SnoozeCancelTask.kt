/*
 * Cancels the pending snooze, then works out, stores and sets the alarm's next regular ring. An
 * alarm id with no row does nothing.
 */
package scheduler

import android.content.Context
import com.syvirio.todaywork.alarm.TodayDatabase
import org.jetbrains.anko.AnkoAsyncContext

/** Background task (doAsync): a cancelled snooze puts the alarm back on its next regular ring. */
class SnoozeCancelTask(private val context: Context, private val alarmId: Long,
                       private val scheduler: PendingIntentFlags) : (AnkoAsyncContext<*>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<*>) {
        val alarm = TodayDatabase.getInstance(context).alarmDao().findById(alarmId) ?: return
        scheduler.cancelAlarm(alarm)
        scheduler.refreshAlarm(alarm)
    }
}
