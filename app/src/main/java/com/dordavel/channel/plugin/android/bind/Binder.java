/*
 * Wraps one RxJava subscription; bind hands the binder to a holder with or without a BindAction,
 * and unbind ends the subscription.
 */
package com.dordavel.channel.plugin.android.bind;

import rx.Subscription;

/**
 * A running store binding or request. A presenter keeps it (bind) and ends it on release.
 */
public class Binder {
  private Subscription subscription;

  public Binder() {
  }

  public Binder(Subscription subscription) {
    this.subscription = subscription;
  }

  protected void setSubscription(Subscription subscription) {
    this.subscription = subscription;
  }

  public void bind(BinderHolder holder) {
    holder.addBinder(this, null);
  }

  public void bind(BinderHolder holder, BindAction action) {
    holder.addBinder(this, action);
  }

  public boolean isUnbound() {
    // With no subscription yet, the binder counts as unbound.
    return subscription == null || subscription.isUnsubscribed();
  }

  public void unbind() {
    // Does nothing when no subscription was set.
    if (subscription != null) subscription.unsubscribe();
  }
}
