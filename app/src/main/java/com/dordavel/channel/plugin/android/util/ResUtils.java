package com.dordavel.channel.plugin.android.util;

import android.content.Context;

public class ResUtils {
  /**
   * The plugin's text for a translation key: the string resource named by the key with its dots
   * as underscores ("ch.unread.count" is ch_unread_count); the key itself when there is none.
   */
  public static String getString(Context context, String key) {
    int id = context.getResources().getIdentifier(key.replace('.', '_'), "string", context.getPackageName());
    return id == 0 ? key : context.getString(id);
  }
}
