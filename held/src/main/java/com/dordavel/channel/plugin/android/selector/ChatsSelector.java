/*
 * Static helpers that connect chat-list views to store states, each returning a Binder. They cover
 * three things: the chat list built from seven states, the user-chat fetch state, and the host
 * profile of one chat, which is drawn from that chat, the managers and the channel.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem;
import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.store.BotStore;
import com.dordavel.channel.plugin.android.store.ChannelStore;
import com.dordavel.channel.plugin.android.store.ManagerStore;
import com.dordavel.channel.plugin.android.store.UserChatStore;
import com.dordavel.channel.plugin.android.store.UserStore;
import com.dordavel.channel.plugin.android.store.binder.Binder1;
import com.dordavel.channel.plugin.android.store.binder.Binder3;
import com.dordavel.channel.plugin.android.store.binder.Binder7;
import com.dordavel.channel.plugin.android.store.state.EntityMapState;
import com.dordavel.channel.plugin.android.store.state.State;
import com.dordavel.rx.functions.Action1;
import com.dordavel.rx.functions.Action3;

import com.dordavel.channel.plugin.android.selector.ChatsAction;
import com.dordavel.channel.plugin.android.selector.ProfileHostAction;

import java.util.List;

public class ChatsSelector {

  /**
   * limitDay is not read here; it is passed unchanged to ChatsAction together with the callback,
   * which receives the chat items and two Integer values.
   */
  public static Binder bindChats(int limitDay, Action3<List<ChatItem>, Integer, Integer> callback) {
    EntityMapState userChatsState = UserChatStore.get().userChats;
    EntityMapState sessionsState = UserChatStore.get().sessions;
    EntityMapState messagesState = UserChatStore.get().messages;
    EntityMapState managersState = ManagerStore.get().managers;
    EntityMapState botsState = BotStore.get().bots;
    State defaultBotIdState = BotStore.get().defaultBotId;
    State userState = UserStore.get().user;

    // The order of the seven states (user chats, sessions, messages, managers, bots, default bot
    // id, user) is the order in which Binder7 receives them.
    return new Binder7<>(userChatsState, sessionsState, messagesState,
            managersState, botsState, defaultBotIdState, userState)
            .bind(new ChatsAction(limitDay, callback));
  }

  public static Binder bindUserChatsFetchState(Action1<FetchState> callback) {
    return new Binder1<>(UserChatStore.get().userChatsFetchState)
            .bind(callback);
  }

  /**
   * Each call binds to one chat, chosen by chatId and held by ProfileHostAction; bots are not
   * among the bound states, unlike in bindChats.
   */
  public static Binder binderHost(String chatId, Action1<ProfileEntity> callback) {
    EntityMapState userChatsState = UserChatStore.get().userChats;
    EntityMapState managersState = ManagerStore.get().managers;
    State channelState = ChannelStore.get().channelState;

    return new Binder3<>(userChatsState, managersState, channelState)
        .bind(new ProfileHostAction(chatId, callback));
  }
}
