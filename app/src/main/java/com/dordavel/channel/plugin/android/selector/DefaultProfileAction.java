/*
 * Chooses the speaker each time it is called with a default bot id and the channel, then passes
 * the choice to the callback. The bots map is read at call time, not at construction.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.model.rest.Bot;
import com.dordavel.channel.plugin.android.model.rest.Channel;
import com.dordavel.channel.plugin.android.store.state.EntityMapState;

import rx.functions.Action1;
import rx.functions.Action2;

/**
 * Who speaks for the channel by default: its default bot when the bots hold it, else the channel.
 */
public class DefaultProfileAction implements Action2<String, Channel> {
  private final EntityMapState<Bot> bots;
  private final Action1<ProfileEntity> callback;

  public DefaultProfileAction(EntityMapState<Bot> bots, Action1<ProfileEntity> callback) {
    this.bots = bots;
    this.callback = callback;
  }

  @Override
  public void call(String defaultBotId, Channel channel) {
    // A null id and an id the map lacks both fall back to the channel, which is passed on even
    // when it is null.
    Bot bot = defaultBotId == null ? null : bots.get(defaultBotId);
    callback.call(bot != null ? bot : channel);
  }
}
