/*
 * Element of ChannelApi.getAvailableLanguages; it is a different class from the open.option
 * Language that I18n uses for its codes.
 */
package com.dordavel.channel.plugin.android.model.rest;

/**
 * A language the plugin offers, by its code, named in itself.
 */
public class Language {
  private String code;
  private String localizedName;

  public String getCode() {
    return code;
  }

  public String getLocalizedName() {
    return localizedName;
  }
}
