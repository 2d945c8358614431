/*
 * Reply of ChannelApi.getUserChats. The lists are flat and separate rather than nested per chat,
 * so a reader links them through ids: Session.getChatId and Message.getChatId point at
 * UserChat.getId, UserChat.getAssigneeId points at a Manager, and Message.getPersonId points at a
 * manager or bot according to its personType.
 */
package com.dordavel.channel.plugin.android.model.repo;

import com.dordavel.channel.plugin.android.model.rest.Bot;
import com.dordavel.channel.plugin.android.model.rest.Manager;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.Session;
import com.dordavel.channel.plugin.android.model.rest.UserChat;

import java.util.List;

/**
 * One page of the user's chats with their sessions, last messages and speakers; next is the
 * cursor of the following page, null on the last.
 */
public class UserChatsRepo {
  private String next;
  private List<UserChat> userChats;
  private List<Session> sessions;
  private List<Message> messages;
  private List<Manager> managers;
  private List<Bot> bots;

  public String getNext() {
    return next;
  }

  public List<UserChat> getUserChats() {
    return userChats;
  }

  public List<Session> getSessions() {
    return sessions;
  }

  public List<Message> getMessages() {
    return messages;
  }

  public List<Manager> getManagers() {
    return managers;
  }

  public List<Bot> getBots() {
    return bots;
  }
}
