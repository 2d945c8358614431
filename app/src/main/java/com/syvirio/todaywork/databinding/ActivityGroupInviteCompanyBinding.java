/*
 * Declares the company invite screen's views and its one bindable variable, the activity. The root
 * FrameLayout is kept as the container that the import page is shown in, beside the owner line and
 * the agree and decline buttons. The implementation attaches the two buttons to the activity's
 * handlers during its rebind, and nothing in the binding writes the owner line's text.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.GroupInviteCompanyActivity;
import com.syvirio.todaywork.R;

/**
 * Holds the views of the activity_group_invite_company layout (the sharer's line, agree, decline,
 * and the container the import page is shown in) and its variable, activity, whose
 * onClickAgreeButton / onClickDeclineButton the buttons call.
 */
public abstract class ActivityGroupInviteCompanyBinding extends ViewDataBinding {
  @NonNull public final FrameLayout groupInviteMainContainer;
  @NonNull public final TextView groupInviteOwnerTextView;
  @NonNull public final TextView groupInviteAgreeButton;
  @NonNull public final TextView groupInviteDeclineButton;

  @Bindable
  protected GroupInviteCompanyActivity mActivity;

  /**
   * The container comes first; the implementation fills it from slot 0, the root. Owner, agree and
   * decline follow from slots 1 to 3.
   */
  protected ActivityGroupInviteCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, TextView owner, TextView agree, TextView decline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupInviteMainContainer = container;
    this.groupInviteOwnerTextView = owner;
    this.groupInviteAgreeButton = agree;
    this.groupInviteDeclineButton = decline;
  }

  /**
   * Abstract. The implementation stores the activity and defers attaching listeners to the next
   * rebind.
   */
  public abstract void setActivity(@Nullable GroupInviteCompanyActivity activity);

  @Nullable
  public GroupInviteCompanyActivity getActivity() {
    return mActivity;
  }

  /**
   * The result is cast to this type, so view is expected to be the root of an
   * activity_group_invite_company layout.
   */
  @NonNull
  public static ActivityGroupInviteCompanyBinding bind(@NonNull View view) {
    return (ActivityGroupInviteCompanyBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_group_invite_company);
  }
}
