package com.dordavel.channel.plugin.android.socket;

import com.dordavel.channel.plugin.android.enumerate.SocketStatus;
import com.dordavel.channel.plugin.android.store.SocketStore;

/**
 * The plugin's event connection. Events are delivered in-process: a request whose reply changes a
 * chat, a message or the user posts the change to RxBus and the stores, so no websocket is opened.
 * connect() (at boot) makes it READY.
 */
public class SocketManager {
  public static void connect() {
    SocketStore.get().socketState.set(SocketStatus.READY);
  }

  /**
   * Every screen gets every event and keeps its own chat's, so a closed chat screen has nothing
   * to leave.
   */
  public static void leaveChat(String chatId) {
  }
}
