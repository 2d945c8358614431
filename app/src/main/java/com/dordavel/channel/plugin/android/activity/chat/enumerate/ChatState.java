/*
 * A chat screen passes through these from DISCONNECTED to NEWEST as its messages load.
 */
package com.dordavel.channel.plugin.android.activity.chat.enumerate;

/**
 * Where a chat screen's messages stand: not loaded, loading (events are queued), up to date.
 */
public enum ChatState {
  DISCONNECTED,
  FETCHING,
  NEWEST
}
