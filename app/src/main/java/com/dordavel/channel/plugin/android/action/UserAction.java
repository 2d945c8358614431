package com.dordavel.channel.plugin.android.action;

import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.store.UserStore;

public class UserAction {
  /**
   * A profile field the server changed (a profile bot's answer) goes into the booted user.
   */
  public static void handleUserProfileUpdate(String key, Object value) {
    User user = UserStore.get().user.get();
    if (user == null) return;
    user.setProfileValue(key, value);
    UserStore.get().user.set(user);
  }
}
