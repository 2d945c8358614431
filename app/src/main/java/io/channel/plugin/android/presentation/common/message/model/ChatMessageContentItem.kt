package io.channel.plugin.android.presentation.common.message.model

/**
 * One row of a chat list: who speaks for the chat, its newest message, when it last changed and
 * its unread badge (null when all is read).
 */
data class ChatMessageContentItem(
    val chatId: String,
    val title: String?,
    val avatarUrl: String?,
    val text: String?,
    val badgeItem: BadgeItem?,
    val updatedAt: Long,
    val isClosed: Boolean
)
