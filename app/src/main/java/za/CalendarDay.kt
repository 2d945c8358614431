package za

import java.util.Calendar
import java.util.Date

/** One calendar day; date is its local midnight. */
class CalendarDay(time: Date) {
    val date: Date = Calendar.getInstance().apply {
        this.time = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time
}
