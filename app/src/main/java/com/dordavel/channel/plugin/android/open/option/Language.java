/*
 * Ties each display language to the code that ResUtils turns into a locale for its texts.
 */
package com.dordavel.channel.plugin.android.open.option;

/**
 * The plugin's display languages.
 */
public enum Language {
  ENGLISH("en"),
  KOREAN("ko"),
  JAPANESE("ja");

  private final String code;

  Language(String code) {
    this.code = code;
  }

  public String getCode() {
    return code;
  }
}
