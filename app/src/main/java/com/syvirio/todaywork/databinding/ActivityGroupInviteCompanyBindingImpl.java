/*
 * Binds the company invite screen's activity to its agree and decline buttons. The root
 * FrameLayout serves as the container, and the owner line is only looked up. setActivity sets the
 * single dirty bit and requests a rebind. executeBindings then clears the bit and attaches
 * listeners that call onClickAgreeButton and onClickDeclineButton.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.GroupInviteCompanyActivity;
import com.syvirio.todaywork.R;

public class ActivityGroupInviteCompanyBindingImpl extends ActivityGroupInviteCompanyBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Only three ids are listed; the container needs none because it is the root, slot 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.groupInvite_owner_textView, 1);
    sViewsWithIds.put(R.id.groupInvite_agree_button, 2);
    sViewsWithIds.put(R.id.groupInvite_decline_button, 3);
  }

  public ActivityGroupInviteCompanyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root plus three views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivityGroupInviteCompanyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0] is the root view cast to FrameLayout, so the layout's root must be a
    // FrameLayout.
    super(bindingComponent, root, 0, (FrameLayout) bindings[0], (TextView) bindings[1],
        (TextView) bindings[2], (TextView) bindings[3]);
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
    if (variable instanceof GroupInviteCompanyActivity) {
      setActivity((GroupInviteCompanyActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setActivity(@Nullable GroupInviteCompanyActivity activity) {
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

  /** The layout's onClick handlers: agree and decline to the activity. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    final GroupInviteCompanyActivity activity = mActivity;
    // With no activity the pass ends after clearing the flag, and no listener is attached or
    // removed.
    if (activity == null) return;
    // The listeners capture the activity read in this pass; a later setActivity replaces them on
    // the next pass.
    groupInviteAgreeButton.setOnClickListener(v -> activity.onClickAgreeButton());
    groupInviteDeclineButton.setOnClickListener(v -> activity.onClickDeclineButton());
  }
}
