/*
 * Carries a memo label from the network and converts it to a Room MemoLabel.
 */
package com.syvirio.todaywork.data.network.model

import com.google.gson.Gson
import com.syvirio.todaywork.data.MemoLabel

data class MemoLabelDto(var id: Int, var local_id: Int, var name: String, var color: String, var sort: Int, var channel_list: String? = null) {
    /**
     * Uses local_id, not id, as the key; a null channel_list parses as an empty JSON string array.
     */
    fun toRoomObject(): MemoLabel = MemoLabel(this.local_id.toLong(), this.name, this.color, this.sort,
            Gson().fromJson(this.channel_list ?: "[]", Array<String>::class.java).toList())
}
