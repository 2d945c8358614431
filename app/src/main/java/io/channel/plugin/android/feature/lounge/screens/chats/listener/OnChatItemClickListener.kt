/*
 * Callbacks a chat row uses to report a tap or a long press by chat id.
 */
package io.channel.plugin.android.feature.lounge.screens.chats.listener

interface OnChatItemClickListener {
    fun onClick(chatId: String)

    fun onLongClick(chatId: String)
}
