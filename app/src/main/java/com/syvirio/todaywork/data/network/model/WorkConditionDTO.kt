/*
 * Carries one work-condition record from the network, and implementing Serializable lets Java
 * serialization write and restore it whole.
 */
package com.syvirio.todaywork.data.network.model

import java.io.Serializable

data class WorkConditionDTO(
    var ws_id: Int,
    var is_holiday: Boolean,
    var week_day: Int,
    var from_work_type: String,
    var to_work_type: String,
    var from_date: String,
    var to_date: String,
    var sort: Int
) : Serializable
