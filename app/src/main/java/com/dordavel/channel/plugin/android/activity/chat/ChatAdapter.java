/*
 * Holds the chat rows in one list, kept sorted by creation time, and shows each row as a plain
 * TextView. The user's own rows are aligned to the end and all others to the start. Every change
 * goes through upsert, which replaces a server message with the same id and skips an item already
 * present. It then goes through changed, which re-sorts and redraws everything. The presenter uses
 * this class both as the view it notifies and as the model it fills.
 */
package com.dordavel.channel.plugin.android.activity.chat;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavel.channel.plugin.android.activity.chat.contract.ChatAdapterContract;
import com.dordavel.channel.plugin.android.activity.chat.model.ChatMessageItem;
import com.dordavel.channel.plugin.android.activity.chat.model.InitMessageItem;
import com.dordavel.channel.plugin.android.activity.chat.model.MessageItem;
import com.dordavel.channel.plugin.android.activity.chat.model.SendItem;
import com.dordavel.channel.plugin.android.activity.chat.model.SendTextItem;
import com.dordavel.channel.plugin.android.activity.chat.model.WelcomeMessageItem;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.model.etc.Typing;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.Session;
import com.dordavel.channel.plugin.android.util.ResUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The rows of the chat screen, oldest first (the user's at the end, the others at the start): each server message once (by id), what is being
 * sent or failed, and the greeting of a chat not made yet. Typing and profile bot inputs are not
 * shown as rows.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> implements ChatAdapterContract.View, ChatAdapterContract.Model {
  /**
   * Re-sorted by getCreatedAt after every change, so index i is always row i on screen.
   */
  private final List<MessageItem> items = new ArrayList<>();

  static class Holder extends RecyclerView.ViewHolder {
    Holder(TextView view) {
      super(view);
    }
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    TextView view = new TextView(parent.getContext());
    // The padding values are pixels, not dp.
    view.setPadding(24, 12, 24, 12);
    view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return new Holder(view);
  }

  @Override
  public void onBindViewHolder(Holder holder, int position) {
    ((TextView) holder.itemView).setText(textOf(holder.itemView.getContext(), items.get(position)));
    ((TextView) holder.itemView).setGravity(isUsers(items.get(position)) ? Gravity.END : Gravity.START);
  }

  /** The user's own messages (sent or being sent) sit at the end, the manager's and bot's at the start. */
  private static boolean isUsers(MessageItem item) {
    // && binds tighter than ||, so any SendItem counts as the user's, and a server message counts
    // only when its person type is "user".
    return item instanceof SendItem || item instanceof ChatMessageItem && "user".equals(((ChatMessageItem) item).getMessage().getPersonType());
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Server messages show their plain text and greetings show their own text. Send items show their
   * text, with the translated failure note added when they failed. Any other item, such as an
   * InitMessageItem, shows empty.
   */
  private static CharSequence textOf(android.content.Context context, MessageItem item) {
    if (item instanceof ChatMessageItem) return ((ChatMessageItem) item).getMessage().getPlainText();
    if (item instanceof WelcomeMessageItem) return ((WelcomeMessageItem) item).getText();
    if (item instanceof SendTextItem) {
      SendTextItem send = (SendTextItem) item;
      // For example, a failed "hi" shows as "hi " followed by the send_failed string.
      return send.isFailed() ? send.getText() + " " + ResUtils.getString(context, "ch.chat.send_failed") : send.getText();
    }
    return "";
  }

  private void changed() {
    // Collections.sort is stable, so rows with equal times keep their insertion order.
    Collections.sort(items, Comparator.comparingLong(MessageItem::getCreatedAt));
    // The whole list is redrawn because sorting can move any row.
    notifyDataSetChanged();
  }

  /**
   * Server messages match by message id, so a later copy of message "m1" takes the earlier row's
   * index. Other items match by equals and are skipped when already present.
   */
  private void upsert(MessageItem item) {
    if (item instanceof ChatMessageItem) {
      String id = ((ChatMessageItem) item).getMessage().getId();
      for (int i = 0; i < items.size(); i++) {
        MessageItem shown = items.get(i);
        if (shown instanceof ChatMessageItem && ((ChatMessageItem) shown).getMessage().getId().equals(id)) {
          // Replacing keeps the old index; changed() then moves the row if its time differs.
          items.set(i, item);
          return;
        }
      }
    } else if (items.contains(item)) {
      return;
    }
    items.add(item);
  }

  @Override
  public void setInitMessage(InitMessageItem item) {
    // Added directly rather than through upsert, so each call adds another init row.
    items.add(item);
    changed();
  }

  @Override
  public void replaceInitMessageItem(Message message) {
    // The loop runs backwards so a removal does not shift indices still to be checked; every init
    // row goes before the real message is added.
    for (int i = items.size() - 1; i >= 0; i--) {
      if (items.get(i) instanceof InitMessageItem) items.remove(i);
    }
    addMessage(message);
  }

  @Override
  public void setMessages(List<Message> messages, List<SendItem> unsentItems, Session lastReadSession, String next) {
    // Replaces all rows. The unsent items from the send queue are appended after the server
    // messages, and the sort then places them by time.
    items.clear();
    // upsert also collapses a message id repeated within the given list.
    for (Message message : messages) upsert(new ChatMessageItem(message));
    // Unsent items go in without the duplicate check.
    items.addAll(unsentItems);
    changed();
  }

  @Override
  public void addMessages(List<Message> messages, Session lastReadSession, String next) {
    // Messages already shown are replaced by id, not repeated.
    for (Message message : messages) upsert(new ChatMessageItem(message));
    changed();
  }

  @Override
  public void addMessage(Message message) {
    // A null message is ignored without a redraw.
    if (message == null) return;
    upsert(new ChatMessageItem(message));
    changed();
  }

  @Override
  public void addMessageItem(MessageItem item) {
    // Send items match by equals. When the same item comes back after failing, it keeps one row,
    // which is redrawn with its failure note.
    upsert(item);
    changed();
  }

  @Override
  public void addMessageItems(Collection<SendItem> items) {
    for (SendItem item : items) upsert(item);
    changed();
  }

  @Override
  public void removeMessageItem(MessageItem item) {
    // Removal uses equals; an item not in the list leaves the rows as they were, but they are
    // still redrawn.
    items.remove(item);
    changed();
  }

  @Override
  public void upsertTyping(Typing typing) {
  }

  @Override
  public void removeTyping(Typing typing) {
  }

  @Override
  public void updateProfileBotInputFocus(String messageId, boolean focused) {
  }

  @Override
  public void removeAllProfileBotInputFocus() {
  }

  @Override
  public void updateProfileBotInputState(String messageId, String key, Object value) {
  }

  @Override
  public void updateProfileBotInputState(String messageId, String key, Object value, String error, FetchState fetchState) {
  }
}
