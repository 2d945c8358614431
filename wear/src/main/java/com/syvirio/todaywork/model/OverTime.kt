/*
 * Serializable overtime entry with date, color, minutes and an otPnType code.
 */
package com.syvirio.todaywork.model

import java.io.Serializable
import java.time.LocalDate

data class OverTime(
    val date: LocalDate, val otColor: Int, val otMinute: Int, val otPnType: Int
) : Serializable
