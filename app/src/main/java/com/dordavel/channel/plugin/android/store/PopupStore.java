/*
 * Shares one popup state across all screens; binders get the current message, null at first, and
 * then each change.
 */
package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.store.state.State;

public class PopupStore {
  private static final PopupStore instance = new PopupStore();

  /** The in-app popup being shown, null when none is. */
  public final State<Message> popupMessage = new State<>();

  public static PopupStore get() {
    return instance;
  }
}
