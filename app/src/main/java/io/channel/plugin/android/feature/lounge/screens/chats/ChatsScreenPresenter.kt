/*
 * Loads the user's chats in pages of 50 and keeps them current from stores and bus events, routing
 * all data through a ChatMessageItemsProducer whose output goes to the adapter. init subscribes to
 * the user, the default bot, socket state with language, and the bus. Each emission that finds the
 * socket READY runs fetchChats, which resets the producer and cursor for a full reload.
 * fetchNextChats follows the stored cursor and skips while a fetch under the shared
 * FETCH_USER_CHATS action is running.
 */
package io.channel.plugin.android.feature.lounge.screens.chats

import com.dordavel.channel.plugin.android.bind.BindAction
import com.dordavel.channel.plugin.android.enumerate.SocketStatus
import com.dordavel.channel.plugin.android.global.Api
import com.dordavel.channel.plugin.android.global.RxBus
import com.dordavel.channel.plugin.android.model.repo.UserChatsRepo
import com.dordavel.channel.plugin.android.model.rest.Message
import com.dordavel.channel.plugin.android.store.BotStore
import com.dordavel.channel.plugin.android.store.SettingsStore
import com.dordavel.channel.plugin.android.store.SocketStore
import com.dordavel.channel.plugin.android.store.UserStore
import com.dordavel.channel.plugin.android.store.binder.Binder1
import com.dordavel.channel.plugin.android.store.binder.Binder2

import io.channel.plugin.android.base.presenter.BasePresenter
import io.channel.plugin.android.extension.orElse
import io.channel.plugin.android.feature.lounge.screens.chats.adapter.ChatsScreenAdapterContract
import io.channel.plugin.android.model.api.Bot
import io.channel.plugin.android.model.api.Channel
import io.channel.plugin.android.model.api.Manager
import io.channel.plugin.android.model.response.ChatSessionBus
import io.channel.plugin.android.model.socket.UserChatSocketData
import io.channel.plugin.android.presentation.common.message.model.ChatMessageContentItem
import io.channel.plugin.android.presentation.common.message.producer.ChatMessageItemsProducer
import io.channel.plugin.android.selector.bindOperationState

internal class ChatsScreenPresenter(
    private val view: ChatsScreenContract.View,
    private val adapter: ChatsScreenAdapterContract.Model
): BasePresenter(), ChatsScreenContract.Presenter {

    /**
     * Cursor from the last response; null means no further page or none loaded yet, which makes
     * fetchNextChats return early.
     */
    private var next: String? = null

    private val producer = ChatMessageItemsProducer(::handleItems)

    private fun handleItems(items: List<ChatMessageContentItem>) {
        // Captured before the list changes so that the post-update callback scrolls back to the
        // top only if the user was already there.
        val isScrollOnTop = view.isScrollOnTop()
        adapter.setItems(items) {
            view.onIdle(items.size)
            if(isScrollOnTop) {
                view.scrollToTop()
            }
        }
    }

    private fun handleResponse(response: UserChatsRepo) {
        // Stored before handing data on, so a following fetchNextChats continues from this page;
        // missing lists are passed as empty rather than null.
        next = response.next
        producer.handleResponse(
            userChats = response.userChats.orEmpty(),
            sessions = response.sessions.orEmpty(),
            messages = response.messages.orEmpty(),
            managers = response.managers.orEmpty(),
            bots = response.bots.orEmpty()
        )
    }

    override fun fetchChats() {
        view.onProgress()
        // Clearing the cursor and the producer makes this a full reload rather than an append to
        // older pages.
        next = null
        producer.reset()

        Api.getUserChats(
            "DESC",
            null,
            50
        ).onError {
            view.onError()
        }.call {
            handleResponse(it)
        }.bind(this, BindAction.FETCH_USER_CHATS)
    }

    override fun fetchNextChats() {
        // Skips while a fetch is in flight so the same cursor is not requested twice.
        if(isRunning(BindAction.FETCH_USER_CHATS)) { return }
        val next = next ?: return

        Api.getUserChats(
            "DESC",
            next,
            50
        ).onError {
            view.onError()
        }.call {
            handleResponse(it)
        }.bind(this, BindAction.FETCH_USER_CHATS)
    }

    override fun init() {
        view.onProgress()

        Binder1(UserStore.get().user).bind {
            // A null user shows an unread count of 0.
            view.onUnreadChange(it?.unread.orElse(0))
        }.bind(this, BindAction.BIND_USER)

        Binder1(BotStore.get().defaultBotId).bind {
            producer.handleDefaultBotId(it)
        }.bind(this, BindAction.BIND_BOT)

        // Language emissions also trigger this callback, so chats are refetched whenever the
        // language changes while the socket is READY.
        Binder2(SocketStore.get().socketState, SettingsStore.get().language).bind { status, _ ->
            if(status == SocketStatus.READY) {
                fetchChats()
            }
        }.bind(this, BindAction.BIND_SOCKET_STATE)

        RxBus.bind({
            when(it) {
                is UserChatSocketData -> {
                    producer.handleUserChatSocketData(it.userChat, it.message, it.manager, it.bot)
                }

                is ChatSessionBus -> {
                    // For a removed session, null is passed in place of the session for that chat.
                    if(it.removed) {
                        producer.handleSession(it.session.chatId, null)
                    } else {
                        producer.handleSession(it.session.chatId, it.session)
                    }
                }

                is Message -> {
                    producer.handleMessage(it)
                }

                is Manager -> {
                    producer.handleManager(it)
                }

                is Bot -> {
                    producer.handleBot(it)
                }

                is Channel -> {
                    producer.handleChannel(it)
                }
            }
        }, this, BindAction.BIND_SOCKET)

        // The new-chat button is shown only in the idle operation state.
        bindOperationState { _, _, _, isIdle, _, _ ->
            view.setNewChatButtonVisibility(isIdle)
        }.bind(this)
    }

    override fun leaveChat(chatId: String) {
        Api.leaveUserChat(chatId)
            .callWithoutResult {
                // The chat is removed from the local list only in the callback of the server call.
                producer.handleUserChatDelete(chatId)
            }.bind(this)
    }

    override fun readAll() {
        // Ignores repeat requests while a read-all call is running; onComplete turns the reading
        // indicator off again.
        if(isRunning(BindAction.READ_CHATS)) { return }

        view.onReadingChange(true)
        Api.readAll()
            .onComplete {
                view.onReadingChange(false)
            }.call()
            .bind(this, BindAction.READ_CHATS)
    }
}
