package com.dordavel.channel.plugin.android.model.repo;

import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.Session;
import com.dordavel.channel.plugin.android.model.rest.UserChat;

/**
 * One chat with the user's session of it and, for a new chat, its first message (if any).
 */
public class UserChatRepo {
  private UserChat userChat;
  private Session session;
  private Message message;

  public UserChat getUserChat() {
    return userChat;
  }

  public Session getSession() {
    return session;
  }

  public Message getMessage() {
    return message;
  }
}
