/*
 * Serializable record for one date, read by the week adapter: work type name, its colors, and
 * memos, vacations, overtimes and an optional sticker.
 */
package com.syvirio.todaywork.model

import java.io.Serializable
import java.time.LocalDate

data class DayData(
    val date: LocalDate,
    val workTypeName: String,
    val textColor: Int,
    val shapeColor: Int,
    val memoList: List<Memo> = emptyList(),
    val vacationList: List<Vacation> = emptyList(),
    val overTimeList: List<OverTime> = emptyList(),
    val sticker: Sticker? = null
) : Serializable
