/*
 * Wires the user-quit screen's clicks to a UserQuitActivity once one is set. setActivity stores
 * it, sets the single dirty bit and requests a rebind. executeBindings then clears the bit and, if
 * an activity is present, attaches listeners that call it. The check box itself gets no listener
 * here; only its text does.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.UserQuitActivity;

public class ActivityUserQuitBindingImpl extends ActivityUserQuitBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.userQuit_agree_checkBox, 1);
    sViewsWithIds.put(R.id.userQuit_agree_textView, 2);
    sViewsWithIds.put(R.id.userQuit_cancel_button, 3);
    sViewsWithIds.put(R.id.userQuit_delete_button, 4);
  }

  public ActivityUserQuitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root and the four mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ActivityUserQuitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (CheckBox) bindings[1], (TextView) bindings[2],
        (TextView) bindings[3], (TextView) bindings[4]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Bit 0x1 covers the only variable. It starts set so that the first rebind runs.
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
    // The variable id is ignored. Only a UserQuitActivity is accepted; anything else returns
    // false.
    if (variable instanceof UserQuitActivity) {
      setActivity((UserQuitActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setActivity(@Nullable UserQuitActivity activity) {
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

  /** The layout's onClick handlers: the agreement text toggles the box, cancel and delete to the activity. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    final UserQuitActivity activity = mActivity;
    // With no activity, the flags stay cleared and no listener is set. A later setActivity sets
    // the bit again and triggers a retry.
    if (activity == null) return;
    userQuitAgreeTextView.setOnClickListener(v -> activity.onClickCheckBox());
    userQuitCancelButton.setOnClickListener(v -> activity.onClickCancel());
    userQuitDeleteButton.setOnClickListener(v -> activity.onClickUserDelete());
  }
}
