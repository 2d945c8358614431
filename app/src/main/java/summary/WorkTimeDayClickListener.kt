/*
 * Forwards a tapped day to the adapter's dayClickListener, which is read at each tap; with none
 * set, the tap does nothing.
 */
package summary

import com.syvirio.todaywork.adapter.SummaryWorkTimeAdapter
import org.joda.time.DateTime

/** A day tapped in a week's detail list goes to the summary adapter's day listener. */
class WorkTimeDayClickListener(private val adapter: SummaryWorkTimeAdapter) : (DateTime) -> Unit {
    override fun invoke(day: DateTime) {
        adapter.dayClickListener?.invoke(day)
    }
}
