/*
 * Feeds store states to a callback and can replay the latest one: revoke pushes a tick that makes
 * combineLatest emit the last state again.
 */
package com.dordavel.channel.plugin.android.bind;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Binding of one or more store states; revoke() hands the current values to the callback again.
 */
public class StoreBinder extends Binder {
  private final PublishSubject<Object> revokes = PublishSubject.create();

  protected <T> void subscribe(Observable<T> states, Action1<T> callback) {
    // startWith(0) seeds the tick stream so the first state reaches the callback without waiting
    // for a revoke.
    setSubscription(Observable.combineLatest(states, revokes.startWith(0), (value, ignored) -> value)
        .subscribe(callback));
  }

  public void revoke() {
    revokes.onNext(0);
  }
}
