/*
 * Maps Calendar's weekday numbers to the weekday a calendar row starts on, and back again.
 */
package calendar

/** The weekday a calendar row starts on, by Calendar's numbering (1 = Sunday .. 7 = Saturday). */
enum class WeekStartDay(val calendarDayOfWeek: Int) {
    Sunday(1), Monday(2), Tuesday(3), Wednesday(4), Thursday(5), Friday(6), Saturday(7);

    companion object {
        /**
         * first throws NoSuchElementException for a number outside 1..7, such as 0 or 8.
         */
        fun withCalendarDayOfWeek(dayOfWeek: Int): WeekStartDay = values().first { it.calendarDayOfWeek == dayOfWeek }
    }
}
