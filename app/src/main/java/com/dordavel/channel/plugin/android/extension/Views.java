/*
 * Visibility helper that maps a boolean to View.VISIBLE or View.GONE.
 */
package com.dordavel.channel.plugin.android.extension;

import android.view.View;

public class Views {
  /**
   * A null view is ignored. false gives GONE rather than INVISIBLE, so the hidden view takes no
   * layout space.
   */
  public static void setVisibility(View view, boolean visible) {
    if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
