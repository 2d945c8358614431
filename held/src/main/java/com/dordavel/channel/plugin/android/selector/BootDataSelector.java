/*
 * Binds a boot-data callback to the plugin, channel and language states. BootDataAction adapts
 * them into the callback's arguments: a Plugin, a Channel and a Long.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.model.rest.Channel;
import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.store.ChannelStore;
import com.dordavel.channel.plugin.android.store.PluginStore;
import com.dordavel.channel.plugin.android.store.SettingsStore;
import com.dordavel.channel.plugin.android.store.binder.Binder3;
import com.dordavel.channel.plugin.android.store.state.EnumState;
import com.dordavel.channel.plugin.android.store.state.State;
import com.dordavel.rx.functions.Action3;

import com.dordavel.channel.plugin.android.selector.BootDataAction;

public class BootDataSelector {
  public static Binder bindBootData(Action3<Plugin, Channel, Long> callback) {
    State pluginState = PluginStore.get().pluginState;
    State channelState = ChannelStore.get().channelState;
    EnumState language = SettingsStore.get().language;

    // Language is bound here even though the callback has no language argument.
    return new Binder3<>(pluginState, channelState, language)
            .bind(new BootDataAction(callback));
  }
}
