/*
 * Collects profile properties by key through chained setters. setName only stores its value under
 * "name", so a later setProperty("name", ...) replaces it.
 */
package com.dordavel.channel.plugin.android.open.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's profile sent with boot: the name and any other properties, by key.
 */
public class Profile {
  private final Map<String, Object> properties = new HashMap<>();

  public static Profile create() {
    return new Profile();
  }

  public Profile setName(String name) {
    return setProperty("name", name);
  }

  public Profile setProperty(String key, Object value) {
    properties.put(key, value);
    return this;
  }

  /**
   * Returns the live map held by this profile, so setters called afterwards also change what a
   * caller already holds.
   */
  public Map<String, Object> getProperties() {
    return properties;
  }
}
