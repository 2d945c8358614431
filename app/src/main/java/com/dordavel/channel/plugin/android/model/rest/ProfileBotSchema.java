/*
 * Describes a profile field by key and type; its display name resolves through I18n.get to the
 * plugin language, or else English.
 */
package com.dordavel.channel.plugin.android.model.rest;

/**
 * A profile field the channel asks users for: its key, its type (string, number, boolean, date)
 * and its name.
 */
public class ProfileBotSchema {
  private String key;
  private String type;
  private I18n nameI18n;

  public String getKey() {
    return key;
  }

  public String getType() {
    return type;
  }

  public I18n getNameI18n() {
    return nameI18n;
  }
}
