/*
 * Binds the bookmark screen's activity to the empty notice's button. setActivity sets the single
 * dirty bit and requests a rebind. executeBindings clears the bit and, once an activity exists,
 * attaches a listener that calls onClickCheckHire. The list and the empty layout are only looked
 * up by id.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.syvirio.todaywork.HireBookmarkActivity;
import com.syvirio.todaywork.R;

public class ActivityHireBookmarkBindingImpl extends ActivityHireBookmarkBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each id to its slot, with slot 0 being the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hireBookmark_list_recyclerView, 1);
    sViewsWithIds.put(R.id.hireBookmark_empty_layout, 2);
    sViewsWithIds.put(R.id.hireBookmark_check_button, 3);
  }

  public ActivityHireBookmarkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root plus three views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivityHireBookmarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[3]);
    // The root's layout tag is replaced with this binding, then invalidateAll schedules the first
    // bind.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * The single dirty bit starts set so that the first pass runs.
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
    // variableId is not read, and a null variable returns false.
    if (variable instanceof HireBookmarkActivity) {
      setActivity((HireBookmarkActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setActivity(@Nullable HireBookmarkActivity activity) {
    this.mActivity = activity;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /** The empty notice's button to activity.onClickCheckHire(). */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    final HireBookmarkActivity activity = mActivity;
    // With no activity the pass ends after clearing the flag, leaving any existing listener in
    // place.
    if (activity == null) return;
    // The listener captures the activity read in this pass; a later setActivity replaces it on the
    // next pass.
    hireBookmarkCheckButton.setOnClickListener(v -> activity.onClickCheckHire());
  }
}
