/*
 * Renders one chat row from a ChatMessageContentItem into a binding inflated inside this frame.
 */
package io.channel.plugin.android.feature.lounge.screens.chats.view

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dordavel.channel.plugin.android.databinding.ChViewChatItemBinding
import io.channel.plugin.android.presentation.common.message.model.ChatMessageContentItem

/**
 * One chat of a list: who speaks for it, its newest message, its time and its unread badge.
 */
class ChatItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * attachToParent is true, so the layout's root becomes this frame's child at construction.
     */
    private val binding = ChViewChatItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setItem(item: ChatMessageContentItem) {
        binding.chTextChatItemName.text = item.title
        binding.chTextChatItemMessage.text = item.text
        // Formats updatedAt, in epoch milliseconds, with the device's time-only format. The 12- or
        // 24-hour style follows system settings, and no date is shown.
        binding.chTextChatItemTime.text = DateFormat.getTimeFormat(context).format(item.updatedAt)
        binding.chTextChatItemBadge.text = item.badgeItem?.count?.toString()
        binding.chTextChatItemBadge.visibility = if (item.badgeItem != null) View.VISIBLE else View.GONE
    }
}
