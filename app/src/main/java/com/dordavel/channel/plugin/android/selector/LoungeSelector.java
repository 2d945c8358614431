/*
 * Binds the socket status together with the language, so a single callback can react to a change
 * in either of them.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.enumerate.SocketStatus;
import com.dordavel.channel.plugin.android.store.SettingsStore;
import com.dordavel.channel.plugin.android.store.SocketStore;
import com.dordavel.channel.plugin.android.store.binder.Binder2;

import rx.functions.Action0;

public class LoungeSelector {
  /**
   * When the lounge loads again: each time events are READY, and on a language change while they are.
   */
  public static Binder bindFetchEvent(Action0 callback) {
    // combineLatest fires once both states have a value and again on any change of either, so a
    // language change while READY also triggers a load; every other status is ignored.
    return new Binder2<>(SocketStore.get().socketState, SettingsStore.get().language).bind((status, language) -> {
      if (status == SocketStatus.READY) callback.call();
    });
  }
}
