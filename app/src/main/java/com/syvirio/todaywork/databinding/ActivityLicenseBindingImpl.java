/*
 * Maps the licence layout into two slots, with slot 1 found through the id table, and then acts as
 * a binding with nothing to bind. It accepts no variables, never reports pending work, and its
 * rebind does nothing.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.R;

public class ActivityLicenseBindingImpl extends ActivityLicenseBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root; the text view is found by its id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.license_openSource_textView, 1);
  }

  public ActivityLicenseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots are used: index 0 for the root and index 1 for the text view. The count must cover
    // the highest index in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ActivityLicenseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
    // Clears the root's tag before setRootTag stores this binding on it, so the root view leads
    // back to this instance.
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
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Always returns false, whatever id or value is passed, since there are no variables to
    // receive it.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
