/*
 * Runs inside Anko's doAsync. The network time is read on the background thread, and only the
 * assignment to the activity happens on the UI thread.
 */
package wa

import com.syvirio.todaywork.WidgetConfigureActivity
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * Before a month widget is added: fetches the network time off the main thread, the base of the
 * seven-day expiry a reward grants (unknown time: no reward until it is known).
 */
class MonthWidgetPrepareTask(private val activity: WidgetConfigureActivity) : (AnkoAsyncContext<Any?>) -> Unit {
    override fun invoke(async: AnkoAsyncContext<Any?>) {
        val time = try {
            activity.getCurrentNetworkTime()
        } catch (e: java.io.IOException) {
            null
        }
        async.uiThread {
            // With a null time, neither field changes, so timeFetched keeps whatever value it
            // already had.
            if (time != null) {
                activity.timeMillis = time.time
                activity.timeFetched = true
            }
        }
    }
}
