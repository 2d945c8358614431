/*
 * Holds a vacation period from base_date to end_date with its day count.
 */
package com.syvirio.todaywork.data.network.model

data class VacationPeriodDto (
    var local_id: Int,
    var days: Double,
    var base_date: String,
    var end_date: String,
    var vacation_type: Int = -1
)
