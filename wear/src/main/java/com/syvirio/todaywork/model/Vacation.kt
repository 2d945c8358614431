package com.syvirio.todaywork.model

import java.io.Serializable
import java.time.LocalDate

/**
 * A vacation entry with its name, date, usage amount
 * and the colors used to display it.
 */
data class Vacation(
    val name: String,
    val date: LocalDate,
    val usage: Double,
    val textColor: Int,
    val backgroundColor: Int? = null,
): Serializable
