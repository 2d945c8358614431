/*
 * Chat row for a profile bot's question, tied to a chat and a message by id; unlike the rows made
 * before a chat exists, it takes its creation time from the caller.
 */
package com.dordavel.channel.plugin.android.activity.chat.model;

import com.dordavel.channel.plugin.android.activity.chat.type.MessageType;

/**
 * A profile bot's question of a chat message.
 */
public class ProfileBotMessageItem implements MessageItem {
  private final String userChatId;
  private final String messageId;
  private final long createdAt;

  /**
   * Values are kept as given, with no checks.
   */
  public ProfileBotMessageItem(String userChatId, String messageId, long createdAt) {
    this.userChatId = userChatId;
    this.messageId = messageId;
    this.createdAt = createdAt;
  }

  public String getUserChatId() {
    return userChatId;
  }

  public String getMessageId() {
    return messageId;
  }

  @Override
  public long getCreatedAt() {
    return createdAt;
  }

  @Override
  public MessageType getType() {
    return MessageType.PROFILE_BOT;
  }
}
