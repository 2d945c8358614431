/*
 * Declares the home tab's view and presenter pair. The presenter loads lounge data, lounge media
 * for a chat and connect data for a user, and can mark chats read or leave them. The view takes
 * the results as LoadState updates, contacts, the last chat kept apart from the chat list, a
 * reading flag and scroll requests. Home state uses LoadState<Unit>, so it carries a state without
 * a payload.
 */
package io.channel.plugin.android.feature.lounge.screens.home;

import com.dordavel.channel.plugin.android.model.entity.Contact;
import com.dordavel.channel.plugin.android.model.entity.LoungeMedia;

import kotlin.Unit;

import io.channel.plugin.android.base.contract.BasePresenterContract;
import io.channel.plugin.android.presentation.common.message.model.ChatMessageContentItem;
import io.channel.plugin.android.view.loadingbox.model.LoadState;

import java.util.List;

public interface HomeScreenContract {

    interface View {

        /**
         * Supplies the page value, as getPage on the lounge delegate does.
         */
        String getPage();

        /**
         * 미디어 응답 상태 업데이트
         */
        void onLoungeMediaStateChange(
            LoadState<? extends List<? extends LoungeMedia>> response
        );

        /**
         * 홈 화면 상태 업데이트
         */
        void onHomeStateChange(LoadState<Unit> response);

        /**
         * 연결 데이터 업데이트
         */
        void onConnectFetch(String connectId);

        /**
         * 담당자 업데이트
         */
        void onContactsChange(List<? extends Contact> contacts);

        /**
         * 대화 업데이트
         */
        void onChatsChange(ChatMessageContentItem lastChat, List<ChatMessageContentItem> chats);

        /**
         * 읽기 업데이트
         */
        void onReadingChange(boolean isReading);

        /**
         * 스크롤 최상단으로
         */
        void scrollToTop();

    }

    interface Presenter extends BasePresenterContract {

        void init();

        void readAll();

        void fetchLoungeData();

        void fetchLoungeMediaData(String chatId);

        void fetchConnect(String userId);

        void leaveChat(String chatId);

    }

}
