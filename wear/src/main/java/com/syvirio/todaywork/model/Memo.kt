/*
 * Serializable memo for a date, with a text color and an optional background color.
 */
package com.syvirio.todaywork.model

import java.io.Serializable
import java.time.LocalDate

data class Memo(
    val date: LocalDate,
    val memo: String,
    val textColor: Int,
    val backgroundColor: Int? = null
) : Serializable
