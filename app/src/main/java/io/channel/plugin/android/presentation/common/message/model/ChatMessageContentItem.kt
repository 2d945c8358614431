package io.channel.plugin.android.presentation.common.message.model

/**
 * One row of a chat list: who speaks for the chat, its newest message and how many are unread.
 */
data class ChatMessageContentItem(
    val chatId: String,
    val title: String?,
    val avatarUrl: String?,
    val text: String?,
    val unread: Int,
    val timestamp: Long,
    val isClosed: Boolean
)
