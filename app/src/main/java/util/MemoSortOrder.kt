package util

/** Where the day panel moves a memo among the day's memos. */
enum class MemoSortOrder { UP, DOWN, TOP, BOTTOM }
