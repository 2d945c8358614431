/*
 * Carries one work-schedule record from the network, where pattern may be null, and the record can
 * be Java-serialized.
 */
package com.syvirio.todaywork.data.network.model

import java.io.Serializable

data class WorkScheduleDto(
    var user_company: Int,
    var group: String,
    var pattern: String?,
    var is_pattern: Boolean,
    var start_date: String,
    var end_date: String,
    var base_pattern: Int
) : Serializable
