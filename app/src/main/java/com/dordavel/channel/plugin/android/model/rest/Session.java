/*
 * Read-only session of one person in one chat, linked to that chat by chatId. unread and alert are
 * primitive ints that default to 0 unless set, while readAt is a boxed Long and can be null.
 */
package com.dordavel.channel.plugin.android.model.rest;

import com.dordavel.channel.plugin.android.model.entity.Entity;

/**
 * A reader of one chat: how many messages are unread and how many of them alert.
 */
public class Session implements Entity {
  private String id;
  private String chatId;
  private String personType;
  private String personId;
  private int unread;
  private int alert;
  private Long readAt;

  @Override
  public String getId() {
    return id;
  }

  public String getChatId() {
    return chatId;
  }

  public String getPersonType() {
    return personType;
  }

  public String getPersonId() {
    return personId;
  }

  public int getUnread() {
    return unread;
  }

  public int getAlert() {
    return alert;
  }

  public Long getReadAt() {
    return readAt;
  }
}
