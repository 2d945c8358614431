/*
 * Identifies a message sender by numeric id and chat username.
 */
package com.syvirio.todaywork.data.network.model

data class ChatSender(
    val id: Int,
    val chat_username: String
)
