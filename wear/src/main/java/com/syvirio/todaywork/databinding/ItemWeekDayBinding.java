/*
 * Abstract binding for the item_week_day layout that holds the six views found in it and two
 * bindable variables, a date and an isToday flag, whose setters a subclass must supply. Every
 * static inflate and bind method ends in ViewDataBinding.inflateInternal or bind with the fixed
 * layout R.layout.item_week_day, using the default binding component when the caller gives none. A
 * caller gets an instance this way, then sets the variables; the getters simply return the values
 * last stored.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.view.WorkTypeBackgroundView;

public abstract class ItemWeekDayBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView itemWeekDayDayTextView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout itemWeekDayMainLayout;

  @NonNull
  public final android.view.View itemWeekDayMemoView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout itemWeekDayRootLayout;

  @NonNull
  public final com.syvirio.todaywork.view.WorkTypeBackgroundView itemWeekDayWorkTypeBackgroundView;

  @NonNull
  public final android.widget.TextView itemWeekDayWorkTypeTextView;

  /**
   * Written only by the subclass setter; getDate returns this same reference.
   */
  @Bindable
  protected java.time.LocalDate mDate;

  /**
   * A boxed Boolean, so it can be null; getIsToday returns null until a value is set.
   */
  @Bindable
  protected java.lang.Boolean mIsToday;

  /**
   * The views arrive already located by the subclass; _localFieldCount goes straight to the
   * superclass as the number of observed fields.
   */
  protected ItemWeekDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemWeekDayDayTextView, ConstraintLayout itemWeekDayMainLayout,
      View itemWeekDayMemoView, ConstraintLayout itemWeekDayRootLayout,
      WorkTypeBackgroundView itemWeekDayWorkTypeBackgroundView,
      TextView itemWeekDayWorkTypeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemWeekDayDayTextView = itemWeekDayDayTextView;
    this.itemWeekDayMainLayout = itemWeekDayMainLayout;
    this.itemWeekDayMemoView = itemWeekDayMemoView;
    this.itemWeekDayRootLayout = itemWeekDayRootLayout;
    this.itemWeekDayWorkTypeBackgroundView = itemWeekDayWorkTypeBackgroundView;
    this.itemWeekDayWorkTypeTextView = itemWeekDayWorkTypeTextView;
  }

  public abstract void setDate(@Nullable java.time.LocalDate date);

  @Nullable
  public java.time.LocalDate getDate() {
    return mDate;
  }

  public abstract void setIsToday(@Nullable java.lang.Boolean isToday);

  @Nullable
  public java.lang.Boolean getIsToday() {
    return mIsToday;
  }

  @NonNull
  public static ItemWeekDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWeekDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attach choice are passed through unchanged, while the layout is always
    // item_week_day.
    return ViewDataBinding.<ItemWeekDayBinding>inflateInternal(inflater, R.layout.item_week_day, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWeekDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWeekDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view is returned without being
    // attached anywhere.
    return ViewDataBinding.<ItemWeekDayBinding>inflateInternal(inflater, R.layout.item_week_day, null, false, component);
  }

  @NonNull
  public static ItemWeekDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWeekDayBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding returned by the base bind for this layout is cast to this type.
    return (ItemWeekDayBinding)bind(component, view, R.layout.item_week_day);
  }
}
