/*
 * Declares the view fields of the chat side drawer and a static bind that builds the binding for
 * an already-inflated view. The drawer has no bindable variables, so it only gives typed access to
 * views that other code fills and wires.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvirio.todaywork.R;

/**
 * Holds the views of the layout_chat_side layout, ChatActivity's side drawer (group name, members,
 * notification toggle, leave). Its clicks are wired by the including ActivityChatBinding.
 */
public abstract class LayoutChatSideBinding extends ViewDataBinding {
  @NonNull public final LinearLayout chatGroupNameLayout;
  @NonNull public final TextView chatGroupNameTextView;
  @NonNull public final RecyclerView chatGroupListRecyclerView;
  @NonNull public final LinearLayout chatNotificationLayout;
  @NonNull public final ImageView chatNotificationImageView;
  @NonNull public final TextView chatExitButton;

  /**
   * The views come in the order name layout, name, list, notification layout, notification icon,
   * exit. This matches slots 1 to 6 of the subclass's bindings array.
   */
  protected LayoutChatSideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout nameLayout, TextView name, RecyclerView list, LinearLayout notificationLayout,
      ImageView notification, TextView exit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatGroupNameLayout = nameLayout;
    this.chatGroupNameTextView = name;
    this.chatGroupListRecyclerView = list;
    this.chatNotificationLayout = notificationLayout;
    this.chatNotificationImageView = notification;
    this.chatExitButton = exit;
  }

  /**
   * The view must come from R.layout.layout_chat_side. The cast to LayoutChatSideBinding holds
   * only for a binding made for that layout.
   */
  @NonNull
  public static LayoutChatSideBinding bind(@NonNull View view) {
    return (LayoutChatSideBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_chat_side);
  }
}
