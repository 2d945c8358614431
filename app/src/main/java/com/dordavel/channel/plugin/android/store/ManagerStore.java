package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.model.rest.Manager;
import com.dordavel.channel.plugin.android.store.state.EntityMapState;

public class ManagerStore {
  private static final ManagerStore instance = new ManagerStore();

  public final EntityMapState<Manager> managers = new EntityMapState<>();

  public static ManagerStore get() {
    return instance;
  }
}
