/*
 * Holds the booted user in one shared state, null until set; UserSelector skips that null.
 */
package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.store.state.State;

public class UserStore {
  private static final UserStore instance = new UserStore();

  public final State<User> user = new State<>();

  public static UserStore get() {
    return instance;
  }
}
