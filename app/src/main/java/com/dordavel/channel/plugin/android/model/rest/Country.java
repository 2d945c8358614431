/*
 * Element of the list that ChannelApi.getCountries returns; there are no setters, so its fields
 * are only read.
 */
package com.dordavel.channel.plugin.android.model.rest;

/**
 * A country the user can pick for a mobile number: its code, name and calling code.
 */
public class Country {
  private String code;
  private String name;
  private String dial;

  public String getCode() {
    return code;
  }

  public String getName() {
    return name;
  }

  public String getDial() {
    return dial;
  }
}
