/*
 * Splits the chat list adapter into the redraw call the presenter needs (View) and the operations
 * that change its rows (Model). The Model covers the greeting of a chat not yet made, full and
 * partial message loads, single messages and send items, and typing and profile bot input state.
 */
package com.dordavel.channel.plugin.android.activity.chat.contract;

import com.dordavel.channel.plugin.android.activity.chat.model.InitMessageItem;
import com.dordavel.channel.plugin.android.activity.chat.model.MessageItem;
import com.dordavel.channel.plugin.android.activity.chat.model.SendItem;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.model.etc.Typing;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.Session;

import java.util.Collection;
import java.util.List;

public interface ChatAdapterContract {
  interface View {
    /**
     * Redraws every row.
     */
    void notifyDataSetChanged();
  }

  /**
   * The rows of a chat screen; a message is kept once by id, and rows are ordered by time.
   */
  interface Model {
    void setInitMessage(InitMessageItem item);

    /**
     * Swaps the greeting row for the chat's first real message.
     */
    void replaceInitMessageItem(Message message);

    /**
     * Replaces all rows with a loaded page plus the sends not yet delivered.
     */
    void setMessages(List<Message> messages, List<SendItem> unsentItems, Session lastReadSession, String next);

    /**
     * Adds messages to the rows already shown.
     */
    void addMessages(List<Message> messages, Session lastReadSession, String next);

    void addMessage(Message message);

    void addMessageItem(MessageItem item);

    void addMessageItems(Collection<SendItem> items);

    void removeMessageItem(MessageItem item);

    void upsertTyping(Typing typing);

    void removeTyping(Typing typing);

    void updateProfileBotInputFocus(String messageId, boolean focused);

    void removeAllProfileBotInputFocus();

    /**
     * Updates the inline input of the profile bot message with that id; the longer form also
     * carries the field's error and its save state.
     */
    void updateProfileBotInputState(String messageId, String key, Object value);

    void updateProfileBotInputState(String messageId, String key, Object value, String error, FetchState fetchState);
  }
}
