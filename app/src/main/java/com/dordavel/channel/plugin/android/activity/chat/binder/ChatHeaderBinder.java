/*
 * Forwards the chat to the header action: null on construction, then each chat given to
 * setUserChat, until unbind.
 */
package com.dordavel.channel.plugin.android.activity.chat.binder;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.model.rest.UserChat;

import rx.functions.Action1;

/**
 * Hands the chat screen's header the chat it shows, null until the chat exists.
 */
public class ChatHeaderBinder extends Binder {
  private Action1<UserChat> action;

  public ChatHeaderBinder(Action1<UserChat> action) {
    this.action = action;
    // The header gets null at once, so it starts in its no-chat state before any chat is set.
    action.call(null);
  }

  public void setUserChat(UserChat userChat) {
    if (action != null) action.call(userChat);
  }

  @Override
  public void unbind() {
    // After unbind, setUserChat does nothing.
    action = null;
  }
}
