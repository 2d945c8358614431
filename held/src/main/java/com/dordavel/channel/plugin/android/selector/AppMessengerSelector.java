/*
 * Binds a caller's contact-list callback to four store states: channel, plugin, app messengers and
 * language. IntegrationsAppMessengerAction receives the context and turns those states into the
 * List of Contact passed to the callback.
 */
package com.dordavel.channel.plugin.android.selector;

import android.content.Context;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.model.entity.Contact;
import com.dordavel.channel.plugin.android.store.AppMessengerStore;
import com.dordavel.channel.plugin.android.store.ChannelStore;
import com.dordavel.channel.plugin.android.store.PluginStore;
import com.dordavel.channel.plugin.android.store.SettingsStore;
import com.dordavel.channel.plugin.android.store.binder.Binder4;
import com.dordavel.channel.plugin.android.store.state.CollectionState;
import com.dordavel.channel.plugin.android.store.state.EnumState;
import com.dordavel.channel.plugin.android.store.state.State;
import com.dordavel.rx.functions.Action1;

import com.dordavel.channel.plugin.android.selector.IntegrationsAppMessengerAction;

import java.util.List;

public class AppMessengerSelector {

  public static Binder bindIntegrations(Context context, Action1<List<Contact>> callback) {
    State channelState = ChannelStore.get().channelState;
    State pluginState = PluginStore.get().pluginState;
    CollectionState appMessengersState = AppMessengerStore.get().appMessengers;
    EnumState language = SettingsStore.get().language;

    // The states are given to Binder4 in the order channel, plugin, app messengers, language.
    return new Binder4<>(channelState, pluginState, appMessengersState, language)
            .bind(new IntegrationsAppMessengerAction(context, callback));
  }

}
