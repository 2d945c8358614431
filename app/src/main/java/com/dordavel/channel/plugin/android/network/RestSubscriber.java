/*
 * Adapts an RxJava Subscriber to two abstract callbacks; onCompleted does nothing.
 */
package com.dordavel.channel.plugin.android.network;

import rx.Subscriber;

/**
 * Gets one plugin reply: onSuccess with it, or onError with the failure.
 */
public abstract class RestSubscriber<T> extends Subscriber<T> {
  public abstract void onError(RetrofitException error);

  public abstract void onSuccess(T value);

  @Override
  public void onNext(T value) {
    onSuccess(value);
  }

  @Override
  public void onError(Throwable e) {
    // The conditional's type is RetrofitException, so this call picks the abstract overload and
    // does not recurse.
    onError(e instanceof RetrofitException ? (RetrofitException) e : new RetrofitException(e));
  }

  @Override
  public void onCompleted() {
  }
}
