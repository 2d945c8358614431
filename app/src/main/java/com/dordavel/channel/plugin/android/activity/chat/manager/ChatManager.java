/*
 * Keeps one manager per chat id in a static map, so later calls to get with that id reach the same
 * queue and failed list. sendMessage queues an item, tells the listeners, and calls sendNext.
 * sendNext sends the head of the queue when nothing else is in flight. On success the item is
 * removed and the server message is reported; on failure the item moves to the failed list. Either
 * way, the next queued item follows.
 */
package com.dordavel.channel.plugin.android.activity.chat.manager;

import com.dordavel.channel.plugin.android.activity.chat.listener.chatmanager.OnMessageSendStateChangeListener;
import com.dordavel.channel.plugin.android.activity.chat.model.SendFileItem;
import com.dordavel.channel.plugin.android.activity.chat.model.SendItem;
import com.dordavel.channel.plugin.android.activity.chat.model.SendTextItem;
import com.dordavel.channel.plugin.android.global.Api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The sends of one chat, one at a time in order; it outlives the chat screen, so leaving the
 * screen does not drop what is still being sent. Failed items wait for resend or remove. Files are
 * failed at once: the replacement plugin server takes text only.
 */
public class ChatManager implements ChatManagerInterface {
  /**
   * Entries are only ever added, so a chat's unsent items are still there when a new screen opens
   * the same chat.
   */
  private static final Map<String, ChatManager> managers = new HashMap<>();

  private final String chatId;
  private final List<SendItem> queue = new ArrayList<>();
  private final List<SendItem> failed = new ArrayList<>();
  /**
   * Insertion-ordered and free of duplicates, so attaching the same listener twice still gives one
   * callback per event.
   */
  private final Set<OnMessageSendStateChangeListener> listeners = new LinkedHashSet<>();
  /**
   * True while a request is in flight; it keeps sends to one at a time.
   */
  private boolean sending;

  private ChatManager(String chatId) {
    this.chatId = chatId;
  }

  /**
   * Synchronised so two callers cannot create two managers for one id.
   */
  public static synchronized ChatManagerInterface get(String chatId) {
    ChatManager manager = managers.get(chatId);
    if (manager == null) {
      manager = new ChatManager(chatId);
      managers.put(chatId, manager);
    }
    return manager;
  }

  @Override
  public void attachListener(OnMessageSendStateChangeListener listener) {
    listeners.add(listener);
  }

  @Override
  public void detachListener(OnMessageSendStateChangeListener listener) {
    listeners.remove(listener);
  }

  @Override
  public void sendMessage(SendItem item) {
    queue.add(item);
    // Listeners see the item before its request starts, so its row appears while it is sending.
    for (OnMessageSendStateChangeListener listener : listeners) listener.onMessageItemUpsert(item);
    sendNext();
  }

  @Override
  public void sendMessages(Collection<SendItem> items) {
    for (SendItem item : items) sendMessage(item);
  }

  @Override
  public void addFailedItems(Collection<SendItem> items) {
    // These are recorded and shown only; they are not sent until resend.
    failed.addAll(items);
    for (SendItem item : items) {
      for (OnMessageSendStateChangeListener listener : listeners) listener.onMessageItemUpsert(item);
    }
  }

  @Override
  public List<SendItem> getUnsentItems() {
    // Queued items first, then failed ones, in a new list, so callers cannot change the manager's
    // own lists through it.
    List<SendItem> items = new ArrayList<>(queue);
    items.addAll(failed);
    return items;
  }

  @Override
  public void resend(SendItem item) {
    // A failed item leaves the failed list and is queued again at the end, behind anything already
    // waiting.
    failed.remove(item);
    item.renew();
    sendMessage(item);
  }

  @Override
  public void remove(SendItem item) {
    // Drops the item from whichever list holds it; listeners are not told here.
    queue.remove(item);
    failed.remove(item);
  }

  @Override
  public void cancelRecentSendingFile() {
    // Scanning from the end takes the most recently queued file. Only one is cancelled per call,
    // and nothing happens when no file is queued.
    for (int i = queue.size() - 1; i >= 0; i--) {
      if (queue.get(i) instanceof SendFileItem) {
        SendItem item = queue.remove(i);
        for (OnMessageSendStateChangeListener listener : listeners) listener.onMessageItemRemove(item);
        return;
      }
    }
  }

  private void sendNext() {
    // Only the head of the queue is ever sent, so items go out in the order they were queued.
    if (sending || queue.isEmpty()) return;
    SendItem item = queue.get(0);
    // Anything other than text, such as a SendFileItem, fails without a request.
    if (!(item instanceof SendTextItem)) {
      fail(item);
      return;
    }
    sending = true;
    Api.sendMessage(chatId, item.getRequestId(), ((SendTextItem) item).getText())
        .onError(e -> {
          // The flag is cleared before fail, so fail's own sendNext can start the next item.
          sending = false;
          fail(item);
        })
        .call(repo -> {
          sending = false;
          queue.remove(item);
          for (OnMessageSendStateChangeListener listener : listeners) {
            listener.onMessageItemRemove(item);
            // Each listener first drops the pending row, then gets the server's copy of the
            // message.
            listener.onMessageSendSuccess(repo.getMessage());
          }
          // Continues with the next queued item.
          sendNext();
        });
  }

  private void fail(SendItem item) {
    // List.remove returns false when the item is already out of the queue, so failing it still
    // goes ahead.
    queue.remove(item);
    item.doFail();
    failed.add(item);
    // Listeners get the same item again, now marked as failed, so its row is redrawn.
    for (OnMessageSendStateChangeListener listener : listeners) listener.onMessageItemUpsert(item);
    // A failure never stalls the queue. For example, with a text, a file and a text queued in that
    // order, the first text is sent, the file fails, and then the second text is sent.
    sendNext();
  }
}
