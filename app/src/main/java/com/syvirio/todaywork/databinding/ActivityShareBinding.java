/*
 * Declares the share screen's typed view handles and its two bindable variables.
 * ActivityShareBindingImpl supplies the setters: it records which variable changed and wires the
 * buttons on the next rebind. A caller gets an instance from bind and then sets both vm and
 * activity. The getters return whatever was last set, or null before that.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.ShareActivity;

import kb.ShareViewModel;

/**
 * Holds the views of the activity_share layout (whose schedule, its workplace and groups, use,
 * co-work) and its variables: vm, whose mode and shared data the buttons pass, and activity, whose
 * onClickUseButton / onClickCoWorkButton they call.
 */
public abstract class ActivityShareBinding extends ViewDataBinding {
  @NonNull public final TextView shareTitleTextView;
  @NonNull public final TextView shareCompanyTextView;
  @NonNull public final TextView shareGroupsTextView;
  @NonNull public final TextView shareUseButton;
  @NonNull public final TextView shareCoworkButton;

  /**
   * Stays null until setVm is called. ActivityShareBindingImpl attaches no click listener while
   * this or mActivity is null.
   */
  @Bindable
  protected ShareViewModel mVm;

  @Bindable
  protected ShareActivity mActivity;

  protected ActivityShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, TextView company, TextView groups, TextView use, TextView cowork) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareTitleTextView = title;
    this.shareCompanyTextView = company;
    this.shareGroupsTextView = groups;
    this.shareUseButton = use;
    this.shareCoworkButton = cowork;
  }

  /**
   * Implemented to store the view model, mark it dirty and request a rebind. The buttons see the
   * new model only after the next executeBindings.
   */
  public abstract void setVm(@Nullable ShareViewModel vm);

  public abstract void setActivity(@Nullable ShareActivity activity);

  @Nullable
  public ShareViewModel getVm() {
    return mVm;
  }

  @Nullable
  public ShareActivity getActivity() {
    return mActivity;
  }

  /**
   * Returns the binding of a view already inflated from activity_share, using the default binding
   * component. The cast holds only for that layout's root.
   */
  @NonNull
  public static ActivityShareBinding bind(@NonNull View view) {
    return (ActivityShareBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_share);
  }
}
