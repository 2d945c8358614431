/*
 * Callbacks a ChatManager makes to its listeners: a send item added or updated (queued or failed),
 * an item removed (delivered or cancelled), and the server's message once delivered.
 */
package com.dordavel.channel.plugin.android.activity.chat.listener.chatmanager;

import com.dordavel.channel.plugin.android.activity.chat.model.MessageItem;
import com.dordavel.channel.plugin.android.model.rest.Message;

/**
 * A chat screen following its ChatManager's sends.
 */
public interface OnMessageSendStateChangeListener {
  void onMessageItemUpsert(MessageItem messageItem);

  void onMessageItemRemove(MessageItem messageItem);

  void onMessageSendSuccess(Message message);
}
