/*
 * The contract every chat row keeps: its kind from MessageType and a creation time as a long.
 */
package com.dordavel.channel.plugin.android.activity.chat.model;

import com.dordavel.channel.plugin.android.activity.chat.type.MessageType;

/**
 * One row of a chat screen.
 */
public interface MessageItem {
  MessageType getType();

  long getCreatedAt();
}
