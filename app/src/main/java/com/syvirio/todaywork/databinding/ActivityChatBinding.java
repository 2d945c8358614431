/*
 * Declares the chat screen's views, a nested binding for the included side layout, and the
 * activity variable that the abstract setActivity sets. The constructor stores everything it is
 * handed. bind wraps a view already inflated from R.layout.activity_chat using the default
 * component, then casts the result.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syvirio.todaywork.ChatActivity;
import com.syvirio.todaywork.R;

/**
 * Holds the views of the activity_chat layout (messages, invite block, input row, drawer with the
 * included side layout) and its variable, activity, whose onClickExit / onClickNotification the
 * side layout's leave and notification rows call.
 */
public abstract class ActivityChatBinding extends ViewDataBinding {
  /**
   * The layout's root view; the subclass passes slot 0 here.
   */
  @NonNull public final DrawerLayout chatDrawerLayout;
  @NonNull public final RecyclerView chatChattingRecyclerView;
  @NonNull public final LinearLayout chatInviteLayout;
  @NonNull public final TextView chatInviteButton;
  @NonNull public final ProgressBar chatProgressBar;
  @NonNull public final FrameLayout chatImageSendLayout;
  @NonNull public final EditText chatChattingEditText;
  @NonNull public final FrameLayout chatChattingSendLayout;
  /**
   * A binding of its own, so the side layout's rows are reached as fields of chatSideLayout rather
   * than as fields here.
   */
  @NonNull public final LayoutChatSideBinding chatSideLayout;

  /**
   * Null until setActivity runs; getActivity returns it unchanged.
   */
  @Bindable
  protected ChatActivity mActivity;

  protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawer, RecyclerView messages, LinearLayout inviteLayout, TextView inviteButton,
      ProgressBar progress, FrameLayout imageSend, EditText input, FrameLayout send,
      LayoutChatSideBinding side) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatDrawerLayout = drawer;
    this.chatChattingRecyclerView = messages;
    this.chatInviteLayout = inviteLayout;
    this.chatInviteButton = inviteButton;
    this.chatProgressBar = progress;
    this.chatImageSendLayout = imageSend;
    this.chatChattingEditText = input;
    this.chatChattingSendLayout = send;
    this.chatSideLayout = side;
  }

  public abstract void setActivity(@Nullable ChatActivity activity);

  @Nullable
  public ChatActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View view) {
    return (ActivityChatBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_chat);
  }
}
