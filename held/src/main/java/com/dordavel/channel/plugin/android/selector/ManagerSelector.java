/*
 * Binds a callback to the followed managers. It combines the manager map, the following-manager id
 * collection and the channel; FollowingManagersAction turns them into a List of Manager plus a
 * Boolean for the callback.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.model.rest.Manager;
import com.dordavel.channel.plugin.android.store.ChannelStore;
import com.dordavel.channel.plugin.android.store.ManagerStore;
import com.dordavel.channel.plugin.android.store.binder.Binder3;
import com.dordavel.channel.plugin.android.store.state.CollectionState;
import com.dordavel.channel.plugin.android.store.state.EntityMapState;
import com.dordavel.channel.plugin.android.store.state.State;
import com.dordavel.rx.functions.Action2;

import com.dordavel.channel.plugin.android.selector.FollowingManagersAction;

import java.util.List;

public class ManagerSelector {
  public static Binder bindFollowingManagers(Action2<List<Manager>, Boolean> callback) {
    EntityMapState managersState = ManagerStore.get().managers;
    // The local name shownManagerIdsState refers to the store's followingManagerIds collection.
    CollectionState shownManagerIdsState = ManagerStore.get().followingManagerIds;
    State channelState = ChannelStore.get().channelState;

    return new Binder3<>(managersState, shownManagerIdsState, channelState)
        .bind(new FollowingManagersAction(callback));
  }
}
