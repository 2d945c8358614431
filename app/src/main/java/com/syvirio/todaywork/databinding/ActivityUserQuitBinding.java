/*
 * Gives ActivityUserQuitBindingImpl the typed handles it wires and the stored activity it reads.
 * setActivity must be called before any of those clicks do anything. getActivity returns the last
 * value set, or null.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.UserQuitActivity;

/**
 * Holds the views of the activity_user_quit layout (agreement box and text, cancel, delete) and
 * its variable, activity, whose onClick... handlers the views call.
 */
public abstract class ActivityUserQuitBinding extends ViewDataBinding {
  @NonNull public final CheckBox userQuitAgreeCheckBox;
  @NonNull public final TextView userQuitAgreeTextView;
  @NonNull public final TextView userQuitCancelButton;
  @NonNull public final TextView userQuitDeleteButton;

  /**
   * Null until setActivity is called. While it is null, no listener is attached.
   */
  @Bindable
  protected UserQuitActivity mActivity;

  protected ActivityUserQuitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox agree, TextView agreeText, TextView cancel, TextView delete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userQuitAgreeCheckBox = agree;
    this.userQuitAgreeTextView = agreeText;
    this.userQuitCancelButton = cancel;
    this.userQuitDeleteButton = delete;
  }

  /**
   * Implemented to store the activity, mark it dirty and request a rebind; the clicks are attached
   * during that rebind.
   */
  public abstract void setActivity(@Nullable UserQuitActivity activity);

  @Nullable
  public UserQuitActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityUserQuitBinding bind(@NonNull View view) {
    // Returns the binding of a view already inflated from activity_user_quit. The cast holds only
    // for that layout's root.
    return (ActivityUserQuitBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_user_quit);
  }
}
