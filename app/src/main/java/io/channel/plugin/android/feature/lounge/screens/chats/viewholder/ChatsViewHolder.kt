/*
 * Shows one chat row in a list and reports taps and long presses on it by chat id. The click
 * listeners are set once in init and read chatId, which bind overwrites, so a reused holder always
 * reports the item bound to it last.
 */
package io.channel.plugin.android.feature.lounge.screens.chats.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dordavel.channel.plugin.android.databinding.ChHolderChatsBinding

import io.channel.plugin.android.base.view.BaseViewHolder
import io.channel.plugin.android.feature.lounge.screens.chats.listener.OnChatItemClickListener
import io.channel.plugin.android.presentation.common.message.model.ChatMessageContentItem

class ChatsViewHolder(
    binding: ChHolderChatsBinding,
    private val onItemClickListener: OnChatItemClickListener
) : BaseViewHolder<ChHolderChatsBinding>(binding) {
    /**
     * Stays null until bind runs, and both listeners do nothing while it is null.
     */
    private var chatId: String? = null

    companion object {
        fun newInstance(parent: ViewGroup, onItemClickListener: OnChatItemClickListener): ChatsViewHolder {
            val binding = ChHolderChatsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChatsViewHolder(binding, onItemClickListener)
        }
    }

    init {
        binding.root.setOnClickListener { chatId?.let { onItemClickListener.onClick(it) } }
        // Returning true consumes the long press even when no id is set, so a normal click does
        // not also fire.
        binding.root.setOnLongClickListener { chatId?.let { onItemClickListener.onLongClick(it) }; true }
    }

    fun bind(item: ChatMessageContentItem) {
        chatId = item.chatId
        binding.chViewChats.setItem(item)
    }
}
