/*
 * Persists a snoozed alarm in the background through the alarm DAO.
 */
package callback

import android.content.Context
import com.syvirio.todaywork.alarm.TodayDatabase
import entity.AlarmEntity
import org.jetbrains.anko.AnkoAsyncContext

/** Background task (doAsync): stores the snoozed alarm with its new ring time. */
class SnoozeTask(context: Context, private val alarm: AlarmEntity) : (AnkoAsyncContext<*>) -> Unit {
    /**
     * The application context is used so that an activity is not held while the task waits to run.
     */
    private val context = context.applicationContext
    override fun invoke(asyncContext: AnkoAsyncContext<*>) {
        // The alarm is stored as it was given, so its new ring time must already be set when the
        // task is created.
        TodayDatabase.getInstance(context).alarmDao().update(alarm)
    }
}
