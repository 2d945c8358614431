/*
 * Binds three states to one action; combineLatest fires only after all three have emitted, then on
 * any change, always with the latest values.
 */
package com.dordavel.channel.plugin.android.store.binder;

import com.dordavel.channel.plugin.android.bind.StoreBinder;
import com.dordavel.channel.plugin.android.store.state.State;

import rx.Observable;
import rx.functions.Action3;

public class Binder3<A, B, C> extends StoreBinder {
  private final State<A> a;
  private final State<B> b;
  private final State<C> c;

  public Binder3(State<A> a, State<B> b, State<C> c) {
    this.a = a;
    this.b = b;
    this.c = c;
  }

  @SuppressWarnings("unchecked")
  public Binder3<A, B, C> bind(Action3<A, B, C> action) {
    // For example, with states holding 1, 2 and 3 the action gets (1, 2, 3); setting the second
    // state to 5 then gives (1, 5, 3).
    subscribe(Observable.combineLatest(a.observable(), b.observable(), c.observable(), (x, y, z) -> new Object[]{x, y, z}),
        (Object[] v) -> action.call((A) v[0], (B) v[1], (C) v[2]));
    return this;
  }
}
