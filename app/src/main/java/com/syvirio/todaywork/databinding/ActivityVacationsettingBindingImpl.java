/*
 * Fills ActivityVacationsettingBinding with the five views of activity_vacationsetting, found by
 * id, and binds nothing else. It has no variables, never reports pending bindings and its
 * executeBindings does nothing, so callers set all text and listeners on these views.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.R;
import android.widget.LinearLayout;
import com.syvirio.todaywork.view.NotoEditText;
import com.syvirio.todaywork.view.NotoTextView;

public class ActivityVacationsettingBindingImpl extends ActivityVacationsettingBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.vacationSetting_name_textView, 1);
    sViewsWithIds.put(R.id.vacationSetting_endDate_textView, 2);
    sViewsWithIds.put(R.id.vacationSetting_amount_editText, 3);
    sViewsWithIds.put(R.id.vacationSetting_remain_button, 4);
    sViewsWithIds.put(R.id.vacationSetting_delete_Layout, 5);
  }

  public ActivityVacationsettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0 and the five mapped ids at 1 to 5, cast in that order by the
    // private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActivityVacationsettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (NotoTextView) bindings[1], (NotoTextView) bindings[2], (NotoEditText) bindings[3], (NotoTextView) bindings[4], (LinearLayout) bindings[5]);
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
    // Always false: with no variable, nothing is ever waiting to be bound.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every variable is rejected, null included, whatever the id.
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
