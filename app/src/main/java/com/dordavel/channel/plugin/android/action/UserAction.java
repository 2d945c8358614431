package com.dordavel.channel.plugin.android.action;

import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.store.UserStore;
import com.dordavel.channel.plugin.android.util.RequestUtils;

public class UserAction {
  /**
   * Changes a field of the booted user (unsubscribeTexting, unsubscribeEmail, language) on the
   * server; its reply updates UserStore.
   */
  public static void updateField(String field, Object value) {
    Api.updateUser(RequestUtils.form().set(field, value).create()).call();
  }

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
