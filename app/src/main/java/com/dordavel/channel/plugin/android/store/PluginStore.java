/*
 * Holds the plugin in one shared state; the state starts as null, so binders receive null first
 * until a plugin is set.
 */
package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.store.state.State;

public class PluginStore {
  private static final PluginStore instance = new PluginStore();

  public final State<Plugin> pluginState = new State<>();

  public static PluginStore get() {
    return instance;
  }
}
