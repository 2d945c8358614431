/*
 * Reply of ChannelApi.getMessages; with no constructor or setters, only reflection-based parsing
 * fills the list and the cursor.
 */
package com.dordavel.channel.plugin.android.model.repo;

import com.dordavel.channel.plugin.android.model.rest.Message;

import java.util.List;

/**
 * A page of a chat's messages; next is the cursor of the older page, null on the last.
 */
public class MessagesRepo {
  private List<Message> messages;
  private String next;

  public List<Message> getMessages() {
    return messages;
  }

  public String getNext() {
    return next;
  }
}
