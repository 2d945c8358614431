/*
 * Two kinds of chat content: none, or a user chat.
 */
package com.dordavel.channel.plugin.android.activity.common.chat;

public enum ChatContentType {
  NONE,
  USER_CHAT
}
