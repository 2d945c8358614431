/*
 * Name and color for a group; the invitation code defaults to null.
 */
package com.syvirio.todaywork.data.network.model

data class ChannelGroup(
    val name: String,
    val invitationCode: String? = null,
    val color: Int
)
