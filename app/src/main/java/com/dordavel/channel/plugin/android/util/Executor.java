/*
 * Builds intents for a phone call or a web page and starts them from any context through one
 * shared helper.
 */
package com.dordavel.channel.plugin.android.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

/**
 * Hands things to other apps: a call, a web page.
 */
public class Executor {
  /**
   * Reports whether the CALL_PHONE permission has been granted, which ACTION_CALL needs.
   */
  public static boolean canCall(Context context) {
    return ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
  }

  public static void openCall(Context context, String phone) {
    start(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
  }

  public static void openExternalBrowser(Context context, String url) {
    start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

  private static void start(Context context, Intent intent) {
    // NEW_TASK lets a context that is not an activity, such as the application, start the
    // activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
