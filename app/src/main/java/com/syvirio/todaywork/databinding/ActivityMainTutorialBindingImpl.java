/*
 * Wraps the tutorial layout and tracks a single dirty bit in mDirtyFlags under the instance lock.
 * The bit is set at construction and by invalidateAll, reported by hasPendingBindings, and cleared
 * by executeBindings, which has no other work to do.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.syvirio.todaywork.R;

public class ActivityMainTutorialBindingImpl extends ActivityMainTutorialBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mainTutorial_step_textView, 1);
  }

  public ActivityMainTutorialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots are used: slot 0 is the root, which becomes mainTutorialLayout, and slot 1 is the
    // step text view from the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ActivityMainTutorialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (android.view.View) bindings[0],
        (android.widget.TextView) bindings[1]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Starts at 1, so a freshly built binding reports pending work until its first executeBindings.
   */
  private long mDirtyFlags = 0x1L;

  @Override
  public void invalidateAll() {
    // Locks on this, matching the read in hasPendingBindings and the clear in executeBindings.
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
    return false;
  }

  /** The layout's onClick handlers. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
