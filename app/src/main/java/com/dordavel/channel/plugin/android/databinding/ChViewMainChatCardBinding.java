/*
 * Binds the main chat card layout, rooted in a ChCardView, to three typed child fields. inflate
 * creates the card and defers to bind. bind finds the chat item view, the input control and the
 * working-state view in that order, and throws a NullPointerException naming the first one absent.
 */
package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import io.channel.plugin.android.feature.lounge.screens.chats.view.ChatItemView;
import io.channel.plugin.android.feature.lounge.screens.home.view.ManagerWorkingStateView;
import io.channel.plugin.android.view.base.ChCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;

/**
 * Binding for the ch_view_main_chat_card layout (written by hand in the shape of the generated ones).
 */
public final class ChViewMainChatCardBinding implements ViewBinding {
  private final ChCardView rootView;

  public final ChatItemView chViewMainChat;

  /**
   * Plain View type, so only View members are reachable through this field.
   */
  public final View chButtonMessageInputView;

  public final ManagerWorkingStateView chViewMainChatManagerWorkingState;

  private ChViewMainChatCardBinding(ChCardView rootView, ChatItemView chViewMainChat, View chButtonMessageInputView, ManagerWorkingStateView chViewMainChatManagerWorkingState) {
    this.rootView = rootView;
    this.chViewMainChat = chViewMainChat;
    this.chButtonMessageInputView = chButtonMessageInputView;
    this.chViewMainChatManagerWorkingState = chViewMainChatManagerWorkingState;
  }

  @Override
  public ChCardView getRoot() {
    return rootView;
  }

  /**
   * Inflated detached, then added to parent only when attachToParent is true; in that case parent
   * must not be null.
   */
  public static ChViewMainChatCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ch_view_main_chat_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which id the error reports when several are missing. The ChCardView
   * cast at the end throws ClassCastException for a root of any other type.
   */
  public static ChViewMainChatCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ch_viewMainChat;
      ChatItemView chViewMainChat = ViewBindings.findChildViewById(rootView, id);
      if (chViewMainChat == null) {
        break missingId;
      }

      id = R.id.ch_buttonMessageInputView;
      View chButtonMessageInputView = ViewBindings.findChildViewById(rootView, id);
      if (chButtonMessageInputView == null) {
        break missingId;
      }

      id = R.id.ch_viewMainChatManagerWorkingState;
      ManagerWorkingStateView chViewMainChatManagerWorkingState = ViewBindings.findChildViewById(rootView, id);
      if (chViewMainChatManagerWorkingState == null) {
        break missingId;
      }

      return new ChViewMainChatCardBinding((ChCardView) rootView, chViewMainChat, chButtonMessageInputView, chViewMainChatManagerWorkingState);
    }
    // id holds the failed lookup here, because every break follows its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
