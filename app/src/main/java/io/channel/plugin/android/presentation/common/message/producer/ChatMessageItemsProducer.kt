/*
 * Merges chat pages, sessions, messages and speakers from responses and socket events into keyed
 * maps. After every change it rebuilds the whole row list and passes it to onItems. Chats,
 * sessions and newest messages are keyed by chat id; managers and bots are keyed by their own id.
 * Each handler mutates its maps and then calls produce, so events may arrive in any order and
 * every call hands over a full, sorted snapshot. reset clears only the chat-side maps.
 */
package io.channel.plugin.android.presentation.common.message.producer

import com.dordavel.channel.plugin.android.model.entity.ProfileEntity
import com.dordavel.channel.plugin.android.model.rest.Message
import com.dordavel.channel.plugin.android.model.rest.Session
import com.dordavel.channel.plugin.android.model.rest.UserChat
import com.dordavel.channel.plugin.android.store.ChannelStore
import io.channel.plugin.android.model.api.Bot
import io.channel.plugin.android.model.api.Channel
import io.channel.plugin.android.model.api.Manager
import io.channel.plugin.android.presentation.common.message.model.BadgeItem
import io.channel.plugin.android.presentation.common.message.model.ChatMessageContentItem

/**
 * Keeps chats, their sessions, newest messages and speakers as they arrive (pages and events) and
 * hands the list rows, newest first, to onItems after each change.
 */
internal class ChatMessageItemsProducer(private val onItems: (List<ChatMessageContentItem>) -> Unit) {
    /**
     * Only chats in this map become rows. Sessions and messages for other chat ids are held but
     * never shown.
     */
    private val userChats = mutableMapOf<String, UserChat>()
    private val sessions = mutableMapOf<String, Session>()
    private val messages = mutableMapOf<String, Message>()
    private val managers = mutableMapOf<String, Manager>()
    private val bots = mutableMapOf<String, Bot>()
    private var defaultBotId: String? = null
    /**
     * Seeded from the store at construction. Later changes arrive only through handleChannel.
     */
    private var channel: Channel? = ChannelStore.get().channelState.get()

    /**
     * Managers, bots, defaultBotId and channel survive a reset. onItems is not called until the
     * next handler runs.
     */
    fun reset() {
        userChats.clear()
        sessions.clear()
        messages.clear()
    }

    fun handleResponse(
        userChats: List<UserChat>,
        sessions: List<Session>,
        messages: List<Message>,
        managers: List<Manager>,
        bots: List<Bot>
    ) {
        // A later entry with the same id overwrites the earlier one. A page never removes chats
        // already held.
        userChats.forEach { this.userChats[it.id] = it }
        sessions.forEach { this.sessions[it.chatId] = it }
        // Messages go through putMessage, so an older message in a later page does not replace a
        // newer one.
        messages.forEach { putMessage(it) }
        managers.forEach { this.managers[it.id] = it }
        bots.forEach { this.bots[it.id] = it }
        produce()
    }

    fun handleDefaultBotId(botId: String?) {
        defaultBotId = botId
        produce()
    }

    /**
     * A null message, manager or bot leaves the held values untouched.
     */
    fun handleUserChatSocketData(userChat: UserChat, message: Message?, manager: Manager?, bot: Bot?) {
        userChats[userChat.id] = userChat
        message?.let { putMessage(it) }
        manager?.let { managers[it.id] = it }
        bot?.let { bots[it.id] = it }
        produce()
    }

    fun handleUserSocketData(userChat: UserChat, session: Session?, message: Message?, manager: Manager?, bot: Bot?) {
        // Stores the session before delegating, so the single produce in handleUserChatSocketData
        // already sees it.
        session?.let { sessions[userChat.id] = it }
        handleUserChatSocketData(userChat, message, manager, bot)
    }

    fun handleSession(chatId: String, session: Session?) {
        // A null session drops the chat's badge, because produce then finds no unread count.
        if (session == null) sessions.remove(chatId) else sessions[chatId] = session
        produce()
    }

    fun handleMessage(message: Message) {
        // Ignored when the chat is unknown or the message is older than the held one, and then no
        // produce runs. For example, a message at createdAt 100 arriving after one at 200 for the
        // same chat changes nothing.
        if (userChats.containsKey(message.chatId) && putMessage(message)) produce()
    }

    fun handleManager(manager: Manager) {
        managers[manager.id] = manager
        produce()
    }

    fun handleBot(bot: Bot) {
        bots[bot.id] = bot
        produce()
    }

    fun handleChannel(channel: Channel) {
        this.channel = channel
        produce()
    }

    /**
     * Managers and bots stay, because they are keyed by their own id and other chats may refer to
     * them.
     */
    fun handleUserChatDelete(chatId: String) {
        userChats.remove(chatId)
        sessions.remove(chatId)
        messages.remove(chatId)
        produce()
    }

    /**
     * Keeps only the newest message of each chat; true when this one is it.
     */
    private fun putMessage(message: Message): Boolean {
        val current = messages[message.chatId]
        // Only a strictly older message is rejected, so an equal createdAt replaces the held one
        // and returns true. For example, with 200 held, an incoming 200 replaces it and an
        // incoming 150 is dropped.
        if (current != null && current.createdAt > message.createdAt) return false
        messages[message.chatId] = message
        return true
    }

    /**
     * Picks who speaks for the chat in this order: the assigned manager if loaded, then the bot
     * that wrote the newest message, then the default bot, then the channel. A missing lookup
     * falls through to the next choice. For example, an assignee not yet in managers yields the
     * bot or the channel.
     */
    private fun speaker(userChat: UserChat, message: Message?): ProfileEntity? =
        userChat.assigneeId?.let { managers[it] }
            ?: message?.takeIf { it.personType == "bot" }?.let { bots[it.personId] }
            ?: defaultBotId?.let { bots[it] }
            ?: channel

    /**
     * Rebuilds every row on each call, so the work grows with the number of chats held.
     */
    private fun produce() {
        onItems(userChats.values.map { userChat ->
            val message = messages[userChat.id]
            val speaker = speaker(userChat, message)
            // unread 0 gives no badge and unread 3 gives BadgeItem(3). A chat with no message uses
            // its own updatedAt for the time and the sort order. The descending sort is stable, so
            // equal times keep map insertion order.
            ChatMessageContentItem(
                chatId = userChat.id,
                title = speaker?.name,
                avatarUrl = speaker?.avatarUrl,
                text = message?.plainText,
                badgeItem = sessions[userChat.id]?.unread?.takeIf { it > 0 }?.let { BadgeItem(it) },
                updatedAt = message?.createdAt ?: userChat.updatedAt,
                isClosed = userChat.state == UserChat.STATE_CLOSED
            )
        }.sortedByDescending { it.updatedAt })
    }
}
