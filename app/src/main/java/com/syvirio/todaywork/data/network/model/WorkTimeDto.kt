/*
 * Network work-time record where missing times stay null, pay fields default to 0.0 and period
 * defaults to -1.
 */
package com.syvirio.todaywork.data.network.model

data class WorkTimeDto(
    var start_time: Int? = null,
    var end_time: Int? = null,
    var reduce_time: Int? = null,
    var pay: Double = 0.0,
    var day_pay: Double = 0.0,
    var work_type_period: Int = -1
)
