/*
 * Finds the eight views of activity_workedit_change and connects three of them to the bound
 * activity. setActivity stores the activity, sets the single dirty bit and requests a rebind.
 * executeBindings clears the bit and, when an activity is present, replaces the listeners on the
 * start date, end date and holiday views. Everything else in the layout is left to the code that
 * reads the fields.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.syvirio.todaywork.R;

public class ActivityWorkeditChangeBindingImpl extends ActivityWorkeditChangeBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each view id maps to a slot. Slot 0 is the root, so mapBindings below is given 9 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.workEditChange_condition_layout, 1);
    sViewsWithIds.put(R.id.workEditChange_week_recyclerView, 2);
    sViewsWithIds.put(R.id.workEditChange_holiday_button, 3);
    sViewsWithIds.put(R.id.workEditChange_fromWorkType_recyclerView, 4);
    sViewsWithIds.put(R.id.workEditChange_toWorkType_recyclerView, 5);
    sViewsWithIds.put(R.id.workEditChange_date_layout, 6);
    sViewsWithIds.put(R.id.workEditChange_startDate_textView, 7);
    sViewsWithIds.put(R.id.workEditChange_endDate_textView, 8);
  }

  public ActivityWorkeditChangeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private ActivityWorkeditChangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (android.view.View) bindings[1],
        (androidx.recyclerview.widget.RecyclerView) bindings[2],
        (android.widget.TextView) bindings[3],
        (androidx.recyclerview.widget.RecyclerView) bindings[4],
        (androidx.recyclerview.widget.RecyclerView) bindings[5],
        (android.view.View) bindings[6],
        (android.widget.TextView) bindings[7],
        (android.widget.TextView) bindings[8]);
    // The root's tag is cleared before setRootTag attaches this binding. invalidateAll then sets
    // the bit, so the first pass wires an activity that was already set.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * One bit covers the activity and any full invalidation.
   */
  private long mDirtyFlags = 0x1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The binding compiler would give each variable a BR id; they are matched by type here.
    if (variable instanceof com.syvirio.todaywork.WorkEditChangeActivity) {
      setActivity((com.syvirio.todaywork.WorkEditChangeActivity) variable);
      return true;
    }
    // Any other object, null included, returns false, because the only variable is matched by
    // type.
    return false;
  }

  @Override
  public void setActivity(@Nullable com.syvirio.todaywork.WorkEditChangeActivity activity) {
    this.mActivity = activity;
    synchronized (this) {
      // Set under the lock shared with executeBindings, so a change made during a pass keeps one
      // pass pending.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field exists, so only setActivity and invalidateAll lead to a rebind.
    return false;
  }

  /** The layout's onClick handlers: the two date texts and the holiday button to the activity. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before the activity is read, so an activity set during the pass triggers another
      // pass.
      mDirtyFlags = 0;
    }
    final com.syvirio.todaywork.WorkEditChangeActivity activity = mActivity;
    // Without an activity, the pass stops here and listeners from an earlier activity stay
    // attached.
    if (activity == null) return;
    // The lambdas capture the local copy, so each pass ties the views to the activity present at
    // that pass. setOnClickListener replaces the earlier listener rather than adding another.
    workEditChangeStartDateTextView.setOnClickListener(v -> activity.onClickStartDate());
    workEditChangeEndDateTextView.setOnClickListener(v -> activity.onClickEndDate());
    workEditChangeHolidayButton.setOnClickListener(v -> activity.onClickHoliday());
  }
}
