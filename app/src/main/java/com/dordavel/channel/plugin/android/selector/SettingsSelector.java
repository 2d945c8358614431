/*
 * Binds a callback to the language setting; the callback gets the current language at once,
 * English until it is changed, and then each change.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.store.SettingsStore;
import com.dordavel.channel.plugin.android.store.binder.Binder1;

import rx.functions.Action1;

public class SettingsSelector {
  public static Binder bindLanguage(Action1<Language> callback) {
    return new Binder1<>(SettingsStore.get().language).bind(callback);
  }
}
