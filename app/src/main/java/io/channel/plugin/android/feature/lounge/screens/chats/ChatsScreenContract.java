/*
 * Declares the chats tab's view and presenter: the presenter loads, pages, leaves and reads chats,
 * while the view reports its scroll position and takes progress, error, idle chat count and unread
 * updates.
 */
package io.channel.plugin.android.feature.lounge.screens.chats;

import io.channel.plugin.android.base.contract.BasePresenterContract;

public final class ChatsScreenContract {

    public interface View {

        void setNewChatButtonVisibility(boolean visible);

        boolean isScrollOnTop();

        void scrollToTop();

        void onIdle(int chatsCount);

        void onProgress();

        void onError();

        void onReadingChange(boolean isFailed);

        void onUnreadChange(int unreadCount);
    }

    public interface Presenter extends BasePresenterContract {

        void init();

        void fetchChats();

        void fetchNextChats();

        void leaveChat(String chatId);

        void readAll();
    }

}
