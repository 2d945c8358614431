/*
 * Holds one chat message with its sender, channel and creation Timestamp.
 */
package com.syvirio.todaywork.data.network.model

import java.sql.Timestamp
import java.util.Date

data class ChatDto(
    val id: Int?,
    val sender: ChatSender,
    val obnovex_message_id: String,
    val created_date: Timestamp,
    val type: String,
    val text: String,
    val data: Any?,
    val channel: String,
    val custom_type: Int,
) {
    /**
     * No conversion is needed because Timestamp extends Date, so the same object is returned.
     */
    fun getCreateDateAsDate(): Date {
        return this.created_date
    }
}
