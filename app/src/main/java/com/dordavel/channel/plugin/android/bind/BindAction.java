/*
 * Keys under which a holder files its bindings, so running work can be looked up by kind.
 */
package com.dordavel.channel.plugin.android.bind;

/**
 * Names a presenter's running bindings and requests, so a second one of a kind can be refused
 * (isRunning) or replace the first.
 */
public enum BindAction {
  BIND_USER,
  BIND_BOT,
  BIND_SOCKET,
  BIND_SOCKET_STATE,
  BIND_SETTINGS_PROFILE,
  FETCH_USER_CHATS,
  FETCH_LOUNGE,
  GET_LOUNGE_MEDIA,
  READ_CHATS,
  CREATE_CHAT,
  FETCH_MESSAGES,
  FETCH_PREV_MESSAGES
}
