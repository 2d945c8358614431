/*
 * Binds the work type period layout. It finds the two views by id and stores the view model it is
 * given. It never writes to the views, so binding passes are scheduled but do nothing.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.view.WorkTypeTextView;

import viewmodel.PayWorkTypePeriodViewModel;

public class ActivityPayWorktypePeriodBindingImpl extends ActivityPayWorktypePeriodBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.payWorkTypePeriod_workType_textView, 1);
    sViewsWithIds.put(R.id.payWorkTypePeriod_period_recyclerView, 2);
  }

  public ActivityPayWorktypePeriodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0 and the two id-mapped views at 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityPayWorktypePeriodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (WorkTypeTextView) bindings[1], (RecyclerView) bindings[2]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Nothing is ever pending, because there is no binding work.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The variable id is ignored: any PayWorkTypePeriodViewModel is accepted, and anything else,
    // null included, returns false.
    if (variable instanceof PayWorkTypePeriodViewModel) {
      setVm((PayWorkTypePeriodViewModel) variable);
      return true;
    }
    return false;
  }

  /** The layout binds nothing from vm; the screen sets the work type and list itself. */
  @Override
  public void setVm(@Nullable PayWorkTypePeriodViewModel vm) {
    mVm = vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are observed, so no field change is ever handled.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
