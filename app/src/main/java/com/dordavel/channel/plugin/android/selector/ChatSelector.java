/*
 * Builds the welcome row from the stores' current values rather than through a binding, so it
 * reflects the state only as it was at the time of the call.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.activity.chat.model.InitMessageItem;
import com.dordavel.channel.plugin.android.activity.chat.model.WelcomeMessageItem;
import com.dordavel.channel.plugin.android.model.rest.Channel;
import com.dordavel.channel.plugin.android.store.BotStore;
import com.dordavel.channel.plugin.android.store.ChannelStore;

public class ChatSelector {
  /**
   * The first row of a new chat: the channel's greeting (its description) from its default bot or
   * the channel; null before boot.
   */
  public static InitMessageItem getLocalMessage() {
    Channel channel = ChannelStore.get().channelState.get();
    if (channel == null) return null;
    String botId = BotStore.get().defaultBotId.get();
    // The default bot speaks only when its id is set and the bots map holds it; otherwise the
    // channel speaks. For example, an id whose bot was never loaded falls back to the channel.
    return new WelcomeMessageItem(botId != null && BotStore.get().bots.get(botId) != null ? BotStore.get().bots.get(botId) : channel,
        channel.getDescription());
  }
}
