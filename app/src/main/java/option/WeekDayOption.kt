package option

/** Days of the week as bits of one Int (work conditions' weekDay): Sunday 1, Monday 2, .. Saturday 64. */
object WeekDayOption {
    /** weekDay is Calendar's, 1 = Sunday .. 7 = Saturday */
    fun weekDayToOption(weekDay: Int): Int = 1 shl (weekDay - 1)
}
