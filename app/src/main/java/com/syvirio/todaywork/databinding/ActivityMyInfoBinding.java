/*
 * Declares the typed handle to the my-info screen's seven text views and its two bound variables,
 * vm and activity. A concrete subclass supplies setVm and setActivity, which store the value and
 * schedule a rebind. bind attaches the handle to a view already inflated from activity_my_info.
 * The views are final and set once, in layout order, by the constructor.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.MyInfoActivity;
import com.syvirio.todaywork.R;

import viewmodel.MyInfoViewModel;

/**
 * Holds the views of the activity_my_info layout (name, sign-in type, id, backup, marketing text,
 * sign out, delete) and its variables: vm, whose fields the texts show, and activity, whose
 * onClick... handlers the views call.
 */
public abstract class ActivityMyInfoBinding extends ViewDataBinding {
  /**
   * Each view is assigned once by the constructor from the slot the subclass found for it in the
   * layout.
   */
  @NonNull public final TextView myInfoNameTextView;
  @NonNull public final TextView myInfoTypeTextView;
  @NonNull public final TextView myInfoIdTextView;
  @NonNull public final TextView myInfoBackupButton;
  @NonNull public final TextView myInfoSelectionBoldTextView;
  @NonNull public final TextView myInfoSignOutButton;
  @NonNull public final TextView myInfoDeleteButton;

  /**
   * Read back through getVm. Writes go through setVm so the change also marks the binding for a
   * rebind.
   */
  @Bindable
  protected MyInfoViewModel mVm;

  @Bindable
  protected MyInfoActivity mActivity;

  /**
   * _localFieldCount tells the base class how many observables the subclass may register.
   */
  protected ActivityMyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name, TextView type, TextView id, TextView backup, TextView selection,
      TextView signOut, TextView delete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myInfoNameTextView = name;
    this.myInfoTypeTextView = type;
    this.myInfoIdTextView = id;
    this.myInfoBackupButton = backup;
    this.myInfoSelectionBoldTextView = selection;
    this.myInfoSignOutButton = signOut;
    this.myInfoDeleteButton = delete;
  }

  public abstract void setVm(@Nullable MyInfoViewModel vm);

  public abstract void setActivity(@Nullable MyInfoActivity activity);

  @Nullable
  public MyInfoViewModel getVm() {
    return mVm;
  }

  @Nullable
  public MyInfoActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityMyInfoBinding bind(@NonNull View view) {
    // Looks up the binding for view under the activity_my_info layout with the default component,
    // then casts the result to this type.
    return (ActivityMyInfoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_my_info);
  }
}
