/*
 * Pairs the chat screen with its presenter. The View lets the presenter read the list's scroll
 * position and push load state, chat state, header, input state, alerts and progress. The
 * Presenter takes the screen's requests to load, send text and fetch earlier messages.
 */
package com.dordavel.channel.plugin.android.activity.chat;

import com.dordavel.channel.plugin.android.enumerate.ChatInteractionState;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.enumerate.Transition;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.model.rest.UserChat;

import java.util.List;

import io.channel.plugin.android.base.contract.BasePresenterContract;

public interface ChatContract {
  interface View {
    boolean isScrollOnBottom();

    boolean isScrollable();

    void scrollToBottom();

    void onFetchStateChange(FetchState fetchState);

    void onChatStateChange(UserChat userChat);

    void onChatInteractionStateChange(ChatInteractionState state);

    /**
     * hasChat is false while the chat has not been created yet.
     */
    void switchHeader(boolean hasChat);

    /** The chat's header: who answers (their avatars) and its title. */
    void onHeaderChange(List<ProfileEntity> profiles, String title);

    /**
     * Alert for a message arriving from the given profile.
     */
    void showNewMessageAlert(ProfileEntity profile);

    void showProgress();

    void hideProgress();

    void finish();

    void finish(Transition transition);
  }

  interface Presenter extends BasePresenterContract {
    /**
     * Starts loading the chat; the screen calls it again to retry after a load error.
     */
    void init();

    void sendText(String text);

    void fetchPrevMessages();
  }
}
