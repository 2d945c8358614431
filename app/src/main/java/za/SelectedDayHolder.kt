package za

/** The day the calendar has selected; month counts from 0, as in java.util.Calendar. */
class SelectedDayHolder(var year: Int, var month: Int, var day: Int)
