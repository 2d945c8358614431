package za

import com.syvirio.todaywork.data.Memo

/**
 * One line of a day's schedule in the calendar: its title and text, its shape and text colours,
 * and for memos the memo it came from.
 */
data class ScheduleItem(
    var title: String,
    val content: String,
    val type: Int,
    val shapeColor: Int,
    val textColor: Int,
    val isImage: Boolean = false,
    val isDo: Boolean = false,
    val isRange: Boolean = false,
    val isLink: Boolean = false,
    val imageUri: String? = null,
    val memo: Memo? = null,
    val memoId: Long = -1,
    val isCalendarText: Boolean = false,
)
