/*
 * Never changes a map in place: every put or remove copies the map, changes the copy and sets it
 * as the new value.
 */
package com.dordavel.channel.plugin.android.store.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of a store; each change hands binders a new map.
 */
public class MapState<K, V> extends State<Map<K, V>> {
  /**
   * Starts with an empty immutable map, so get(key) returns null before anything is put.
   */
  public MapState() {
    super(Collections.emptyMap());
  }

  public V get(K key) {
    return get().get(key);
  }

  public void put(K key, V value) {
    Map<K, V> map = new LinkedHashMap<>(get());
    map.put(key, value);
    set(map);
  }

  public void remove(K key) {
    Map<K, V> map = new LinkedHashMap<>(get());
    map.remove(key);
    set(map);
  }
}
