/*
 * Exposes the views of fragment_summary_monthwork as fields and holds three variables: the summary
 * view model, a CalendarDay named today, and the owning fragment. The Impl subclass fills the
 * fields from mapBindings, writes the month and span texts from the view model, and sends
 * start-day clicks to the fragment. Callers create the binding with inflate or bind and then set
 * the variables. setVm needs a lifecycle owner set first in order to follow later changes.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import calendar.CalendarDay;
import com.syvirio.todaywork.R;
import com.syvirio.todaywork.fragment.SummaryMonthWorkFragment;

import viewmodel.SummaryMonthWorkViewModel;

/**
 * Holds the views of the fragment_summary_monthwork layout: the month, how its weeks are cut, the
 * week list and the work type list; variables vm, today, fragment.
 */
public abstract class FragmentSummaryMonthworkBinding extends ViewDataBinding {
  /**
   * Shows the view model's month as year.MM.
   */
  @NonNull public final TextView summaryMonthWorkMonthTextView;
  /**
   * Shows how periods are counted and, when clicked, asks the fragment to change the start day.
   */
  @NonNull public final TextView summaryMonthWorkStartDayTextView;
  /**
   * Neither recycler view is written by the binding.
   */
  @NonNull public final RecyclerView summaryMonthWorkTimeRecyclerView;
  @NonNull public final RecyclerView summaryMonthWorkWorkRecyclerView;

  /**
   * Set through the abstract setters below; the Impl reads mVm when binding, and both mVm and
   * mFragment when the start-day text is clicked.
   */
  @Nullable protected SummaryMonthWorkViewModel mVm;
  @Nullable protected CalendarDay mToday;
  @Nullable protected SummaryMonthWorkFragment mFragment;

  /**
   * The argument order must match the Impl's casts of bindings[1] to bindings[4].
   */
  protected FragmentSummaryMonthworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView summaryMonthWorkMonthTextView, TextView summaryMonthWorkStartDayTextView,
      RecyclerView summaryMonthWorkTimeRecyclerView, RecyclerView summaryMonthWorkWorkRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.summaryMonthWorkMonthTextView = summaryMonthWorkMonthTextView;
    this.summaryMonthWorkStartDayTextView = summaryMonthWorkStartDayTextView;
    this.summaryMonthWorkTimeRecyclerView = summaryMonthWorkTimeRecyclerView;
    this.summaryMonthWorkWorkRecyclerView = summaryMonthWorkWorkRecyclerView;
  }

  /**
   * The Impl also subscribes to four of the view model's LiveData values.
   */
  public abstract void setVm(@Nullable SummaryMonthWorkViewModel vm);

  @Nullable
  public SummaryMonthWorkViewModel getVm() {
    return mVm;
  }

  /**
   * The Impl only stores the value.
   */
  public abstract void setToday(@Nullable CalendarDay today);

  @Nullable
  public CalendarDay getToday() {
    return mToday;
  }

  /**
   * The Impl stores the fragment without a rebind, because the click listener reads it at click
   * time.
   */
  public abstract void setFragment(@Nullable SummaryMonthWorkFragment fragment);

  @Nullable
  public SummaryMonthWorkFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentSummaryMonthworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_summary_monthwork into root, following attachToRoot, and returns the
    // binding made by the default component.
    return ViewDataBinding.<FragmentSummaryMonthworkBinding>inflateInternal(inflater, R.layout.fragment_summary_monthwork, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSummaryMonthworkBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_summary_monthwork layout.
    return (FragmentSummaryMonthworkBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_summary_monthwork);
  }
}
