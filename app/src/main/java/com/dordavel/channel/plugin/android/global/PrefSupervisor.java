/*
 * Writes two boolean flags into the app-private shared preferences file named by PREFERENCES;
 * apply() updates memory at once and saves to disk in the background.
 */
package com.dordavel.channel.plugin.android.global;

import android.content.Context;

/**
 * The plugin's settings kept on the device.
 */
public class PrefSupervisor {
  private static final String PREFERENCES = "ch_plugin";

  public static void setTranslateOption(Context context, boolean show) {
    context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean("translate", show).apply();
  }

  public static void setPopupAlarm(Context context, boolean raise) {
    context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean("popupAlarm", raise).apply();
  }
}
