/*
 * Sends changes of the booted user to the server through Api.updateUser, with each request body
 * built as a form by RequestUtils. It also applies profile changes made on the server side to the
 * user held in UserStore. Callers choose between a field update with no callbacks, a profile
 * update with success and error callbacks, and a local update that makes no request.
 */
package com.dordavel.channel.plugin.android.action;

import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.network.RetrofitException;
import com.dordavel.channel.plugin.android.store.UserStore;
import com.dordavel.channel.plugin.android.util.RequestUtils;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class UserAction {
  /**
   * Changes a field of the booted user (unsubscribeTexting, unsubscribeEmail, language) on the
   * server; its reply updates UserStore.
   */
  public static void updateField(String field, Object value) {
    Api.updateUser(RequestUtils.form().set(field, value).create()).call();
  }

  /**
   * Saves a profile value of the booted user on the server; its reply updates UserStore.
   */
  public static void updateUserProfile(String key, Object value, Action1<User> onSuccess, Action1<RetrofitException> onError) {
    // The profile goes as a nested map of one entry, so {key: value} sits under the form's
    // "profile" field.
    Map<String, Object> profile = new HashMap<>();
    profile.put(key, value);
    Api.updateUser(RequestUtils.form().set("profile", profile).create())
        .onError(onError)
        .call(result -> onSuccess.call(UserStore.get().user.get()));
  }

  /**
   * A profile field the server changed (a profile bot's answer) goes into the booted user.
   */
  public static void handleUserProfileUpdate(String key, Object value) {
    User user = UserStore.get().user.get();
    // Without a booted user there is nothing to change, so the update is dropped.
    if (user == null) return;
    user.setProfileValue(key, value);
    UserStore.get().user.set(user);
  }
}
