/*
 * Exposes the period-setting screen's views as fields and holds its two variables, the activity
 * and the view model. The Impl subclass fills the fields from the array mapBindings returns, then
 * writes texts, visibility and click listeners from the variables. Callers get an instance from
 * inflate or bind and then call setActivity and setVm. Both must be set before anything shows,
 * because the Impl binds nothing while either is null.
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
import com.syvirio.todaywork.WorkTypePeriodSettingActivity;

import kb.WorkTypePeriodSettingViewModel;

/**
 * Holds the views of the activity_worktype_period_setting layout and its variables: the activity
 * (click handlers) and vm (the period being edited).
 */
public abstract class ActivityWorktypePeriodSettingBinding extends ViewDataBinding {
  /**
   * Not written by executeBindings, which sets only the date, type, pay period, week start, cal
   * month and pay day rows, the delete button's visibility and the click targets.
   */
  @NonNull public final com.syvirio.todaywork.view.WorkTypeTextView workTypePeriodSettingWorkTypeTextView;
  /**
   * Each ...Layout field is a clickable row and the ...TextView after it shows that row's value;
   * the Impl puts the listener on the layout, so the whole row reacts to a tap.
   */
  @NonNull public final android.view.View workTypePeriodSettingStartDateLayout;
  @NonNull public final android.widget.TextView workTypePeriodSettingStartDateTextView;
  @NonNull public final android.view.View workTypePeriodSettingEndDateLayout;
  @NonNull public final android.widget.TextView workTypePeriodSettingEndDateTextView;
  @NonNull public final android.view.View workTypePeriodSettingTypeLayout;
  @NonNull public final android.widget.TextView workTypePeriodSettingTypeTextView;
  /**
   * Hidden when the view model's type is above 2.
   */
  @NonNull public final android.view.View workTypePeriodSettingPayPeriodLayout;
  @NonNull public final android.widget.TextView workTypePeriodSettingPayPeriodTextView;
  /**
   * Shown only when the type is 2.
   */
  @NonNull public final android.view.View workTypePeriodSettingWeekStartLayout;
  @NonNull public final android.widget.TextView workTypePeriodSettingWeekStartTextView;
  @NonNull public final android.view.View workTypePeriodSettingCalMonthLayout;
  @NonNull public final android.widget.TextView workTypePeriodSettingCalMonthTextView;
  @NonNull public final android.view.View workTypePeriodSettingPayDayLayout;
  @NonNull public final android.widget.TextView workTypePeriodSettingPayDayTextView;
  /**
   * executeBindings never touches this list or the sum text view below.
   */
  @NonNull public final androidx.recyclerview.widget.RecyclerView workTypePeriodSettingTimeRecyclerView;
  @NonNull public final android.widget.TextView workTypePeriodSettingSumTextView;
  /**
   * Hidden for a new period (vm.isNew()) and shown otherwise.
   */
  @NonNull public final android.widget.TextView workTypePeriodSettingDeleteButton;
  @NonNull public final android.widget.FrameLayout workTypePeriodSettingFragmentContainer;

  /**
   * Set through setActivity; supplies the resources for the texts and receives every click.
   */
  @Nullable protected WorkTypePeriodSettingActivity mActivity;
  /**
   * Set through setVm; its LiveData values are read on each bind and again when a row is clicked.
   */
  @Nullable protected WorkTypePeriodSettingViewModel mVm;

  /**
   * Indices 1 to 19 must match the positions the Impl registers in sViewsWithIds; a mismatch would
   * cast the wrong view or throw ClassCastException.
   */
  protected ActivityWorktypePeriodSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, Object[] views) {
    super(_bindingComponent, _root, _localFieldCount);
    this.workTypePeriodSettingWorkTypeTextView = (com.syvirio.todaywork.view.WorkTypeTextView) views[1];
    this.workTypePeriodSettingStartDateLayout = (android.view.View) views[2];
    this.workTypePeriodSettingStartDateTextView = (android.widget.TextView) views[3];
    this.workTypePeriodSettingEndDateLayout = (android.view.View) views[4];
    this.workTypePeriodSettingEndDateTextView = (android.widget.TextView) views[5];
    this.workTypePeriodSettingTypeLayout = (android.view.View) views[6];
    this.workTypePeriodSettingTypeTextView = (android.widget.TextView) views[7];
    this.workTypePeriodSettingPayPeriodLayout = (android.view.View) views[8];
    this.workTypePeriodSettingPayPeriodTextView = (android.widget.TextView) views[9];
    this.workTypePeriodSettingWeekStartLayout = (android.view.View) views[10];
    this.workTypePeriodSettingWeekStartTextView = (android.widget.TextView) views[11];
    this.workTypePeriodSettingCalMonthLayout = (android.view.View) views[12];
    this.workTypePeriodSettingCalMonthTextView = (android.widget.TextView) views[13];
    this.workTypePeriodSettingPayDayLayout = (android.view.View) views[14];
    this.workTypePeriodSettingPayDayTextView = (android.widget.TextView) views[15];
    this.workTypePeriodSettingTimeRecyclerView = (androidx.recyclerview.widget.RecyclerView) views[16];
    this.workTypePeriodSettingSumTextView = (android.widget.TextView) views[17];
    this.workTypePeriodSettingDeleteButton = (android.widget.TextView) views[18];
    this.workTypePeriodSettingFragmentContainer = (android.widget.FrameLayout) views[19];
  }

  /**
   * The Impl stores the activity and requests a rebind.
   */
  public abstract void setActivity(@Nullable WorkTypePeriodSettingActivity activity);

  /**
   * The Impl also starts observing the view model's LiveData, which needs a lifecycle owner to be
   * set first.
   */
  public abstract void setVm(@Nullable WorkTypePeriodSettingViewModel vm);

  @Nullable
  public WorkTypePeriodSettingActivity getActivity() {
    return mActivity;
  }

  @Nullable
  public WorkTypePeriodSettingViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityWorktypePeriodSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates activity_worktype_period_setting into root, with attachToRoot meaning what it does
    // for LayoutInflater, and returns the binding made for it by the default component.
    return ViewDataBinding.<ActivityWorktypePeriodSettingBinding>inflateInternal(inflater, R.layout.activity_worktype_period_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWorktypePeriodSettingBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_worktype_period_setting layout.
    return (ActivityWorktypePeriodSettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_worktype_period_setting);
  }
}
