package com.dordavel.channel.plugin.android.model.rest;

import com.dordavel.channel.plugin.android.model.entity.Entity;

/**
 * One message of a chat; personType is user, manager or bot.
 */
public class Message implements Entity {
  private String id;
  private String chatId;
  private String personType;
  private String personId;
  private String requestId;
  private String plainText;
  private long createdAt;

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

  public String getRequestId() {
    return requestId;
  }

  public String getPlainText() {
    return plainText;
  }

  public long getCreatedAt() {
    return createdAt;
  }
}
