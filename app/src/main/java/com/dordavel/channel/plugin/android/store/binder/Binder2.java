/*
 * Binds two states to one action; combineLatest waits until both have emitted, then fires on every
 * change of either with the latest pair.
 */
package com.dordavel.channel.plugin.android.store.binder;

import com.dordavel.channel.plugin.android.bind.StoreBinder;
import com.dordavel.channel.plugin.android.store.state.State;

import rx.Observable;
import rx.functions.Action2;

public class Binder2<A, B> extends StoreBinder {
  private final State<A> a;
  private final State<B> b;

  public Binder2(State<A> a, State<B> b) {
    this.a = a;
    this.b = b;
  }

  @SuppressWarnings("unchecked")
  public Binder2<A, B> bind(Action2<A, B> action) {
    // The pair travels in an Object array and is cast back to its types, which is why unchecked
    // warnings are suppressed.
    subscribe(Observable.combineLatest(a.observable(), b.observable(), (x, y) -> new Object[]{x, y}),
        (Object[] v) -> action.call((A) v[0], (B) v[1]));
    return this;
  }
}
