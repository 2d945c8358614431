/*
 * Holds one date's vacation usage; vacation_type defaults to -1 and count to 0.0.
 */
package com.syvirio.todaywork.data.network.model

data class VacationDataDto (
    var local_id: Int,
    var date: String,
    var usage: Double,
    var vacation_type: Int = -1,
    var count: Double = 0.0
)
