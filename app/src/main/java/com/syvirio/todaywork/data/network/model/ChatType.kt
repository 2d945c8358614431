/*
 * Values run from 0 for BASIC to 8 in declaration order with no gaps or repeats, so each value
 * equals the entry's ordinal.
 */
package com.syvirio.todaywork.data.network.model

/**
 * Kind of a group-chat message, sent as the string "type" in the message data: a plain line, or a
 * notice of a channel or schedule change. Numbered in the order MessageService lists them.
 */
enum class ChatType(val value: Int) {
    BASIC(0),
    CHANNEL_CREATE(1),
    CHANGE_COMPANY(2),
    CHANGE_GROUP(3),
    CHANGE_PATTERN(4),
    CHANGE_WORK(5),
    CHANNEL_ENTER(6),
    CHANNEL_LEFT(7),
    CHANNEL_OWNER_CHANGE(8)
}
