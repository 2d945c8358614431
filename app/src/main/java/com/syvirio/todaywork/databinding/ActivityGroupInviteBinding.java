/*
 * Declares the group invite screen's four TextViews and its one bindable variable, the activity.
 * The implementation turns that activity into the two buttons' click listeners during its rebind.
 * The name and info views are exposed, but nothing in the binding writes their text.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.GroupInviteActivity;
import com.syvirio.todaywork.R;

/**
 * Holds the views of the activity_group_invite layout (the group's name, its owner and size, join,
 * decline) and its variable, activity, whose onClickAgree / onClickDecline the buttons call.
 */
public abstract class ActivityGroupInviteBinding extends ViewDataBinding {
  @NonNull public final TextView groupInviteNameTextView;
  @NonNull public final TextView groupInviteInfoTextView;
  @NonNull public final TextView groupInviteAgreeButton;
  @NonNull public final TextView groupInviteDeclineButton;

  @Bindable
  protected GroupInviteActivity mActivity;

  /**
   * Views are stored in the order name, info, agree, decline, matching slots 1 to 4 of the
   * implementation's id map.
   */
  protected ActivityGroupInviteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name, TextView info, TextView agree, TextView decline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupInviteNameTextView = name;
    this.groupInviteInfoTextView = info;
    this.groupInviteAgreeButton = agree;
    this.groupInviteDeclineButton = decline;
  }

  /**
   * Abstract. The implementation stores the activity and requests a rebind instead of attaching
   * listeners at once.
   */
  public abstract void setActivity(@Nullable GroupInviteActivity activity);

  @Nullable
  public GroupInviteActivity getActivity() {
    return mActivity;
  }

  /**
   * The result is cast to this type, so view is expected to be the root of an
   * activity_group_invite layout.
   */
  @NonNull
  public static ActivityGroupInviteBinding bind(@NonNull View view) {
    return (ActivityGroupInviteBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_group_invite);
  }
}
