/*
 * Holds user settings as shared states with defaults: English, translations shown, and sound and
 * vibration raised until they are set otherwise.
 */
package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.store.state.EnumState;
import com.dordavel.channel.plugin.android.store.state.State;

public class SettingsStore {
  private static final SettingsStore instance = new SettingsStore();

  public final EnumState<Language> language = new EnumState<>(Language.ENGLISH);
  public final State<Boolean> showTranslation = new State<>(true);
  public final State<Boolean> raiseSoundVibrate = new State<>(true);

  public static SettingsStore get() {
    return instance;
  }
}
