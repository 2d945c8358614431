/*
 * Binds a callback to the socket status; the callback first gets the current status, DISCONNECTED
 * until a connect, and then every change.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.enumerate.SocketStatus;
import com.dordavel.channel.plugin.android.store.SocketStore;
import com.dordavel.channel.plugin.android.store.binder.Binder1;

import rx.functions.Action1;

public class SocketSelector {
  public static Binder bindSocket(Action1<SocketStatus> callback) {
    return new Binder1<>(SocketStore.get().socketState).bind(callback);
  }
}
