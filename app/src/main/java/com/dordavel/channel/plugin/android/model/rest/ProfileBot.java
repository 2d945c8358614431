/*
 * Element of Message.getProfileBot; value is an untyped Object, to be read according to the
 * field's schema type.
 */
package com.dordavel.channel.plugin.android.model.rest;

/**
 * One profile field a profile bot asks the user for, with the answer so far.
 */
public class ProfileBot {
  private String key;
  private Object value;

  public String getKey() {
    return key;
  }

  public Object getValue() {
    return value;
  }
}
