/*
 * Keeps the managers by id and the on-duty list together in one shared instance.
 */
package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.model.rest.Manager;
import com.dordavel.channel.plugin.android.store.state.EntityMapState;
import com.dordavel.channel.plugin.android.store.state.State;

import java.util.Collection;
import java.util.Collections;

public class ManagerStore {
  private static final ManagerStore instance = new ManagerStore();

  public final EntityMapState<Manager> managers = new EntityMapState<>();
  /** The channel's managers on duty (from boot). */
  public final State<Collection<ProfileEntity>> operators = new State<>(Collections.emptyList());

  public static ManagerStore get() {
    return instance;
  }
}
