/*
 * Holds the bots by id and the channel's default bot id in one shared instance; the two are read
 * together to pick the default speaker.
 */
package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.model.rest.Bot;
import com.dordavel.channel.plugin.android.store.state.EntityMapState;
import com.dordavel.channel.plugin.android.store.state.State;

public class BotStore {
  private static final BotStore instance = new BotStore();

  public final EntityMapState<Bot> bots = new EntityMapState<>();
  public final State<String> defaultBotId = new State<>();

  public static BotStore get() {
    return instance;
  }
}
