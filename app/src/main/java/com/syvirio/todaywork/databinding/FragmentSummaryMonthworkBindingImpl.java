/*
 * Shows a month summary's heading from SummaryMonthWorkViewModel: the month of the selected day,
 * and a text saying whether periods are cut by week, by calendar month or from a given day. setVm
 * subscribes to the day, mode, start day and cal day LiveData, and each emission calls
 * executeBindings directly, which rebuilds both texts from the current values. The start-day click
 * listener is set once in the constructor and reads the fragment and view model only when clicked,
 * so those two can be set in any order. The lifecycle owner must be set before setVm.
 */
package com.syvirio.todaywork.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import calendar.CalendarDay;
import com.syvirio.todaywork.R;
import com.syvirio.todaywork.fragment.SummaryMonthWorkFragment;

import viewmodel.SummaryMonthWorkViewModel;

public class FragmentSummaryMonthworkBindingImpl extends FragmentSummaryMonthworkBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Positions 1 to 4 match the constructor's casts, and mapBindings gets a size of 5.
    sViewsWithIds.put(R.id.summaryMonthWork_month_textView, 1);
    sViewsWithIds.put(R.id.summaryMonthWork_startDay_textView, 2);
    sViewsWithIds.put(R.id.summaryMonthWork_time_recyclerView, 3);
    sViewsWithIds.put(R.id.summaryMonthWork_work_recyclerView, 4);
  }

  public FragmentSummaryMonthworkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private FragmentSummaryMonthworkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3], (RecyclerView) bindings[4]);
    // Clears the tag and links this binding to the root view so the binding can be found from it.
    root.setTag(null);
    setRootTag(root);
    // android:onClick="@{() -> fragment.onClickStartDay(vm.startDay)}"
    summaryMonthWorkStartDayTextView.setOnClickListener(v -> {
      // Reads the fields at click time, so a fragment or view model set after construction is
      // used; a click before both are set does nothing.
      SummaryMonthWorkFragment fragment = mFragment;
      SummaryMonthWorkViewModel vm = mVm;
      if (fragment != null && vm != null) {
        Integer startDay = vm.getStartDay().getValue();
        // A start day that is not yet loaded is sent as 1.
        fragment.onClickStartDay(startDay == null ? 1 : startDay);
      }
    });
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Keeps no dirty state; the texts are refreshed by the LiveData observers that setVm adds.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The variableId is ignored: the value's type decides the setter, so a CalendarDay always goes
    // to setToday.
    if (variable instanceof SummaryMonthWorkViewModel) {
      setVm((SummaryMonthWorkViewModel) variable);
      return true;
    }
    if (variable instanceof CalendarDay) {
      setToday((CalendarDay) variable);
      return true;
    }
    if (variable instanceof SummaryMonthWorkFragment) {
      setFragment((SummaryMonthWorkFragment) variable);
      return true;
    }
    return false;
  }

  /** The month and the span texts follow the view model's day, mode, start day and cal day while the lifecycle owner is active. */
  @Override
  public void setVm(@Nullable SummaryMonthWorkViewModel vm) {
    mVm = vm;
    LifecycleOwner owner = getLifecycleOwner();
    // Observers are added only when a lifecycle owner is already set; each one calls
    // executeBindings straight away rather than scheduling a rebind.
    if (vm != null && owner != null) {
      vm.getDay().observe(owner, value -> executeBindings());
      vm.getMode().observe(owner, value -> executeBindings());
      vm.getStartDay().observe(owner, value -> executeBindings());
      vm.getCalDay().observe(owner, value -> executeBindings());
    }
    invalidateAll();
  }

  @Override
  public void setToday(@Nullable CalendarDay today) {
    // Stored only; no rebind is requested.
    mToday = today;
  }

  @Override
  public void setFragment(@Nullable SummaryMonthWorkFragment fragment) {
    // Stored only; the click listener reads it when clicked.
    mFragment = fragment;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    final SummaryMonthWorkViewModel vm = mVm;
    // Nothing is written until both the view model and its day exist, so a missing day leaves the
    // previous texts in place.
    if (vm == null || vm.getDay().getValue() == null) return;
    Context context = getRoot().getContext();
    CalendarDay day = vm.getDay().getValue();
    // getMonth() is shown plus one with two digits, so 0 shows as 01 and 11 as 12; Locale.ROOT
    // keeps the digits ASCII under any device locale.
    summaryMonthWorkMonthTextView.setText(String.format(java.util.Locale.ROOT, "%d.%02d", day.getYear(), day.getMonth() + 1));
    Integer mode = vm.getMode().getValue();
    Integer startDay = vm.getStartDay().getValue();
    Integer calDay = vm.getCalDay().getValue();
    String text;
    // Mode 0 means a weekly cut: the week-day name at index (startDay - 1) % 7 fills
    // summary_span_week, with a missing start day taken as 1. So startDay 1 gives index 0 and
    // startDay 7 gives index 6.
    if (mode != null && mode == 0) {
      String[] weekDays = context.getResources().getStringArray(R.array.week_days_sun_start_full);
      text = context.getString(R.string.summary_span_week, weekDays[((startDay == null ? 1 : startDay) - 1) % 7]);
    } else if (calDay == null || calDay == 1) {
      // A cal day of 1, or none at all, means the plain calendar month.
      text = context.getString(R.string.summary_span_month);
    } else {
      // Any other cal day, such as 25, is passed as the format argument of summary_span_day.
      text = context.getString(R.string.summary_span_day, calDay);
    }
    summaryMonthWorkStartDayTextView.setText(text);
  }
}
