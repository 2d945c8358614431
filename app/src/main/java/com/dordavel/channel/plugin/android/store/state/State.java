/*
 * Wraps a BehaviorSubject that holds the latest value.
 */
package com.dordavel.channel.plugin.android.store.state;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * One value of a store; binders get the current value, then each change.
 */
public class State<T> {
  private final BehaviorSubject<T> subject;

  /**
   * The no-argument form starts at null, and subscribers receive that null first.
   */
  public State() {
    this(null);
  }

  public State(T initial) {
    subject = BehaviorSubject.create(initial);
  }

  public T get() {
    return subject.getValue();
  }

  /**
   * Every set notifies subscribers, even when the new value equals the current one.
   */
  public void set(T value) {
    subject.onNext(value);
  }

  public Observable<T> observable() {
    return subject;
  }
}
