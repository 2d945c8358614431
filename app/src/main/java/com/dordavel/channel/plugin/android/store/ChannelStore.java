/*
 * Holds the booted channel in one shared state. The channel is null until it is set, and
 * ChatSelector treats null as the time before boot.
 */
package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.model.rest.Channel;
import com.dordavel.channel.plugin.android.store.state.State;

public class ChannelStore {
  private static final ChannelStore instance = new ChannelStore();

  public final State<Channel> channelState = new State<>();

  public static ChannelStore get() {
    return instance;
  }
}
