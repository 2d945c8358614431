/*
 * Implements the alarm log binding, which has nothing to bind. It looks up the two views by id and
 * hands them to the base; otherwise it reports no variables and no pending work.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.R;

public class ActivityAlarmLogBindingImpl extends ActivityAlarmLogBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root; the text view and the button are found by their ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.alarmLog_main_textView, 1);
    sViewsWithIds.put(R.id.alarmLog_exit_button, 2);
  }

  public ActivityAlarmLogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0, the text view at 1 and the button at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityAlarmLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.view.View) bindings[2]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // No dirty flag is kept; the requested pass runs the empty executeBindings.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every variable is rejected, whatever its id or value.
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
