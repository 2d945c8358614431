package za

import java.util.Calendar

/** Where a day cell of the month grid falls: in the month shown, or before or after it. */
enum class DayState { PreviousMonth, ThisMonth, NextMonth }

/** A day cell of the month grid: the day (as a Calendar) and where it falls. */
data class CalendarDay2(val calendar: Calendar, val state: DayState)

/** One overtime entry drawn in a day cell: its type's colour and the time text. */
data class OtEvent(val otColor: Int, val otMinute: String)
