/*
 * Kinds of chat rows; each send item switches between a SENDING and a FAILED kind.
 */
package com.dordavel.channel.plugin.android.activity.chat.type;

/**
 * The kinds of rows of a chat screen.
 */
public enum MessageType {
  MESSAGE,
  SENDING_TEXT,
  FAILED_TEXT,
  SENDING_FILE,
  FAILED_FILE,
  WELCOME,
  SUPPORT_BOT,
  PROFILE_BOT,
  TYPING
}
