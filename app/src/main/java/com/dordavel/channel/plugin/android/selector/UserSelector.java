/*
 * Binds callbacks to the stored user, skipping null values, and derives the two unsubscribe flags
 * from each user.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.store.UserStore;
import com.dordavel.channel.plugin.android.store.binder.Binder1;

import rx.functions.Action1;

public class UserSelector {
  /** The booted user, once there is one. */
  public static Binder bindUser(Action1<User> callback) {
    return new Binder1<>(UserStore.get().user).bind(user -> {
      if (user != null) callback.call(user);
    });
  }

  /**
   * Called again on every non-null update of the user, even when this flag has not changed.
   */
  public static Binder bindUnsubscribeTexting(Action1<Boolean> callback) {
    return bindUser(user -> callback.call(user.isUnsubscribeTexting()));
  }

  public static Binder bindUnsubscribeEmail(Action1<Boolean> callback) {
    return bindUser(user -> callback.call(user.isUnsubscribeEmail()));
  }
}
