/*
 * Declares the overtime-period screen's handle: a name TextView, a RecyclerView of periods, and
 * two variables. The variables are an OverTimePeriodViewModel and the OverTimePeriodActivity that
 * receives taps. The subclass decides how setting either variable updates the views. inflate
 * creates the layout and the binding together, while bind wraps a view inflated elsewhere.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.R;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.syvirio.todaywork.OverTimePeriodActivity;
import viewmodel.OverTimePeriodViewModel;

/** Holds the views of the activity_overtime_period layout: the overtime type's name and its periods; variables vm, activity. */
public abstract class ActivityOvertimePeriodBinding extends ViewDataBinding {
  @NonNull public final TextView overtimePeriodNameTextView;
  @NonNull public final RecyclerView overtimePeriodPeriodRecyclerView;

  @Nullable protected OverTimePeriodViewModel mVm;
  @Nullable protected OverTimePeriodActivity mActivity;

  /**
   * The views arrive in layout order, matching slots 1 and 2 of the subclass's bindings array.
   */
  protected ActivityOvertimePeriodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView overtimePeriodNameTextView,
      RecyclerView overtimePeriodPeriodRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overtimePeriodNameTextView = overtimePeriodNameTextView;
    this.overtimePeriodPeriodRecyclerView = overtimePeriodPeriodRecyclerView;
  }

  public abstract void setVm(@Nullable OverTimePeriodViewModel vm);

  @Nullable
  public OverTimePeriodViewModel getVm() {
    return mVm;
  }

  public abstract void setActivity(@Nullable OverTimePeriodActivity activity);

  @Nullable
  public OverTimePeriodActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityOvertimePeriodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root. root may be null when the caller
    // attaches the view later.
    return ViewDataBinding.<ActivityOvertimePeriodBinding>inflateInternal(inflater, R.layout.activity_overtime_period, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOvertimePeriodBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_overtime_period, using the default binding
    // component.
    return (ActivityOvertimePeriodBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_overtime_period);
  }
}
