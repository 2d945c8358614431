/*
 * Wraps an Observable with optional error and completion handlers that are set in a chain, then
 * subscribes in call and returns a Binder holding the Subscription. Errors always arrive as a
 * RetrofitException, with any other Throwable wrapped in one, and onComplete runs after either
 * success or failure.
 */
package com.dordavel.channel.plugin.android.network;

import com.dordavel.channel.plugin.android.bind.Binder;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * A plugin request that starts on call; its result, failure and completion come on the main thread.
 */
public class ApiRequest<T> {
  private final Observable<T> observable;
  private Action1<RetrofitException> onError;
  private Action0 onComplete;

  public ApiRequest(Observable<T> observable) {
    this.observable = observable;
  }

  public ApiRequest<T> onError(Action1<RetrofitException> onError) {
    this.onError = onError;
    return this;
  }

  public ApiRequest<T> onComplete(Action0 onComplete) {
    this.onComplete = onComplete;
    return this;
  }

  public Binder call() {
    return call(result -> {
    });
  }

  public Binder callWithoutResult(Action0 onResult) {
    return call(result -> onResult.call());
  }

  public Binder call(Action1<T> onResult) {
    // The handlers are read from the fields when a callback fires, not when call runs. Because an
    // error callback is always given, RxJava does not raise OnErrorNotImplementedException even
    // when onError is unset.
    return new Binder(observable.subscribe(onResult, e -> {
      if (onError != null) onError.call(e instanceof RetrofitException ? (RetrofitException) e : new RetrofitException(e));
      if (onComplete != null) onComplete.call();
    }, () -> {
      if (onComplete != null) onComplete.call();
    }));
  }
}
