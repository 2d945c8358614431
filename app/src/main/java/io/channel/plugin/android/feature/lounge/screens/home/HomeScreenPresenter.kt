/*
 * Drives the lounge home screen. It loads the channel's home bundle, passes its chats, sessions,
 * messages, managers and bots into a ChatMessageItemsProducer, and sends the view a main chat plus
 * up to four other chats. init must run first: it shows loading, subscribes to LoungeSelector
 * fetch events that call fetchLoungeData, records the user's main chat id and subscribes to RxBus
 * so that socket events keep updating the producer. The producer hands its item list back through
 * handleItems, which reads the shared mainChatId.
 */
package io.channel.plugin.android.feature.lounge.screens.home

import com.dordavel.channel.plugin.android.bind.BindAction
import com.dordavel.channel.plugin.android.global.Api
import com.dordavel.channel.plugin.android.global.RxBus
import com.dordavel.channel.plugin.android.model.bundle.HomeBundle
import com.dordavel.channel.plugin.android.model.repo.LoungeMediaRepo
import com.dordavel.channel.plugin.android.model.rest.AppMessengerUri
import com.dordavel.channel.plugin.android.model.rest.Message
import com.dordavel.channel.plugin.android.network.RetrofitException
import com.dordavel.channel.plugin.android.selector.LoungeSelector
import com.dordavel.channel.plugin.android.store.ChannelStore
import com.dordavel.channel.plugin.android.store.UserStore
import com.dordavel.channel.plugin.android.util.TimeUtils

import io.channel.plugin.android.base.presenter.BasePresenter
import io.channel.plugin.android.feature.lounge.screens.home.binder.AppMessengerBinder
import io.channel.plugin.android.model.api.Bot
import io.channel.plugin.android.model.api.Channel
import io.channel.plugin.android.model.api.Manager
import io.channel.plugin.android.model.response.ChatSessionBus
import io.channel.plugin.android.model.socket.UserChatSocketData
import io.channel.plugin.android.model.socket.UserSocketData
import io.channel.plugin.android.presentation.common.message.model.ChatMessageContentItem
import io.channel.plugin.android.presentation.common.message.producer.ChatMessageItemsProducer
import io.channel.plugin.android.view.loadingbox.model.ErrorState
import io.channel.plugin.android.view.loadingbox.model.IdleState
import io.channel.plugin.android.view.loadingbox.model.LoadingState

import kotlin.time.DurationUnit
import kotlin.time.toDuration

