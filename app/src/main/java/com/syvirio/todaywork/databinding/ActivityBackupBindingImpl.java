/*
 * Finds the backup screen's nine views by id and hands them to the base class; there are no
 * variables, listeners or observed values. The dirty flag only records that a rebind was asked
 * for: invalidateAll sets it and executeBindings clears it without touching any view. All text,
 * visibility and progress on this screen are therefore set by code outside the binding.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syvirio.todaywork.R;

public class ActivityBackupBindingImpl extends ActivityBackupBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.backUp_tab_layout, 1);
    sViewsWithIds.put(R.id.backUp_tab_viewPager, 2);
    sViewsWithIds.put(R.id.backup_list_layout, 3);
    sViewsWithIds.put(R.id.backup_progress_layout, 4);
    sViewsWithIds.put(R.id.backup_progress_main_textView, 5);
    sViewsWithIds.put(R.id.backup_progress_company_textView, 6);
    sViewsWithIds.put(R.id.backup_progress_step_textView, 7);
    sViewsWithIds.put(R.id.backup_upload_progressBar, 8);
    sViewsWithIds.put(R.id.backup_timeout_progressBar, 9);
  }

  public ActivityBackupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: the root in slot 0 and the nine ids in slots 1 to 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private ActivityBackupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TabLayout) bindings[1], (ViewPager2) bindings[2],
        (FrameLayout) bindings[3], (View) bindings[4], (TextView) bindings[5], (TextView) bindings[6],
        (TextView) bindings[7], (ProgressBar) bindings[8], (ProgressBar) bindings[9]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Bit 0x1 means a full rebind is pending, and it starts set so the first bind runs; every method
   * here reads and writes it under the binding's own lock.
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
    // The layout has no variables, so every setVariable call is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /** The layout binds no variable: the activity sets the texts and bars itself. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
