/*
 * Finds the views of activity_work_input and tracks whether a rebind is pending. The public
 * constructor maps view ids into a six-slot array, and the private one hands slots 1 to 5 to the
 * base class and marks everything dirty. executeBindings has nothing to set, so a pass only clears
 * that mark.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.syvirio.todaywork.R;

public class ActivityWorkInputBindingImpl extends ActivityWorkInputBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so
    // mapBindings gets size 6, which is the highest slot plus one.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.workInput_title_textView, 1);
    sViewsWithIds.put(R.id.workInput_workTypes_recyclerView, 2);
    sViewsWithIds.put(R.id.workInput_calendarViewPager, 3);
    sViewsWithIds.put(R.id.workInput_tutorial_layout, 4);
    sViewsWithIds.put(R.id.workInput_tutorialStep_textView, 5);
  }

  public ActivityWorkInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActivityWorkInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (android.widget.TextView) bindings[1],
        (androidx.recyclerview.widget.RecyclerView) bindings[2],
        (androidx.viewpager2.widget.ViewPager2) bindings[3],
        (android.view.View) bindings[4],
        (android.widget.TextView) bindings[5]);
    // The root's tag is cleared before setRootTag attaches this binding to it. invalidateAll then
    // flags the first pass so that executePendingBindings runs once.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * A single bit stands for every change. It starts set, so the binding counts as pending from
   * construction.
   */
  private long mDirtyFlags = 0x1L;

  @Override
  public void invalidateAll() {
    // The lock guards the flag because setters and invalidateAll may run off the thread that
    // executes bindings.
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so only invalidateAll can
    // make a rebind pending.
    return false;
  }

  /** The layout's onClick handlers. */
  @Override
  protected void executeBindings() {
    // The pass only clears the dirty bit. After it, hasPendingBindings returns false until
    // invalidateAll is called again.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
