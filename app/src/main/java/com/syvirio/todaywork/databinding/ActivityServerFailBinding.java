/*
 * Declares the server-failure screen's four views and its one variable for data binding. The
 * subclass casts each view from its mapped slot and passes it to the constructor as a separate
 * parameter. Setting the screen also wires the two buttons to it.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.ServerFailActivity;

/**
 * Holds the views of the activity_server_fail layout: the notice, the exit button, the contact
 * button and its unread counter; its variable is the screen.
 */
public abstract class ActivityServerFailBinding extends ViewDataBinding {
  @NonNull public final TextView serverFailMessageTextView;
  @NonNull public final View serverFailOkButton;
  @NonNull public final View serverFailChannelChatLayout;
  @NonNull public final TextView serverFailChannelChatTextView;

  /**
   * Set only through setActivity, which also attaches the click handlers.
   */
  @Nullable protected ServerFailActivity mActivity;

  /**
   * The view parameters are stored as given, in the order message, ok button, contact layout,
   * contact counter.
   */
  protected ActivityServerFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView serverFailMessageTextView, View serverFailOkButton, View serverFailChannelChatLayout,
      TextView serverFailChannelChatTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.serverFailMessageTextView = serverFailMessageTextView;
    this.serverFailOkButton = serverFailOkButton;
    this.serverFailChannelChatLayout = serverFailChannelChatLayout;
    this.serverFailChannelChatTextView = serverFailChannelChatTextView;
  }

  public abstract void setActivity(@Nullable ServerFailActivity activity);

  @Nullable
  public ServerFailActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityServerFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates activity_server_fail with the default binding component.
    return ViewDataBinding.<ActivityServerFailBinding>inflateInternal(inflater, R.layout.activity_server_fail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityServerFailBinding bind(@NonNull View view) {
    // The view must be the root of an activity_server_fail layout.
    return (ActivityServerFailBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_server_fail);
  }
}
