/*
 * Declares the view handles and the two variables of the salary editing screen for Android data
 * binding. The inflate and bind factories return a concrete subclass, which fills these fields and
 * implements the setters. That subclass passes its looked-up views as an array whose slots 1 to 14
 * line up with the fields below, so the slot order here and in its id table must stay in step. The
 * getters return whatever the last setter stored.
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
import com.syvirio.todaywork.SalaryActivity;

import kb.SalaryViewModel;

/** Holds the views of the activity_salary layout and its variables: the activity (click handlers) and vm (the salary item). */
public abstract class ActivitySalaryBinding extends ViewDataBinding {
  /**
   * Slot 1 of the views array; the subclass pushes each edit here into the view model's name.
   */
  @NonNull public final android.widget.EditText salaryNameEditText;
  /**
   * Slot 2; the pay amount is typed here, while the plus and minus buttons pass the view model's
   * current pay to the activity.
   */
  @NonNull public final com.syvirio.todaywork.view.CurrencyEditText salaryPayCurrencyEditText;
  @NonNull public final android.view.View salaryPayLayout;
  @NonNull public final android.view.View salaryPlusButton;
  @NonNull public final android.view.View salaryMinusButton;
  @NonNull public final android.view.View salaryCycleLayout;
  @NonNull public final android.widget.TextView salaryCycleTextView;
  @NonNull public final android.view.View salaryPayDayLayout;
  @NonNull public final android.widget.TextView salaryPayDayTextView;
  @NonNull public final android.view.View salaryStartMonthLayout;
  @NonNull public final android.widget.TextView salaryStartMonthTextView;
  @NonNull public final android.view.View salaryEndMonthLayout;
  @NonNull public final android.widget.TextView salaryEndMonthTextView;
  @NonNull public final android.view.View salaryDeleteButton;

  /**
   * Null until setActivity runs; the subclass skips all text and click binding while this or mVm
   * is null.
   */
  @Nullable protected SalaryActivity mActivity;
  @Nullable protected SalaryViewModel mVm;

  /**
   * views[0] is the root and is not kept here; a cast fails at construction if the layout's view
   * in a slot has a different class than its field.
   */
  protected ActivitySalaryBinding(Object _bindingComponent, View _root, int _localFieldCount, Object[] views) {
    super(_bindingComponent, _root, _localFieldCount);
    this.salaryNameEditText = (android.widget.EditText) views[1];
    this.salaryPayCurrencyEditText = (com.syvirio.todaywork.view.CurrencyEditText) views[2];
    this.salaryPayLayout = (android.view.View) views[3];
    this.salaryPlusButton = (android.view.View) views[4];
    this.salaryMinusButton = (android.view.View) views[5];
    this.salaryCycleLayout = (android.view.View) views[6];
    this.salaryCycleTextView = (android.widget.TextView) views[7];
    this.salaryPayDayLayout = (android.view.View) views[8];
    this.salaryPayDayTextView = (android.widget.TextView) views[9];
    this.salaryStartMonthLayout = (android.view.View) views[10];
    this.salaryStartMonthTextView = (android.widget.TextView) views[11];
    this.salaryEndMonthLayout = (android.view.View) views[12];
    this.salaryEndMonthTextView = (android.widget.TextView) views[13];
    this.salaryDeleteButton = (android.view.View) views[14];
  }

  public abstract void setActivity(@Nullable SalaryActivity activity);

  public abstract void setVm(@Nullable SalaryViewModel vm);

  @Nullable
  public SalaryActivity getActivity() {
    return mActivity;
  }

  @Nullable
  public SalaryViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivitySalaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_salary through the default binding component; with attachToRoot false the
    // root only supplies layout parameters.
    return ViewDataBinding.<ActivitySalaryBinding>inflateInternal(inflater, R.layout.activity_salary, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySalaryBinding bind(@NonNull View view) {
    // Binds an already inflated view, which must come from the activity_salary layout.
    return (ActivitySalaryBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_salary);
  }
}
