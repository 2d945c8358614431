/*
 * Declares the typed handle for the overtime-period settings screen. It holds a pay amount input,
 * a list of work types, and text rows for the start and end month, calculation type, period start
 * day, calculation month, pay day and automatic time. It also holds three fixed pay buttons, the
 * automatic switch with its detail row, and a delete button. It carries the
 * OverTimePeriodSettingViewModel that supplies the shown values and the
 * OverTimePeriodSettingActivity that receives taps. The subclass decides how assigning them
 * updates the views.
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
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.syvirio.todaywork.OverTimePeriodSettingActivity;
import com.syvirio.todaywork.view.CurrencyEditText;
import kb.OverTimePeriodSettingViewModel;

/** Holds the views of the activity_overtime_setting layout: an overtime period's months, rate, cycle, pay day and automatic rule; variables vm, activity. */
public abstract class ActivityOvertimeSettingBinding extends ViewDataBinding {
  /**
   * The subclass writes nothing into this input, so reading and setting the amount is up to the
   * activity.
   */
  @NonNull public final CurrencyEditText overtimePayCurrencyEditText;
  /**
   * This view is only located here; its adapter and rows come from the holder of the binding.
   */
  @NonNull public final RecyclerView overtimeWorkTypeRecyclerView;
  /**
   * Shows the start month, or a no-start text when the view model's date marks none.
   */
  @NonNull public final TextView overtimeStartDateTextView;
  /**
   * Shows the end month, or a no-end text when the view model's date marks none.
   */
  @NonNull public final TextView overtimeEndDateTextView;
  /**
   * Shows either the hour text or the minute-unit text, depending on the view model's calculation
   * type.
   */
  @NonNull public final TextView overtimeCalTypeTextView;
  @NonNull public final TextView overtimePeriodTextView;
  @NonNull public final TextView overtimeCalMonthTextView;
  @NonNull public final TextView overtimePayDayTextView;
  @NonNull public final TextView overtimeAutoTimeTextView;
  @NonNull public final TextView overtimePayTitleTextView;
  /**
   * Each of the three pay buttons hands the activity its own fixed value of 0.5, 1.5 or 2.0.
   */
  @NonNull public final TextView overtimePayHalfButton;
  @NonNull public final TextView overtimePayOneHalfButton;
  @NonNull public final TextView overtimePayTwoButton;
  /**
   * Its checked state is set from vm.isAuto on each pass. A tap goes to the activity rather than
   * changing the view model here.
   */
  @NonNull public final Switch overtimeAutoSwitch;
  /**
   * Visible only while isAuto is true; otherwise it is GONE and takes no space.
   */
  @NonNull public final LinearLayout overtimeAutoLayout;
  /**
   * Hidden for a period that the view model reports as new.
   */
  @NonNull public final TextView overtimeDeleteButton;

  @Nullable protected OverTimePeriodSettingViewModel mVm;
  @Nullable protected OverTimePeriodSettingActivity mActivity;

  /**
   * Sixteen views arrive in layout order, matching slots 1 to 16 of the subclass's bindings array.
   */
  protected ActivityOvertimeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CurrencyEditText overtimePayCurrencyEditText,
      RecyclerView overtimeWorkTypeRecyclerView,
      TextView overtimeStartDateTextView,
      TextView overtimeEndDateTextView,
      TextView overtimeCalTypeTextView,
      TextView overtimePeriodTextView,
      TextView overtimeCalMonthTextView,
      TextView overtimePayDayTextView,
      TextView overtimeAutoTimeTextView,
      TextView overtimePayTitleTextView,
      TextView overtimePayHalfButton,
      TextView overtimePayOneHalfButton,
      TextView overtimePayTwoButton,
      Switch overtimeAutoSwitch,
      LinearLayout overtimeAutoLayout,
      TextView overtimeDeleteButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overtimePayCurrencyEditText = overtimePayCurrencyEditText;
    this.overtimeWorkTypeRecyclerView = overtimeWorkTypeRecyclerView;
    this.overtimeStartDateTextView = overtimeStartDateTextView;
    this.overtimeEndDateTextView = overtimeEndDateTextView;
    this.overtimeCalTypeTextView = overtimeCalTypeTextView;
    this.overtimePeriodTextView = overtimePeriodTextView;
    this.overtimeCalMonthTextView = overtimeCalMonthTextView;
    this.overtimePayDayTextView = overtimePayDayTextView;
    this.overtimeAutoTimeTextView = overtimeAutoTimeTextView;
    this.overtimePayTitleTextView = overtimePayTitleTextView;
    this.overtimePayHalfButton = overtimePayHalfButton;
    this.overtimePayOneHalfButton = overtimePayOneHalfButton;
    this.overtimePayTwoButton = overtimePayTwoButton;
    this.overtimeAutoSwitch = overtimeAutoSwitch;
    this.overtimeAutoLayout = overtimeAutoLayout;
    this.overtimeDeleteButton = overtimeDeleteButton;
  }

  public abstract void setVm(@Nullable OverTimePeriodSettingViewModel vm);

  @Nullable
  public OverTimePeriodSettingViewModel getVm() {
    return mVm;
  }

  public abstract void setActivity(@Nullable OverTimePeriodSettingActivity activity);

  @Nullable
  public OverTimePeriodSettingActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityOvertimeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root. root may be null when the view
    // is attached later.
    return ViewDataBinding.<ActivityOvertimeSettingBinding>inflateInternal(inflater, R.layout.activity_overtime_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOvertimeSettingBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_overtime_setting, using the default binding
    // component.
    return (ActivityOvertimeSettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_overtime_setting);
  }
}
