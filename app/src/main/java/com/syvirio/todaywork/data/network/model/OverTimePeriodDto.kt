/*
 * Holds one overtime period's settings as a mutable data class: the date range as strings, the pay
 * rate, the minute unit, the payday, the auto-overtime hour and minute, and the flags.
 */
package com.syvirio.todaywork.data.network.model

/**
 * Only auto_type has a default, so every other field must be given at construction; work_type is
 * the only nullable field.
 */
data class OverTimePeriodDto(
    var ot_type: Int,
    var start_date: String,
    var end_date: String,
    var cal_type: Int,
    var minute_unit: Int,
    var pay: Double,
    var start_day: Int,

    var cal_month: Int,
    var payday: Int,

    var is_auto: Boolean,
    var auto_hour: Int,
    var auto_minute: Int,
    var auto_type: Int = 0,
    var work_type: String?,
    var is_include_time: Boolean ,
    var is_pay_week_day: Boolean
)
