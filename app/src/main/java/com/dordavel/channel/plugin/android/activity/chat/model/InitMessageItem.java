/*
 * Base of rows made before the chat exists, stamped with the clock at construction since no server
 * time exists for them yet.
 */
package com.dordavel.channel.plugin.android.activity.chat.model;

/**
 * The first row of a chat that does not exist on the server yet.
 */
public abstract class InitMessageItem implements MessageItem {
  private final long createdAt = System.currentTimeMillis();

  @Override
  public long getCreatedAt() {
    return createdAt;
  }
}
