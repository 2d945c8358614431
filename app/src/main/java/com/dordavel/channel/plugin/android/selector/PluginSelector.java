/*
 * Exposes the plugin store's plugin state in two ways: bindPlugin wraps a callback in PluginAction
 * and binds it through a Binder1 on that state, while getId reads the current plugin's id once.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.store.PluginStore;
import com.dordavel.channel.plugin.android.store.binder.Binder1;
import com.dordavel.channel.plugin.android.store.state.State;
import rx.functions.Action1;

import com.dordavel.channel.plugin.android.selector.PluginAction;

public class PluginSelector {
  public static Binder bindPlugin(Action1<Plugin> callback) {
    State pluginState = PluginStore.get().pluginState;

    // The callback is not bound directly; PluginAction sits between the state and it.
    return new Binder1<>(pluginState)
            .bind(new PluginAction(callback));
  }

  /**
   * One-off read, not a binding. Returns null when either the state or its plugin is absent.
   */
  public static String getId() {
    State<Plugin> pluginState = PluginStore.get().pluginState;

    return pluginState == null || pluginState.get() == null ? null : pluginState.get().getId();
  }
}
