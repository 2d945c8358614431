/*
 * Holds one channel as received over the network; id, owner and the member list reference are
 * fixed, while the other fields can be reassigned.
 */
package com.syvirio.todaywork.data.network.model

import java.util.ArrayList

data class Channel(
    val id: String,
    val owner: User,
    val member: ArrayList<UserName>,

    var created_date: String,
    var modified_date: String,

    var name: String,
    var type: String,
    var is_frozen: Boolean,
    var websocket_channel_name: String? = null,

    var color: Int,

    var invitation_code: String? = null,
    var latest_message: ChatDto? = null

)
