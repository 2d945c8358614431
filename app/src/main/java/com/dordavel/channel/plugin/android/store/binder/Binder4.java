/*
 * Binds four states to one action; combineLatest fires once all four have a value and again
 * whenever any of them changes, always with the latest four values.
 */
package com.dordavel.channel.plugin.android.store.binder;

import com.dordavel.channel.plugin.android.bind.StoreBinder;
import com.dordavel.channel.plugin.android.store.state.State;

import rx.Observable;
import rx.functions.Action4;

public class Binder4<A, B, C, D> extends StoreBinder {
  private final State<A> a;
  private final State<B> b;
  private final State<C> c;
  private final State<D> d;

  public Binder4(State<A> a, State<B> b, State<C> c, State<D> d) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @SuppressWarnings("unchecked")
  public Binder4<A, B, C, D> bind(Action4<A, B, C, D> action) {
    // For example, with states holding a, b, c and d, changing only the third to x calls the
    // action with (a, b, x, d), and the array cast restores each type.
    subscribe(Observable.combineLatest(a.observable(), b.observable(), c.observable(), d.observable(), (w, x, y, z) -> new Object[]{w, x, y, z}),
        (Object[] v) -> action.call((A) v[0], (B) v[1], (C) v[2], (D) v[3]));
    return this;
  }
}
