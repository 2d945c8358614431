/*
 * Runs a polling loop on the main looper. connect cancels any earlier loop, clears the seen map,
 * takes a silent first poll, schedules the repeating poll and then marks the socket READY. Each
 * poll asks for the newest 50 chats and for the user. onChats compares each chat's updatedAt with
 * the last value seen and posts only chats that are new or newer.
 */
package com.dordavel.channel.plugin.android.socket;

import android.os.Handler;
import android.os.Looper;

import com.dordavel.channel.plugin.android.enumerate.SocketStatus;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.global.RxBus;
import com.dordavel.channel.plugin.android.model.repo.UserChatsRepo;
import com.dordavel.channel.plugin.android.model.rest.Manager;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.Session;
import com.dordavel.channel.plugin.android.model.rest.UserChat;
import com.dordavel.channel.plugin.android.store.SocketStore;

import java.util.HashMap;
import java.util.Map;

import io.channel.plugin.android.model.response.ChatSessionBus;
import io.channel.plugin.android.model.socket.UserChatSocketData;

/**
 * The plugin's events. No websocket is opened: the client's own changes are posted in-process by
 * Api, and the server's (a manager's answer, unread counts) are found by polling the user's chats
 * and the user every POLL_INTERVAL ms while connected; each chat that changed since the last poll
 * is posted to RxBus (the chat, its session and its newest message), the user goes to UserStore.
 */
public class SocketManager {
  private static final long POLL_INTERVAL = 3000;
  private static final Handler handler = new Handler(Looper.getMainLooper());
  /** chat id -> updatedAt of the chat as last seen */
  private static final Map<String, Long> seen = new HashMap<>();
  private static Runnable poll;

  /** Starts the events of the booted user (at boot); the first poll only notes the chats. */
  public static void connect() {
    // A previous loop is removed first, so calling connect twice does not leave two loops running.
    if (poll != null) handler.removeCallbacks(poll);
    seen.clear();
    // With post set to false every chat is only recorded, so chats that existed before connect are
    // not announced as changes.
    poll(false);
    poll = new Runnable() {
      @Override
      public void run() {
        poll(true);
        // Rescheduling from inside run keeps exactly one pending poll at a time.
        handler.postDelayed(this, POLL_INTERVAL);
      }
    };
    handler.postDelayed(poll, POLL_INTERVAL);
    SocketStore.get().socketState.set(SocketStatus.READY);
  }

  /**
   * Every screen gets every event and keeps its own chat's, so a closed chat screen has nothing
   * to leave.
   */
  public static void leaveChat(String chatId) {
  }

  private static void poll(boolean post) {
    Api.getUserChats("DESC", null, 50).call(repo -> onChats(repo, post));
    Api.getUser().call();
  }

  private static void onChats(UserChatsRepo repo, boolean post) {
    if (repo.getUserChats() == null) return;
    for (UserChat userChat : repo.getUserChats()) {
      // put returns the previous updatedAt. A chat first seen during a posting poll has none, so
      // it is posted. For example, a chat last seen at 100 and now at 100 is skipped; if it is now
      // at 120, it is posted.
      Long last = seen.put(userChat.getId(), userChat.getUpdatedAt());
      if (!post || (last != null && last >= userChat.getUpdatedAt())) continue;
      Message message = find(repo.getMessages(), userChat.getId());
      // The chat is posted first, then its socket data, then its session and message when the repo
      // holds them.
      RxBus.post(userChat);
      RxBus.post(new UserChatSocketData(userChat, message, manager(repo, userChat), null));
      Session session = find(repo.getSessions(), userChat.getId());
      if (session != null) RxBus.post(new ChatSessionBus(session, false));
      if (message != null) RxBus.post(message);
    }
  }

  /**
   * Finds the chat's assignee among the repo's managers; returns null when the repo has no
   * managers or none matches.
   */
  private static Manager manager(UserChatsRepo repo, UserChat userChat) {
    if (repo.getManagers() == null) return null;
    for (Manager manager : repo.getManagers()) {
      if (manager.getId().equals(userChat.getAssigneeId())) return manager;
    }
    return null;
  }

  /**
   * Returns the first message or session whose chat id equals the given one, and null when the
   * list is null or nothing matches.
   */
  private static <T> T find(Iterable<T> items, String chatId) {
    if (items == null) return null;
    for (T item : items) {
      String id = item instanceof Message ? ((Message) item).getChatId() : ((Session) item).getChatId();
      if (chatId.equals(id)) return item;
    }
    return null;
  }
}
