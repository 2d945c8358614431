/*
 * What a chat screen uses of a chat's send queue: listener registration, sending, adding earlier
 * failures, reading the unsent items to show, and retrying, dropping or cancelling a file being
 * sent.
 */
package com.dordavel.channel.plugin.android.activity.chat.manager;

import com.dordavel.channel.plugin.android.activity.chat.listener.chatmanager.OnMessageSendStateChangeListener;
import com.dordavel.channel.plugin.android.activity.chat.model.SendItem;

import java.util.Collection;
import java.util.List;

public interface ChatManagerInterface {
  void attachListener(OnMessageSendStateChangeListener listener);

  void detachListener(OnMessageSendStateChangeListener listener);

  void sendMessage(SendItem item);

  void sendMessages(Collection<SendItem> items);

  /**
   * Records items as failed without sending them.
   */
  void addFailedItems(Collection<SendItem> items);

  List<SendItem> getUnsentItems();

  void resend(SendItem item);

  void remove(SendItem item);

  void cancelRecentSendingFile();
}
