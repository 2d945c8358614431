/*
 * Immutable triple of type, name and value. TYPE_PHONE is the one type value named here, for
 * comparing against getType.
 */
package com.dordavel.channel.plugin.android.model.entity;

/**
 * A way to reach the channel besides this chat: a messenger (by its name, opened through its
 * connect link) or a phone number.
 */
public class Contact {
  public static final String TYPE_PHONE = "phone";

  private final String type;
  private final String name;
  private final String value;

  public Contact(String type, String name, String value) {
    this.type = type;
    this.name = name;
    this.value = value;
  }

  public String getType() {
    return type;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }
}
