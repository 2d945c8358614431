/*
 * Holds one pattern record whose only default is user_company = -1; start_date and end_date are
 * kept as plain strings.
 */
package com.syvirio.todaywork.data.network.model

import java.io.Serializable

data class UserPatternDTO(
    var id: Int?,
    var parent_pattern_id :Int?,
    var local_id: Int,
    var user_company: Int = -1,
    var group: String,
    var is_pattern: Boolean,
    var pattern: String,
    var start_date: String,
    var end_date: String
) : Serializable
