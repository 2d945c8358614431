/*
 * Abstract base for the work type period screen's binding. It exposes the work type text view and
 * the period list as final fields, and it keeps the vm variable for subclasses. Its static inflate
 * and bind entry points both resolve to the activity_pay_worktype_period layout through the
 * default binding component, so callers never name the concrete subclass.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.view.WorkTypeTextView;

import viewmodel.PayWorkTypePeriodViewModel;

/** Holds the views of the activity_pay_worktype_period layout: the work type and its period list; variable vm. */
public abstract class ActivityPayWorktypePeriodBinding extends ViewDataBinding {
  @NonNull public final WorkTypeTextView payWorkTypePeriodWorkTypeTextView;
  @NonNull public final RecyclerView payWorkTypePeriodPeriodRecyclerView;

  /**
   * Written by the subclass's setVm and returned as is by getVm, so it stays null until a view
   * model is set.
   */
  @Nullable protected PayWorkTypePeriodViewModel mVm;

  protected ActivityPayWorktypePeriodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WorkTypeTextView payWorkTypePeriodWorkTypeTextView, RecyclerView payWorkTypePeriodPeriodRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.payWorkTypePeriodWorkTypeTextView = payWorkTypePeriodWorkTypeTextView;
    this.payWorkTypePeriodPeriodRecyclerView = payWorkTypePeriodPeriodRecyclerView;
  }

  public abstract void setVm(@Nullable PayWorkTypePeriodViewModel vm);

  @Nullable
  public PayWorkTypePeriodViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityPayWorktypePeriodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout and returns its binding; with attachToRoot false, the root only supplies
    // layout parameters and the new view is not added to it.
    return ViewDataBinding.<ActivityPayWorktypePeriodBinding>inflateInternal(inflater, R.layout.activity_pay_worktype_period, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPayWorktypePeriodBinding bind(@NonNull View view) {
    // Binds a view that is already inflated; the cast assumes the view came from this layout.
    return (ActivityPayWorktypePeriodBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_pay_worktype_period);
  }
}
