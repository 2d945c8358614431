/*
 * Wraps a message the server holds as a chat row of type MESSAGE, always reporting the message's
 * own creation time; a null message fails only when that time is read.
 */
package com.dordavel.channel.plugin.android.activity.chat.model;

import com.dordavel.channel.plugin.android.activity.chat.type.MessageType;
import com.dordavel.channel.plugin.android.model.rest.Message;

/**
 * A message the server holds.
 */
public class ChatMessageItem implements MessageItem {
  private final Message message;

  public ChatMessageItem(Message message) {
    this.message = message;
  }

  public Message getMessage() {
    return message;
  }

  @Override
  public MessageType getType() {
    return MessageType.MESSAGE;
  }

  @Override
  public long getCreatedAt() {
    return message.getCreatedAt();
  }
}
