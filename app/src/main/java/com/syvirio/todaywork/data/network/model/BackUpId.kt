/*
 * Holds a user id plus two string-id lists, each starting empty.
 */
package com.syvirio.todaywork.data.network.model

data class BackUpId(
    var user_id: Int,
    var user_pattern_id: MutableList<String> = mutableListOf(),
    var user_type_id :MutableList<String> = mutableListOf()
)
