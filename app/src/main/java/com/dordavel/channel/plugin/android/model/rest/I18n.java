/*
 * Picks one entry of a language-keyed text map, using the plugin's current language from
 * SettingsStore.
 */
package com.dordavel.channel.plugin.android.model.rest;

import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.store.SettingsStore;

import java.util.Map;

/**
 * A text in several languages, by language code.
 */
public class I18n {
  private Map<String, String> texts;

  /** The text in the plugin's language, else in English. */
  public String get() {
    if (texts == null) return null;
    Language language = SettingsStore.get().language.get();
    // With no language set, this lookup is skipped. If the map lacks the current language's code,
    // the English entry is returned, and null if that is missing too.
    String text = language == null ? null : texts.get(language.getCode());
    return text != null ? text : texts.get(Language.ENGLISH.getCode());
  }
}
