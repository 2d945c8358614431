/*
 * Collects body fields in a map by key. A key set twice keeps its last value, and create returns
 * that same map.
 */
package com.dordavel.channel.plugin.android.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a request body's fields: form().set(key, value).create().
 */
public class RequestUtils {
  private final Map<String, Object> fields = new HashMap<>();

  public static RequestUtils form() {
    return new RequestUtils();
  }

  public RequestUtils set(String key, Object value) {
    fields.put(key, value);
    return this;
  }

  public Map<String, Object> create() {
    return fields;
  }
}
