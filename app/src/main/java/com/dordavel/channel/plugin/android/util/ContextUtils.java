/*
 * Wraps a context in a theme wrapper and copies the context's theme into it.
 */
package com.dordavel.channel.plugin.android.util;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class ContextUtils {
  /**
   * A context of its own with the theme of the given one, for looking up themed resources.
   */
  public static Context copyThemedContextFrom(Context context) {
    ContextThemeWrapper copy = new ContextThemeWrapper(context, 0);
    // setTo copies the theme's attributes, so later changes to the copy leave the source theme as
    // it was.
    copy.getTheme().setTo(context.getTheme());
    return copy;
  }
}
