/*
 * Turns a chat into the input state for the screen. The state is CLOSED when the chat's state
 * equals UserChat.STATE_CLOSED, and NORMAL otherwise, including when there is no chat. It is
 * pushed on construction and on each setUserChat until unbind.
 */
package com.dordavel.channel.plugin.android.activity.chat.binder;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.enumerate.ChatInteractionState;
import com.dordavel.channel.plugin.android.model.rest.UserChat;

import rx.functions.Action1;

/**
 * What the chat screen's input allows for its chat: writing, unless the chat is closed.
 */
public class ChatInteractionBinder extends Binder {
  private Action1<ChatInteractionState> action;
  private UserChat userChat;
  private boolean typing;

  public ChatInteractionBinder(Action1<ChatInteractionState> action) {
    this(null, action);
  }

  public ChatInteractionBinder(UserChat userChat, Action1<ChatInteractionState> action) {
    this.action = action;
    setUserChat(userChat);
  }

  public void setUserChat(UserChat userChat) {
    this.userChat = userChat;
    // After unbind the chat is still recorded, but no state is pushed.
    if (action == null) return;
    // A null chat, for example one not created yet, is treated as open.
    boolean closed = userChat != null && UserChat.STATE_CLOSED.equals(userChat.getState());
    action.call(closed ? ChatInteractionState.CLOSED : ChatInteractionState.NORMAL);
  }

  /** Whether the user is writing now. */
  public void setTyping(boolean typing) {
    this.typing = typing;
  }

  @Override
  public void unbind() {
    action = null;
  }
}
