package io.channel.plugin.android.presentation.common.message.model

/**
 * A chat's unread badge.
 */
data class BadgeItem(val count: Int)
