/*
 * Binds one state to an action through StoreBinder.subscribe; the action first gets the state's
 * current value and then each change.
 */
package com.dordavel.channel.plugin.android.store.binder;

import com.dordavel.channel.plugin.android.bind.StoreBinder;
import com.dordavel.channel.plugin.android.store.state.State;

import rx.functions.Action1;

public class Binder1<A> extends StoreBinder {
  private final State<A> a;

  public Binder1(State<A> a) {
    this.a = a;
  }

  public Binder1<A> bind(Action1<A> action) {
    subscribe(a.observable(), action);
    return this;
  }
}
