package com.syvirio.todaywork.fragment

import java.util.Date

/** One device calendar event as the day panel lists it. */
data class MemoData(
    val title: String,
    val color: Int,
    val start: Date,
    val end: Date,
    val allDay: Boolean,
    /** The calendar it is in (its display name). */
    val calendar: String
)
