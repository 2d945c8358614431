/*
 * Resolves which profile should represent a sender. It either binds a callback to the default
 * profile through store states, or looks a profile up once by type and id, falling back to the
 * channel when no manager or bot is found.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.model.rest.Bot;
import com.dordavel.channel.plugin.android.model.rest.Channel;
import com.dordavel.channel.plugin.android.store.BotStore;
import com.dordavel.channel.plugin.android.store.ChannelStore;
import com.dordavel.channel.plugin.android.store.ManagerStore;
import com.dordavel.channel.plugin.android.store.binder.Binder2;
import com.dordavel.channel.plugin.android.store.state.EntityMapState;
import com.dordavel.channel.plugin.android.store.state.MapState;
import com.dordavel.channel.plugin.android.store.state.State;
import rx.functions.Action1;

import com.dordavel.channel.plugin.android.selector.DefaultProfileAction;

public class ProfileSelector {
  public static Binder2 bindDefaultProfile(Action1<ProfileEntity> callback) {
    State defaultBotIdState = BotStore.get().defaultBotId;
    EntityMapState<Bot> botsState = BotStore.get().bots;
    State channelState = ChannelStore.get().channelState;

    // Only the default bot id and the channel are bound states; the bots map is handed to
    // DefaultProfileAction directly rather than bound.
    return new Binder2<>(defaultBotIdState, channelState)
        .bind(new DefaultProfileAction(botsState, callback));
  }

  public static ProfileEntity getProfile(String type, String id) {
    State<Channel> channelState = ChannelStore.get().channelState;
    MapState botMapState = BotStore.get().bots;
    MapState managerMapState = ManagerStore.get().managers;

    // Managers are checked first, then bots, and anything else falls back to the channel. For
    // example, getProfile("bot", "x") with no bot "x" in the map returns the channel, as does an
    // unknown type such as "user".
    if("manager".equals(type)
        && managerMapState.get(id) != null) {

      return (ProfileEntity) managerMapState.get(id);

    } else if("bot".equals(type)
        && botMapState.get(id) != null) {

      return (ProfileEntity) botMapState.get(id);

    } else {
      return channelState.get();
    }
  }
}
