/*
 * Serializable change request; only change_work_type may be null, other fields are required.
 */
package com.syvirio.todaywork.data.network.model

import java.io.Serializable

data class ChangePatternDto(
    var ws_id: Int,
    var type: String,
    var target_date: String,
    var change_work_type: String?
) : Serializable
