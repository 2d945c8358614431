/*
 * Holds the profile bot schemas together with the state of fetching them.
 */
package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.model.rest.ProfileBotSchema;
import com.dordavel.channel.plugin.android.store.state.EnumState;
import com.dordavel.channel.plugin.android.store.state.State;

import java.util.List;

public class ProfileBotSchemaStore {
  private static final ProfileBotSchemaStore instance = new ProfileBotSchemaStore();

  public final State<List<ProfileBotSchema>> profileBotSchemas = new State<>();
  /**
   * Starts as LOADING, so this state reads as loading while the schemas are still null, before any
   * fetch has produced a result.
   */
  public final EnumState<FetchState> profileBotSchemasFetchState = new EnumState<>(FetchState.LOADING);

  public static ProfileBotSchemaStore get() {
    return instance;
  }
}
