/*
 * Adds upserts keyed by each entity's own id.
 */
package com.dordavel.channel.plugin.android.store.state;

import com.dordavel.channel.plugin.android.model.entity.Entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server objects of a store by id.
 */
public class EntityMapState<E extends Entity> extends MapState<String, E> {
  public void upsert(E entity) {
    put(entity.getId(), entity);
  }

  /**
   * Copies the map once and sets it once, so binders get a single update for the whole batch; when
   * ids repeat, the later entity wins.
   */
  public void upsert(Collection<? extends E> entities) {
    Map<String, E> map = new LinkedHashMap<>(get());
    for (E entity : entities) map.put(entity.getId(), entity);
    set(map);
  }
}
