package za

import java.util.Calendar

/** Where a cell's day lies against the month the calendar shows. */
enum class DayState { PreviousMonth, ThisMonth, NextMonth }

/** One cell of the month calendar: its day and whether it belongs to the month shown. */
class CalendarDay2(val calendar: Calendar, val state: DayState)

/** An overtime entry drawn as a pill in a day cell. */
class OtEvent(val otColor: Int, val otMinute: String)
