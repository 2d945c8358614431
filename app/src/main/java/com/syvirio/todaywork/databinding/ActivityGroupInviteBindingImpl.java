/*
 * Binds the group invite screen's activity to its agree and decline buttons. setActivity stores
 * the activity, sets the dirty bit and requests a rebind. The library then runs executeBindings,
 * which clears the bit and attaches listeners that call onClickAgree and onClickDecline. The name
 * and info views are looked up by id but never written.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.GroupInviteActivity;
import com.syvirio.todaywork.R;

public class ActivityGroupInviteBindingImpl extends ActivityGroupInviteBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each id to its slot. mapBindings places each view it finds at that slot, and slot 0 is
    // the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.groupInvite_name_textView, 1);
    sViewsWithIds.put(R.id.groupInvite_info_textView, 2);
    sViewsWithIds.put(R.id.groupInvite_agree_button, 3);
    sViewsWithIds.put(R.id.groupInvite_decline_button, 4);
  }

  public ActivityGroupInviteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus four views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ActivityGroupInviteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2],
        (TextView) bindings[3], (TextView) bindings[4]);
    // The root's layout tag is cleared and replaced with this binding by setRootTag, then
    // invalidateAll schedules the first bind.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * 0x1 is the only flag bit. It starts set so that the first pass runs.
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
    // variableId is not read. Because instanceof is false for null, a null variable returns false.
    if (variable instanceof GroupInviteActivity) {
      setActivity((GroupInviteActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setActivity(@Nullable GroupInviteActivity activity) {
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

  /** The layout's onClick handlers: join and decline to the activity. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    final GroupInviteActivity activity = mActivity;
    // With no activity the pass ends after clearing the flag, leaving any existing listeners on
    // the buttons.
    if (activity == null) return;
    // The listeners capture the activity read in this pass; a later setActivity replaces them on
    // the next pass.
    groupInviteAgreeButton.setOnClickListener(v -> activity.onClickAgree());
    groupInviteDeclineButton.setOnClickListener(v -> activity.onClickDecline());
  }
}
