/*
 * Concrete binding for fragment_sliding_tab_memo that only looks up its three views; with no
 * variables and no expressions, every binding method is empty or returns false.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.R;

public class FragmentSlidingTabMemoBindingImpl extends FragmentSlidingTabMemoBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Positions 0 to 2 match views[0] to views[2] in the base constructor, and mapBindings gets a
    // size of 3.
    sViewsWithIds.put(R.id.sliding_memo_scrollView, 0);
    sViewsWithIds.put(R.id.sliding_events_recyclerView, 1);
    sViewsWithIds.put(R.id.sliding_memo_recyclerview, 2);
  }

  public FragmentSlidingTabMemoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private FragmentSlidingTabMemoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, bindings);
    // Clears the tag and links the binding to the root view; no invalidateAll follows, because
    // there is never anything to bind.
    root.setTag(null);
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {}

  @Override
  public boolean hasPendingBindings() {
    // Always false, so executePendingBindings finds no work.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Always false, as there are no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {}
}
