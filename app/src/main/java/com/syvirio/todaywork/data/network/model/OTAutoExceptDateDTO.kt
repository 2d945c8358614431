/*
 * Pairs an ot_type value with a date left as an unparsed string.
 */
package com.syvirio.todaywork.data.network.model

data class OTAutoExceptDateDTO(
    var ot_type: Int,
    var date: String
)
