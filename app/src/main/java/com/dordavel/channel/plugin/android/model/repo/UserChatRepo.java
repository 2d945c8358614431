/*
 * Reply shape shared by createUserChat, getUserChat, handleUserChat and createSupportBotUserChat.
 * It bundles the chat with what is needed to show it: the user's Session for unread counts, the
 * managers and bot as speakers, and an optional first message. There are no setters, so callers
 * only read it.
 */
package com.dordavel.channel.plugin.android.model.repo;

import com.dordavel.channel.plugin.android.model.rest.Bot;
import com.dordavel.channel.plugin.android.model.rest.Manager;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.Session;
import com.dordavel.channel.plugin.android.model.rest.UserChat;

import java.util.List;

/**
 * One chat with the user's session of it, its managers and bot and, for a new chat, its first
 * message (if any).
 */
public class UserChatRepo {
  private UserChat userChat;
  private Session session;
  private Message message;
  private List<Manager> managers;
  private Bot bot;

  public UserChat getUserChat() {
    return userChat;
  }

  public Session getSession() {
    return session;
  }

  public Message getMessage() {
    return message;
  }

  public List<Manager> getManagers() {
    return managers;
  }

  public Bot getBot() {
    return bot;
  }
}
