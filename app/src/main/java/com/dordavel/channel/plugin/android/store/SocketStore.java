/*
 * Holds the socket status, DISCONNECTED at first. SocketManager.connect sets it to READY, and
 * LoungeSelector waits for that value.
 */
package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.enumerate.SocketStatus;
import com.dordavel.channel.plugin.android.store.state.State;

public class SocketStore {
  private static final SocketStore instance = new SocketStore();

  public final State<SocketStatus> socketState = new State<>(SocketStatus.DISCONNECTED);

  public static SocketStore get() {
    return instance;
  }
}
