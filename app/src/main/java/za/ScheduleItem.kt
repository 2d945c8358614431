package za

import com.syvirio.todaywork.data.Memo

/**
 * One line of a day's schedule in the calendar: its text and colours, and for memos the memo it
 * came from.
 */
data class ScheduleItem(
    val id: String,
    val text: String,
    val type: Int,
    val color: Int,
    val textColor: Int,
    val hasImage: Boolean = false,
    val isDone: Boolean = false,
    val isRange: Boolean = false,
    val hasUrl: Boolean = false,
    val imageUri: String? = null,
    val memo: Memo? = null,
    val memoId: Long = -1,
)
