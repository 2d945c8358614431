/*
 * Looks texts up by translation key through string resources, optionally in a chosen language, and
 * keeps the application context for callers that have none. A key with no matching resource is
 * returned unchanged.
 */
package com.dordavel.channel.plugin.android.util;

import android.content.Context;
import android.content.res.Configuration;

import com.dordavel.channel.plugin.android.open.option.Language;

import java.util.Locale;

public class ResUtils {
  private static Context appContext;

  /**
   * The application's context for lookups without one; set when a plugin screen opens.
   */
  public static void init(Context context) {
    // Keeps the application context rather than the screen's, so the static field holds no
    // activity.
    appContext = context.getApplicationContext();
  }

  public static Context getContext() {
    return appContext;
  }

  public static float getDimen(Context context, int id) {
    return context.getResources().getDimension(id);
  }

  /** The name shown for someone who has none. */
  public static String getUnknown(Context context) {
    // Goes through the same lookup, so the key itself comes back when no such resource exists.
    return getString(context, "ch.unknown");
  }

  public static String getString(String key) {
    return getString(appContext, key);
  }

  /**
   * The plugin's text for a translation key: the string resource named by the key with its dots
   * as underscores ("ch.unread.count" is ch_unread_count); the key itself when there is none.
   */
  public static String getString(Context context, String key) {
    // getIdentifier returns 0 when no such string exists, and that 0 chooses the fallback.
    int id = context.getResources().getIdentifier(key.replace('.', '_'), "string", context.getPackageName());
    return id == 0 ? key : context.getString(id);
  }

  /**
   * The text of a key in the given language.
   */
  public static String getString(Context context, Language language, String key) {
    if (language == null) return getString(context, key);
    // Copying the configuration and building a context from it leaves the given context's locale
    // untouched; only this lookup uses the language.
    Configuration configuration = new Configuration(context.getResources().getConfiguration());
    configuration.setLocale(new Locale(language.getCode()));
    return getString(context.createConfigurationContext(configuration), key);
  }
}
