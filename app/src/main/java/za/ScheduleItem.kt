package za

import com.syvirio.todaywork.data.Memo

/**
 * One line of a day's schedule in the calendar views and widgets: a title and content, its kind
 * (type 0, 1, or 2 for memos and lunar dates), its colours, and for memos the marks drawn beside it
 * (image, done, range, link) and the memo it came from. isCalendarText marks device-calendar
 * events shown as text only.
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
    val hasUrl: Boolean = false,
    val imageUri: String? = null,
    val memo: Memo? = null,
    val memoId: Long = -1,
    val isCalendarText: Boolean = false,
) {
    /** The memo carries a link (hasUrl). */
    val isLink: Boolean get() = hasUrl
}
