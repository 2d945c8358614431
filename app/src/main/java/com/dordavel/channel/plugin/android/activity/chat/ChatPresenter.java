/*
 * Drives a chat screen in one of two modes: a chat that already has an id, or a local chat that
 * has no server-side chat yet. For an existing chat it binds the socket, fetches messages each
 * time the socket reports READY, and buffers socket messages that arrive during that fetch so they
 * can be merged in. For a local chat, outgoing items wait in preCreateItems until a user chat is
 * created, then onChatCreated hands them to the ChatManager for the new id. Socket events reach
 * onSocketReceived through RxBus and are filtered by chatId. init must run first; release unbinds
 * the binders and detaches from the ChatManager.
 */
package com.dordavel.channel.plugin.android.activity.chat;

import com.dordavel.channel.plugin.android.ChannelIO;
import com.dordavel.channel.plugin.android.action.UserAction;
import io.channel.plugin.android.feature.chat.binder.ChatHeaderBinder;
import com.dordavel.channel.plugin.android.activity.chat.binder.ChatInteractionBinder;
import com.dordavel.channel.plugin.android.activity.chat.contract.ChatAdapterContract;
import com.dordavel.channel.plugin.android.activity.chat.enumerate.ChatState;
import com.dordavel.channel.plugin.android.activity.chat.listener.chatmanager.OnMessageSendStateChangeListener;
import com.dordavel.channel.plugin.android.activity.chat.manager.ChatManager;
import com.dordavel.channel.plugin.android.activity.chat.manager.ChatManagerInterface;
import com.dordavel.channel.plugin.android.activity.chat.manager.TypingManager;
import com.dordavel.channel.plugin.android.activity.chat.model.ChatMessageItem;
import com.dordavel.channel.plugin.android.activity.chat.model.InitMessageItem;
import com.dordavel.channel.plugin.android.activity.chat.model.MessageItem;
import com.dordavel.channel.plugin.android.activity.chat.model.ProfileBotMessageItem;
import com.dordavel.channel.plugin.android.activity.chat.model.SendFileItem;
import com.dordavel.channel.plugin.android.activity.chat.model.SendItem;
import com.dordavel.channel.plugin.android.activity.chat.model.SendTextItem;
import com.dordavel.channel.plugin.android.activity.chat.model.SupportBotMessageItem;
import com.dordavel.channel.plugin.android.activity.chat.model.WelcomeMessageItem;
import com.dordavel.channel.plugin.android.activity.chat.type.MessageType;
import com.dordavel.channel.plugin.android.base.AbstractAdapterPresenter;
import com.dordavel.channel.plugin.android.bind.BindAction;
import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.enumerate.ChatInteractionState;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.enumerate.SocketStatus;
import com.dordavel.channel.plugin.android.enumerate.Transition;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.global.RxBus;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.model.etc.Typing;
import com.dordavel.channel.plugin.android.model.repo.MessagesRepo;
import com.dordavel.channel.plugin.android.model.repo.UserChatRepo;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.model.rest.ProfileBot;
import com.dordavel.channel.plugin.android.model.rest.Session;
import com.dordavel.channel.plugin.android.model.rest.UserChat;
import com.dordavel.channel.plugin.android.model.source.photopicker.PhotoItem;
import com.dordavel.channel.plugin.android.open.listener.ChannelPluginListener;
import com.dordavel.channel.plugin.android.selector.ChatSelector;
import com.dordavel.channel.plugin.android.selector.ProfileSelector;
import com.dordavel.channel.plugin.android.selector.SocketSelector;
import com.dordavel.channel.plugin.android.socket.SocketManager;
import com.dordavel.channel.plugin.android.store.PluginStore;
import com.dordavel.channel.plugin.android.util.CompareUtils;
import com.dordavel.channel.plugin.android.util.RequestUtils;
import com.annimon.stream.Stream;
import rx.functions.Action0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ChatPresenter extends AbstractAdapterPresenter<ChatContract.View, ChatAdapterContract.View, ChatAdapterContract.Model> implements ChatContract.Presenter, OnMessageSendStateChangeListener {
    /**
     * A null value means no server-side chat exists yet, and most public methods branch on it. It
     * is set by the constructor or by onChatCreated.
     */
    private String chatId;
    private String page;
    /**
     * Cursor for the next page of older messages. Null means there is nothing more to page or the
     * socket was disconnected, and fetchPrevMessages does nothing while it is null.
     */
    private String prev;
    /**
     * Version of the last user chat applied. It stays null until the first fetch succeeds, so
     * socket user chat updates are ignored before then.
     */
    private Long userChatVersion;
    /**
     * Read session from the last fetch, passed to the adapter with every page of messages.
     */
    private Session lastReadSession;
    /**
     * DISCONNECTED drops incoming socket messages, FETCHING buffers them in tempQueue, and NEWEST
     * adds them to the list directly.
     */
    private ChatState chatState = ChatState.DISCONNECTED;
    /**
     * Non-null only between initQueue and clearQueue, that is, while the initial fetch is in
     * flight.
     */
    private ArrayList<Message> tempQueue;
    private TypingManager typingManager = new TypingManager();
    private ChatHeaderBinder chatHeaderBinder;
    private ChatInteractionBinder chatInteractionBinder;
    /**
     * Items shown locally while chat creation is pending. They are sent once the chat exists.
     */
    private ArrayList<SendItem> preCreateItems = new ArrayList<>();
    /**
     * Items whose chat creation failed. They are kept so resend can retry them or onChatCreated
     * can hand them to the ChatManager as failed.
     */
    private ArrayList<SendItem> preCreateFailedItems = new ArrayList<>();

    public ChatPresenter(ChatContract.View view, ChatAdapterContract.View adapterView, ChatAdapterContract.Model adapterModel, String chatId, String page) {
        super(view, adapterView, adapterModel);
        this.chatId = chatId;
        this.page = page;
    }

    private void addLocalSendItem(SendItem item) {
        addLocalSendItems(Collections.singleton(item));
    }

    /**
     * Shows the items right away and also tracks them, so onChatCreated or the creation error
     * handler can take them over.
     */
    private void addLocalSendItems(Collection<SendItem> items) {
        adapterModel.addMessageItems(items);
        preCreateItems.addAll(items);
    }

    /**
     * Reads the scroll position before running the action, because the action can grow the list
     * and leave it off the bottom. It scrolls back down only if the user was already at the
     * bottom.
     */
    private void bottomTransaction(Action0 action) {
        boolean isScrollOnBottom = view.isScrollOnBottom();

        action.call();

        if (isScrollOnBottom) view.scrollToBottom();
    }

    private void clearQueue() {
        if (tempQueue != null) {
            tempQueue.clear();
            tempQueue = null;
        }
    }

    /**
     * The CREATE_CHAT guard keeps several quick sends from creating several chats. Items added
     * while a request is running join preCreateItems and are all sent by that one request's
     * onChatCreated. Without a plugin id it returns and leaves the items pending.
     */
    private void createUserChat() {
        if (isRunning(BindAction.CREATE_CHAT)) return;

        Plugin plugin = PluginStore.get().pluginState.get();
        String pluginId = plugin != null ? plugin.getId() : null;

        if (pluginId == null) return;

        Api.createUserChat2(pluginId, page)
            .onError(e -> {
                // On failure each pending item is marked failed and given to the adapter again so
                // it shows the failed state. It then moves to preCreateFailedItems so resend can
                // retry it.
                for (SendItem preCreateItem : preCreateItems) {
                    preCreateItem.doFail();
                    adapterModel.addMessageItem(preCreateItem);
                    preCreateFailedItems.add(preCreateItem);
                }
                preCreateItems.clear();
            })
            .call(item -> onChatCreated(item.getUserChat(), item.getMessage()))
            .bind(this, BindAction.CREATE_CHAT);
    }

    private void fetchMessages() {
        if (chatId == null) return;

        // The state and a fresh queue are set before the request. Socket messages that arrive
        // during the fetch are then buffered instead of being added to a list that setMessages is
        // about to replace.
        chatState = ChatState.FETCHING;
        initQueue();

        Api.getMessages(chatId)
            .onError(e -> {
                chatState = ChatState.DISCONNECTED;
                // A 4xx response closes the screen. Other errors show a failed fetch state.
                if (e.is4xxClientError()) {
                    view.finish();
                } else {
                    view.onFetchStateChange(FetchState.FAILED);
                }
                clearQueue();
            })
            .call(item -> {
                chatState = ChatState.NEWEST;

                UserChatRepo userChatRepo = item.getUserChatRepo();
                MessagesRepo messagesRepo = item.getMessagesRepo();
                onUserChatChanged(userChatRepo.getUserChat());
                // Recording the version here lets onSocketReceived ignore socket user chats that
                // are not newer than this fetch.
                userChatVersion = userChatRepo.getUserChat().getVersion();
                lastReadSession = userChatRepo.getSession();
                prev = messagesRepo.getNext();

                // bind messages, including those received over the socket while fetching
                ArrayList<Message> messages = new ArrayList<>(messagesRepo.getMessages());

                if (tempQueue != null) {
                    messages.addAll(tempQueue);
                    clearQueue();
                }
                // Buffered socket messages are appended after the fetched page, so the combined
                // list is sorted by createdAt in ascending order. For example, fetched 100 and 200
                // plus queued 150 give 100, 150, 200.
                Collections.sort(messages, (message1, message2) -> Long.compare(message1.getCreatedAt(), message2.getCreatedAt()));

                adapterModel.setMessages(messages, getChatManager().getUnsentItems(), lastReadSession, messagesRepo.getNext());

                // view
                view.scrollToBottom();
                view.onFetchStateChange(FetchState.COMPLETE);

                // set session
                if (chatId != null) Api.read2(chatId).call();

                // if not enough messages are inserted in listview, fetch nexts
                if (messagesRepo.getNext() != null && !view.isScrollable()) fetchPrevMessages();
            })
            .bind(this, BindAction.FETCH_MESSAGES);


    }

    private ChatManagerInterface getChatManager() {
        return ChatManager.get(chatId);
    }

    /**
     * With no local init message the screen closes with no transition. A welcome message gets an
     * interaction binder without a user chat. A support bot message sets the interaction state to
     * NONE.
     */
    private void initLocalChat() {
        InitMessageItem initMessageItem = ChatSelector.getLocalMessage();

        if (initMessageItem == null) {
            view.finish(Transition.NONE);
            return;
        } else if (initMessageItem instanceof WelcomeMessageItem) {
            chatInteractionBinder = new ChatInteractionBinder(state -> view.onChatInteractionStateChange(state));
        } else if (initMessageItem instanceof SupportBotMessageItem) {
            view.onChatInteractionStateChange(ChatInteractionState.NONE);
        }

        view.switchHeader(false);
        adapterModel.setInitMessage(initMessageItem);
        view.onFetchStateChange(FetchState.COMPLETE);
    }

    private void initQueue() {
        clearQueue();
        tempQueue = new ArrayList<>();
    }

    /**
     * Attaches this presenter to the ChatManager for chatId so it receives send callbacks, then
     * binds everything without a user chat object.
     */
    private void initUserChat() {
        getChatManager().attachListener(this);
        initUserChat(null);
    }

    public void removeAllProfileBotInputFocus() {
        adapterModel.removeAllProfileBotInputFocus();
    }

    /**
     * chatId must be set before getChatManager is called, so the listener and the handoff go to
     * the manager for the new chat. Pending items get the chat id before they are passed on. Both
     * lists are cleared after the handoff, so later local sends cannot send them twice.
     */
    private void onChatCreated(UserChat userChat, Message initMessage) {
        this.chatId = userChat.getId();
        getChatManager().attachListener(this);

        ChannelPluginListener pluginCallback = ChannelIO.getListener();
        if (pluginCallback != null && userChat.getId() != null) {
            pluginCallback.onChatCreated(userChat.getId());
        }

        // 로컬 최초 메시지를 서버에서 받은 메시지로 대체합니다.
        if (initMessage != null) {
            adapterModel.replaceInitMessageItem(initMessage);
        }

        // 보여주던 메시지 전송 시도
        for (SendItem preCreateItem : preCreateItems) {
            preCreateItem.setChatId(chatId);
        }
        for (SendItem preCreateFailedItem : preCreateFailedItems) {
            preCreateFailedItem.setChatId(chatId);
        }

        getChatManager().sendMessages(preCreateItems);
        getChatManager().addFailedItems(preCreateFailedItems);

        preCreateItems.clear();
        preCreateFailedItems.clear();

        initUserChat(userChat);
    }

    /**
     * Scroll position is read before the message is added. When the user is not at the bottom, a
     * new-message alert appears only for messages not sent by the user whose profile is known.
     * Messages are dropped in DISCONNECTED because that state has no case.
     */
    private void onReceiveMessage(Message message) {
        switch (chatState) {
            case FETCHING:
                if (tempQueue != null) tempQueue.add(message);
                break;
            case NEWEST:
                boolean isScrollOnBottom = view.isScrollOnBottom();
                adapterModel.addMessage(message);
                if (isScrollOnBottom) {
                    view.scrollToBottom();
                } else if (!CompareUtils.isSame(message.getPersonType(), "user")) {
                    ProfileEntity profile = ProfileSelector.getProfile(message.getPersonType(), message.getPersonId());
                    if (profile != null) view.showNewMessageAlert(profile);
                }
                break;
        }
    }

    /**
     * Routes three kinds of bus objects: user chat updates, messages and typing events. Each is
     * applied only when it belongs to the current chatId, so while no chat exists every event is
     * ignored.
     */
    private void onSocketReceived(Object object) {
        if (object instanceof UserChat) {
            UserChat userChat = (UserChat) object;
            // The version must be strictly greater. With a current version of 5, an event with
            // version 5 is ignored and one with version 6 is applied.
            if (chatId != null && chatId.equals(userChat.getId()) && userChatVersion != null && userChat.getVersion() != null && userChatVersion < userChat.getVersion()) {
                userChatVersion = userChat.getVersion();
                onUserChatChanged(userChat);
            }
        }

        if (object instanceof Message) {
            Message message = (Message) object;
            if (chatId != null && chatId.equals(message.getChatId())) {
                // A profile bot message gets input focus before it is added.
                if (message.getProfileBot() != null) {
                    adapterModel.updateProfileBotInputFocus(message.getId(), true);
                }
                onReceiveMessage(message);
            }
        }

        if (object instanceof Typing) {
            Typing typing = (Typing) object;
            // Only manager and bot typing is shown. A start event also registers a stop signal
            // with typingManager, and a stop event removes the indicator and deregisters that
            // signal.
            if (chatId != null && chatId.equals(typing.getChatId()) && ("manager".equals(typing.getPersonType()) || "bot".equals(typing.getPersonType()))) {
                if ("start".equals(typing.getAction())) {
                    adapterModel.upsertTyping(typing);
                    typingManager.registerStopSignal(typing);
                } else if ("stop".equals(typing.getAction())) {
                    adapterModel.removeTyping(typing);
                    typingManager.deregisterStopSignal(typing);
                }
            }
        }
    }

    /**
     * Pushes the chat to both binders when they exist, marks the chat as read on the server, then
     * notifies the view.
     */
    private void onUserChatChanged(UserChat userChat) {
        if (chatHeaderBinder != null) chatHeaderBinder.setUserChat(userChat);
        if (chatInteractionBinder != null) chatInteractionBinder.setUserChat(userChat);
        if (chatId != null) Api.read2(chatId).call();
        view.onChatStateChange(userChat);
    }

    /**
     * A failed file is removed like any failed item. Otherwise the ChatManager cancels its most
     * recent sending file, not necessarily the given item.
     */
    public void cancelSendingFile(SendFileItem fileItem) {
        if (fileItem.getType() == MessageType.FAILED_FILE) removeFailedItem(fileItem);
        else getChatManager().cancelRecentSendingFile();
    }

    public void createMarketingSupportBotUserChat() {
        if (chatId == null) return;

        view.showProgress();
        // Shares the CREATE_CHAT bind key with chat creation. The progress indicator is hidden on
        // completion.
        Api.handleUserChat(chatId, page)
                .onComplete(() -> view.hideProgress())
                .call(userChat -> onUserChatChanged(userChat.getUserChat()))
                .bind(this, BindAction.CREATE_CHAT);
    }

    public void deleteMessage(String messageId) {
        if (chatId == null) return;

        Api.deleteMessage2(chatId, messageId)
                .call(deletedMessage -> adapterModel.addMessage(deletedMessage.getMessage()))
                .bind(this);
    }

    /**
     * Shares the FETCH_MESSAGES key with the initial fetch, so it does not start while that fetch
     * or another page is in flight. Pages hold 30 messages and are requested in descending order
     * from the prev cursor.
     */
    public void fetchPrevMessages() {
        if (chatId == null || isRunning(BindAction.FETCH_MESSAGES) || prev == null) return;

        Api.getMessages2(chatId, prev, 30, "DESC")
                .call(messages -> {
                    prev = messages.getNext();
                    adapterModel.addMessages(messages.getMessages(), lastReadSession, messages.getNext());

                    if (messages.getNext() != null && !view.isScrollable()) {
                        // The current request still holds the FETCH_MESSAGES key inside its own
                        // callback. Unbinding first lets the recursive call get past the isRunning
                        // guard.
                        unbind(BindAction.FETCH_MESSAGES);
                        fetchPrevMessages();
                    }
                })
                .bind(this, BindAction.FETCH_MESSAGES);
    }

    public void handleAction(ActionType action) {
        switch (action) {
            // On shutdown or socket loss the running fetch is aborted and reported as failed, and
            // buffered messages are dropped. Clearing prev stops paging until the next successful
            // fetch sets it again.
            case SHUTDOWN:
            case SOCKET_DISCONNECTED:
                if (isRunning(BindAction.FETCH_MESSAGES)) {
                    view.onFetchStateChange(FetchState.FAILED);
                    unbind(BindAction.FETCH_MESSAGES);
                }
                clearQueue();
                chatState = ChatState.DISCONNECTED;
                prev = null;
                break;
        }
    }

    /**
     * Shows the loading state, then sets up either the server-backed chat or the local chat
     * depending on whether an id was given.
     */
    public void init() {
        view.onFetchStateChange(FetchState.LOADING);
        if (chatId != null) {
            initUserChat();
        } else {
            initLocalChat();
        }
    }

    public void onActionButtonClick(ChatMessageItem item, int actionIndex) {
        // The button is applied to the UI first. On error support bot mode is revoked, and on
        // success the server's message is consumed. Each step keeps the bottom scroll position.
        bottomTransaction(() -> item.getMessage().callSupportBotActionButton(actionIndex));

        Api.clickSupportBot(item.getMessage().getChatId(), item.getMessage().getId(), actionIndex)
                .onError(e -> {
                    bottomTransaction(() -> item.getMessage().setSupportBotModeRevoked());
                })
                .call(message -> bottomTransaction(() -> item.getMessage().consumeSupportBotButton(message)))
                .bind(this);
    }

    public void onLocalSupportBotActionClick(SupportBotMessageItem item, int actionIndex) {
        bottomTransaction(() -> item.callSupportBotActionButton(actionIndex));
        // Creates the chat from a local support bot message. After onChatCreated, the same click
        // is replayed on the server's init message through onActionButtonClick, so the server
        // records it against the new chat.
        Api.createSupportBotUserChat(item.getId(), item.getRevisionId(), page)
                .onError(e -> {
                    bottomTransaction(() -> item.setSupportBotModeRevoked());
                })
                .call(response -> {
                    Message initMessage = response.getMessage();
                    onChatCreated(response.getUserChat(), initMessage);
                    if (initMessage != null) {
                        onActionButtonClick(new ChatMessageItem(initMessage), actionIndex);
                    }
                })
                .bind(this, BindAction.CREATE_CHAT);
    }

    public void onMessageItemRemove(MessageItem messageItem) {
        adapterModel.removeMessageItem(messageItem);
    }

    public void onMessageItemUpsert(MessageItem messageItem) {
        adapterModel.addMessageItem(messageItem);
    }

    /**
     * ChatManager callback for a sent message. The scroll position is read before adding, as in
     * bottomTransaction.
     */
    public void onMessageSendSuccess(Message message) {
        boolean isScrollOnBottom = view.isScrollOnBottom();

        adapterModel.addMessage(message);

        if (isScrollOnBottom) view.scrollToBottom();
    }

    public void release() {
        super.release();

        // Stops typing timers and both binders, then leaves the socket room and detaches from the
        // ChatManager when a chat exists.
        typingManager.release();
        if (chatHeaderBinder != null) chatHeaderBinder.unbind();
        if (chatInteractionBinder != null) chatInteractionBinder.unbind();
        if (chatId != null) SocketManager.leaveChat(chatId);

        getChatManager().detachListener(this);
    }

    /**
     * Removes the item from the adapter, the pre-create failed list and the ChatManager, because a
     * failed item can be held in any of them.
     */
    public void removeFailedItem(SendItem failedItem) {
        adapterModel.removeMessageItem(failedItem);
        preCreateFailedItems.remove(failedItem);
        getChatManager().remove(failedItem);
    }

    public void resend(SendItem item) {
        // With no chat yet, only items found in preCreateFailedItems are renewed, shown again and
        // queued, and this starts a new creation attempt. Any other item is just removed from the
        // list.
        if (chatId == null) {
            adapterModel.removeMessageItem(item);
            if (preCreateFailedItems.remove(item)) {
                item.renew();
                adapterModel.addMessageItem(item);
                preCreateItems.add(item);
                createUserChat();
            }
        } else {
            getChatManager().resend(item);
        }

        view.scrollToBottom();
    }

    public void saveProfileBotInputData(String messageId, String key, Object value) {
        adapterModel.updateProfileBotInputState(messageId, key, value);
    }

    /**
     * With no chat yet the text is shown locally and chat creation is started. The text is sent
     * when onChatCreated runs.
     */
    public void sendText(String text) {
        if (chatId == null) {
            addLocalSendItem(new SendTextItem(null, text));
            createUserChat();
        } else {
            getChatManager().sendMessage(new SendTextItem(chatId, text));
        }
        view.scrollToBottom();
    }

    public void setProfileBotInputFocus(String messageId, boolean focused) {
        adapterModel.updateProfileBotInputFocus(messageId, focused);
    }

    public void setTyping(boolean isTyping) {
        if (chatInteractionBinder != null) chatInteractionBinder.setTyping(isTyping);
    }

    public void updateProfile(ProfileBotMessageItem item, String key, Object value) {
        // The loading state is shown before the request. The request needs both the user chat id
        // and the message id.
        adapterModel.updateProfileBotInputState(item.getMessageId(), key, value, null, FetchState.LOADING);
        adapterModel.addMessageItem(item);

        if (item.getUserChatId() == null || item.getMessageId() == null) return;

        Api.updateProfileBot2(item.getUserChatId(), item.getMessageId(), RequestUtils.form().set(key, value).create())
                .onError(e -> {
                    adapterModel.updateProfileBotInputState(item.getMessageId(), key, value, e.getErrorMessage(), FetchState.FAILED);
                    adapterModel.addMessageItem(item);
                })
                .call(messages -> {
                    adapterModel.updateProfileBotInputFocus(item.getMessageId(), true);
                    adapterModel.updateProfileBotInputState(item.getMessageId(), null, null, null, FetchState.COMPLETE);
                    // The returned message is added only when a chat id exists.
                    if (chatId != null)
                        adapterModel.addMessage(messages.getMessage());

                    if (messages.getMessage() == null || messages.getMessage().getProfileBot() == null)
                        return;

                    // Only a profile bot entry whose key matches the updated key is forwarded to
                    // UserAction, carrying the value the server returned.
                    for (ProfileBot profileBot : messages.getMessage().getProfileBot()) {

                        if (CompareUtils.isSame(profileBot.getKey(), key)) {

                            UserAction.handleUserProfileUpdate(key, profileBot.getValue());
                        }
                    }
                }).bind(this);
    }

    public void uploadFiles(List<PhotoItem> photoItems) {
        if (photoItems == null) return;

        // Each file's index is its position in the picked list. chatId may be null here;
        // onChatCreated then sets it before sending.
        List<SendItem> fileItems = Stream.of(photoItems)
                                         .<SendItem>mapIndexed((index, item) -> new SendFileItem(chatId, index, item.getUri(), item.getName(), item.getSize()))
                                         .toList();
        if (chatId == null) {
            addLocalSendItems(fileItems);
            createUserChat();
        } else {
            getChatManager().sendMessages(fileItems);
        }
        view.scrollToBottom();
    }

    private void initUserChat(UserChat userChat) {
        // The callback runs on every READY status, so a reconnect after SOCKET_DISCONNECTED
        // refetches the messages and resets the state.
        SocketSelector.bindSocket(socketStatus -> {
            if (socketStatus == SocketStatus.READY) fetchMessages();
        }).bind(this, BindAction.BIND_SOCKET);

        chatHeaderBinder = new ChatHeaderBinder(userChat, (profiles, title) -> view.onHeaderChange(profiles, title));

        // init interaction binder
        if (chatInteractionBinder != null) {
            // The previous interaction binder, such as one created for a welcome message, is
            // unbound before it is replaced, so only one binder reports to the view.
            chatInteractionBinder.unbind();
        }
        chatInteractionBinder = new ChatInteractionBinder(userChat, state -> view.onChatInteractionStateChange(state));

        // Every bus object goes to onSocketReceived for the lifetime of this presenter's bindings.
        RxBus.bind(o -> onSocketReceived(o), this);
    }
}
