/*
 * Wraps an intent for an activity class with chained extras; startActivity sends it from the
 * context given at creation.
 */
package com.dordavel.channel.plugin.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts a plugin screen: setNextActivity(context, cls).startActivity().
 */
public class IntentUtils {
  private final Context context;
  private final Intent intent;

  private IntentUtils(Context context, Class<? extends Activity> activityClass) {
    this.context = context;
    this.intent = new Intent(context, activityClass);
  }

  public static IntentUtils setNextActivity(Context context, Class<? extends Activity> activityClass) {
    return new IntentUtils(context, activityClass);
  }

  public IntentUtils putExtra(String key, String value) {
    intent.putExtra(key, value);
    return this;
  }

  public void startActivity() {
    // Only an activity can start another activity without NEW_TASK, so any other context, such as
    // the application, gets the flag here.
    if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
