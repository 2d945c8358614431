/*
 * Bundles a list of chat messages with a numeric user id.
 */
package com.syvirio.todaywork.data.network.model

import java.util.ArrayList

data class ChatListDto(
    val messages: ArrayList<ChatDto>,
    val user_id: Int,
)
