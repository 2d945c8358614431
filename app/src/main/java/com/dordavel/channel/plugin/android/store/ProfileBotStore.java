/*
 * Shares one focus request flag; the flag starts false, and a binder gets its current value and
 * then each change.
 */
package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.store.state.BooleanState;

public class ProfileBotStore {
  private static final ProfileBotStore instance = new ProfileBotStore();

  /** Whether a profile bot's input asks for the focus. */
  public final BooleanState requestFocus = new BooleanState(false);

  public static ProfileBotStore get() {
    return instance;
  }
}
