/*
 * Copies text using the application context that ResUtils holds, so ResUtils.init must have run
 * first.
 */
package com.dordavel.channel.plugin.android.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
  /** Copies text to the clipboard; false when there is no clipboard. */
  public static boolean copyToClipBoard(String text) {
    ClipboardManager clipboard = (ClipboardManager) ResUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    if (clipboard == null) return false;
    // The text is used both as the clip's label and as its content.
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    return true;
  }
}
