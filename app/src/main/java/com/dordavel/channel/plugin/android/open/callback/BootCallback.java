/*
 * Single-method callback, so an app can pass it as a lambda that receives the status and the user.
 */
package com.dordavel.channel.plugin.android.open.callback;

import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.open.enumerate.BootStatus;

/**
 * Called on the main thread when boot ends; user is null unless status is SUCCESS.
 */
public interface BootCallback {
  void onComplete(BootStatus status, User user);
}
