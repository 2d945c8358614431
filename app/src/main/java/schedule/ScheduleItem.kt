package schedule

/** One line shown in a calendar day cell (lunar date, memo, event). */
data class ScheduleItem(
    val id: String,
    val text: String,
    val type: Int,
    val color: Int,
    val textColor: Int
)
