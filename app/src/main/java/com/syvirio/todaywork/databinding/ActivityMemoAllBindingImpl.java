/*
 * Builds the memo list binding from a nine-slot view lookup and wires its five buttons to the
 * activity. Setting either variable marks the binding dirty and requests a rebind. The following
 * executeBindings clears the flag and, only when an activity is present, installs click listeners
 * that forward to the activity's handlers.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.MemoAllActivity;
import com.syvirio.todaywork.R;

import viewmodel.SlidingTabMemoViewModel;

public class ActivityMemoAllBindingImpl extends ActivityMemoAllBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.memoAll_left_button, 1);
    sViewsWithIds.put(R.id.memoAll_month_textView, 2);
    sViewsWithIds.put(R.id.memoAll_right_button, 3);
    sViewsWithIds.put(R.id.memoAll_today_button, 4);
    sViewsWithIds.put(R.id.memoAll_sort_button, 5);
    sViewsWithIds.put(R.id.memoAll_label_button, 6);
    sViewsWithIds.put(R.id.memoAll_label_recyclerView, 7);
    sViewsWithIds.put(R.id.memoAll_memo_recyclerView, 8);
  }

  public ActivityMemoAllBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots are used: 0 for the root and 1 to 8 for the ids above, matching the indices the
    // base constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private ActivityMemoAllBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, bindings);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * True from construction until the first executeBindings, so the first frame binds.
   */
  private boolean mDirty = true;

  @Override
  public void invalidateAll() {
    mDirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Variables are matched by runtime type, not by variableId. A null value matches neither
    // branch, so setVariable(id, null) returns false and leaves both fields unchanged.
    if (variable instanceof MemoAllActivity) {
      setActivity((MemoAllActivity) variable);
      return true;
    }
    if (variable instanceof SlidingTabMemoViewModel) {
      setVm((SlidingTabMemoViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setActivity(@Nullable MemoAllActivity activity) {
    mActivity = activity;
    invalidateAll();
  }

  @Override
  public void setVm(@Nullable SlidingTabMemoViewModel vm) {
    mVm = vm;
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    mDirty = false;
    final MemoAllActivity activity = mActivity;
    // Without an activity no listeners are installed, and listeners from an earlier bind that had
    // an activity stay attached.
    if (activity == null) return;
    memoAllLeftButton.setOnClickListener(v -> activity.onClickLeft());
    memoAllRightButton.setOnClickListener(v -> activity.onClickRight());
    memoAllTodayButton.setOnClickListener(v -> activity.onClickToday());
    memoAllSortButton.setOnClickListener(v -> activity.onClickSort());
    memoAllLabelButton.setOnClickListener(v -> activity.onClickLabel());
  }
}
