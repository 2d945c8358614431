/*
 * Keeps exactly one instance per store class, created lazily through reflection the first time
 * that class is requested.
 */
package com.dordavel.channel.plugin.android.store.base;

import java.util.HashMap;
import java.util.Map;

/**
 * A store of the plugin's state, one instance per class; reset() empties it.
 */
public abstract class Store {
  private static final Map<Class<?>, Store> instances = new HashMap<>();

  public abstract void reset();

  @SuppressWarnings("unchecked")
  public static synchronized <T extends Store> T getInstance(Class<T> storeClass) {
    Store store = instances.get(storeClass);
    if (store == null) {
      try {
        store = storeClass.getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
      instances.put(storeClass, store);
    }
    return (T) store;
  }
}
