/*
 * Passes each plugin to the wrapped callback unchanged; a null is also passed on, since nothing is
 * checked.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.model.rest.Plugin;

import rx.functions.Action1;

/**
 * PluginSelector's binding: each plugin the store holds is handed on to the callback as it is.
 */
public class PluginAction implements Action1<Plugin> {
  private final Action1<Plugin> callback;

  public PluginAction(Action1<Plugin> callback) {
    this.callback = callback;
  }

  @Override
  public void call(Plugin plugin) {
    callback.call(plugin);
  }
}
