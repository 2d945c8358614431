/*
 * Declares the view holder for the activity_vacationsetting layout. The constructor takes the five
 * views found by id and keeps them as public final fields. inflate and bind both return a ready
 * instance, using the default DataBindingComponent from DataBindingUtil. The layout has no
 * variables, so nothing here triggers rebinding.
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
import com.syvirio.todaywork.view.NotoEditText;
import com.syvirio.todaywork.view.NotoTextView;

/** Holds the views of the activity_vacationsetting layout: a leave period's days, its amount, what is left and delete. */
public abstract class ActivityVacationsettingBinding extends ViewDataBinding {
  @NonNull public final NotoTextView vacationSettingNameTextView;
  @NonNull public final NotoTextView vacationSettingEndDateTextView;
  @NonNull public final NotoEditText vacationSettingAmountEditText;
  @NonNull public final NotoTextView vacationSettingRemainButton;
  /**
   * Delete control; the binding attaches no listener, so callers set one on this layout.
   */
  @NonNull public final LinearLayout vacationSettingDeleteLayout;


  /**
   * _localFieldCount is the number of observable fields the subclass watches; the subclass passes
   * 0.
   */
  protected ActivityVacationsettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NotoTextView vacationSettingNameTextView,
      NotoTextView vacationSettingEndDateTextView,
      NotoEditText vacationSettingAmountEditText,
      NotoTextView vacationSettingRemainButton,
      LinearLayout vacationSettingDeleteLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vacationSettingNameTextView = vacationSettingNameTextView;
    this.vacationSettingEndDateTextView = vacationSettingEndDateTextView;
    this.vacationSettingAmountEditText = vacationSettingAmountEditText;
    this.vacationSettingRemainButton = vacationSettingRemainButton;
    this.vacationSettingDeleteLayout = vacationSettingDeleteLayout;
  }

  @NonNull
  public static ActivityVacationsettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.activity_vacationsetting and returns its binding. attachToRoot has
    // LayoutInflater's meaning, and root may be null when the caller attaches the view itself.
    return ViewDataBinding.<ActivityVacationsettingBinding>inflateInternal(inflater, R.layout.activity_vacationsetting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVacationsettingBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_vacationsetting instead of inflating a new one.
    return (ActivityVacationsettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_vacationsetting);
  }
}