class HomeScreenPresenter(
    val view: HomeScreenContract.View,
    isSupportMobile: Boolean
) : BasePresenter(), HomeScreenContract.Presenter {
    /**
     * Set in init and by UserSocketData events, and read in handleItems to separate the main chat
     * from the others. fetchLoungeData reads its own copy from the store and does not change this
     * field.
     */
    private var mainChatId: String? = null
    private val producer = ChatMessageItemsProducer(::handleItems)
    /**
     * Receives whether a main chat is shown from handleItems and passes contact changes straight
     * to the view.
     */
    private val appMessengerBinder = AppMessengerBinder(isSupportMobile, view::onContactsChange).apply {
        bind(this@HomeScreenPresenter)
    }

    override fun fetchConnect(appMessengerName: String) {
        Api
            .getMessengerConnect(appMessengerName)
            .call(::onConnectFetched)
            .bind(this)
    }

    /**
     * With no channel in the store it shows an error wrapping a NullPointerException and sends no
     * request.
     */
    override fun fetchLoungeData() {
        val channel = ChannelStore.get().channelState.get()
        val user = UserStore.get().user.get()
        val mainChatId = user?.mainChatId

        // Cancels a pending media request from an earlier load so it cannot report state after
        // this reload starts.
        unbind(BindAction.GET_LOUNGE_MEDIA)

        // Reset before onLoungeDataLoaded hands the new bundle to the producer.
        producer.reset()

        view.scrollToTop()

        if (channel != null) {
            view.onHomeStateChange(LoadingState)

            Api.getHome(
                channel.id,
                view.getPage(),
                mainChatId,
            )
                .onError(::onLoungeDataError)
                .call(::onLoungeDataLoaded)
                .bind(this, BindAction.FETCH_LOUNGE)
        } else {
            view.onHomeStateChange(ErrorState(NullPointerException()))
        }
    }

    override fun fetchLoungeMediaData(type: String) {
        val channel = ChannelStore.get().channelState.get()
        // Only the "instagram" type is requested. Any other type from loungeMediaTypes is ignored
        // and leaves the media state unchanged.
        if (channel != null && "instagram" == type) {
            view.onLoungeMediaStateChange(LoadingState)
            Api.getLoungeMedia(channel.id, listOf(type))
                .onError(::onLoungeMediaError)
                .call(::onLoungeMediaLoaded)
                .bind(this, BindAction.GET_LOUNGE_MEDIA)
        }
    }

    /**
     * Receives the producer's items. For example, with a 30-day threshold, an item updated 31 days
     * ago is dropped, and one updated exactly 30 days ago is kept because the comparison is >=.
     * The main item is the first kept item whose chatId equals mainChatId. The others must carry a
     * badge, and only the first four in producer order are taken. With six badged items including
     * the main chat, five remain and four are shown.
     */
    private fun handleItems(items: List<ChatMessageContentItem>) {
        val threshold = 30.toDuration(DurationUnit.DAYS)

        // Only chats updated within the last 30 days are shown
        val filteredItems = items.filter {
            it.updatedAt.toDuration(DurationUnit.MILLISECONDS) >=
                TimeUtils.getCurrentTime().toDuration(DurationUnit.MILLISECONDS) - threshold
        }
        val mainItem = filteredItems.firstOrNull { it.chatId == mainChatId }
        val chatItems = filteredItems
            .filter { it.badgeItem != null && it.chatId != mainChatId }
            .take(4)

        // A main chat older than 30 days counts as absent here.
        appMessengerBinder.setHasMainChat(mainItem != null)

        view.onChatsChange(mainItem, chatItems)
    }

    override fun init() {
        view.onHomeStateChange(LoadingState)

        LoungeSelector
            .bindFetchEvent(::initLounge)
            .bind(this)

        mainChatId = UserStore.get().user.get()?.mainChatId

        RxBus.bind(::onBusEvent, this)
    }

    /**
     * The chat is removed from the producer only in the request's result callback, so it stays
     * listed if leaving fails.
     */
    override fun leaveChat(chatId: String) {
        Api
            .leaveUserChat(chatId)
            .callWithoutResult { producer.handleUserChatDelete(chatId) }
            .bind(this)
    }

    override fun readAll() {
        // This guard prevents a second read-all while one is in flight. onComplete turns the
        // reading indicator off again.
        if (!isRunning(BindAction.READ_CHATS)) {
            view.onReadingChange(true)
            Api.readAll()
                .onComplete(::stopReading)
                .call()
                .bind(this, BindAction.READ_CHATS)
        }
    }

    private fun stopReading(): Unit =
        view.onReadingChange(false)

    private fun onLoungeDataError(error: RetrofitException): Unit =
        view.onHomeStateChange(ErrorState(error))

    private fun onConnectFetched(response: AppMessengerUri) {
        // A response without a uri is ignored.
        response.uri?.let(view::onConnectFetch)
    }

    private fun initLounge(): Unit =
        fetchLoungeData()

    /**
     * After the producer is fed, each listed media type is fetched, and only then does the home
     * state become idle.
     */
    private fun onLoungeDataLoaded(bundle: HomeBundle) {
        producer.handleResponse(
            bundle.userChats, bundle.sessions, bundle.messages, bundle.managers, bundle.bots
        )

        bundle.loungeMediaTypes.forEach(::fetchLoungeMediaData)

        view.onHomeStateChange(IdleState(Unit))
    }

    private fun onLoungeMediaError(error: RetrofitException): Unit =
        view.onLoungeMediaStateChange(ErrorState(error))

    private fun onLoungeMediaLoaded(repo: LoungeMediaRepo): Unit =
        view.onLoungeMediaStateChange(IdleState(repo.loungeMedia))

    /**
     * Routes bus events to the producer by runtime type. Event types not listed here are ignored.
     */
    private fun onBusEvent(event: Any?) {
        when (event) {
            is UserChatSocketData ->
                producer.handleUserChatSocketData(
                    event.userChat,
                    event.message,
                    event.manager,
                    event.bot
                )

            is ChatSessionBus ->
                if (event.removed) {
                    producer.handleSession(event.session.chatId, null)
                } else {
                    producer.handleSession(
                        event.session.chatId,
                        event.session
                    )
                }

            is Message -> producer.handleMessage(event)
            is Manager -> producer.handleManager(event)
            is Bot -> producer.handleBot(event)
            is Channel -> producer.handleChannel(event)
            is UserSocketData -> {
                // Updated before the producer call so that any handleItems it triggers uses the
                // new id. With no userChat, the new id takes effect only on the next item update.
                mainChatId = event.user.mainChatId
                if (event.userChat != null) {
                    producer.handleUserSocketData(
                        event.userChat,
                        event.session,
                        event.message,
                        event.manager,
                        event.bot
                    )
                }
            }
        }
    }
}
