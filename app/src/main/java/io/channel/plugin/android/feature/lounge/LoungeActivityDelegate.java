package io.channel.plugin.android.feature.lounge;

import com.dordavel.channel.plugin.android.activity.base.navigation.OnGlobalNavigationButtonClickListener;
import com.dordavel.channel.plugin.android.activity.common.chat.ChatContentType;
import com.dordavel.channel.plugin.android.enumerate.Transition;

import io.channel.plugin.android.feature.lounge.screens.LoungeScreenType;

/**
 * LoungeActivity와 하위 화면 사이의 상호작용을 위한 delegate
 */
public interface LoungeActivityDelegate extends OnGlobalNavigationButtonClickListener {

    /**
     * Implementations also receive global navigation button clicks through the inherited listener,
     * alongside the lounge callbacks declared here.
     */
    String getPage();

    /**
     * 닫기 버튼 클릭 시
     */
    void onCloseButtonClick();

    /**
     * 채팅 화면 시작
     */
    void startChat(ChatContentType type, String chatId, Transition transition);

    /**
     * 새 채팅 시작
     */
    void startNewChat(Transition transition);

    /**
     * Tab 화면 변경
     */
    void switchTab(LoungeScreenType screenType);

}
