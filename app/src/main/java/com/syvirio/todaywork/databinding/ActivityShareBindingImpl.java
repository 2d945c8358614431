/*
 * Wires the share screen's use and co-work buttons once both a ShareViewModel and a ShareActivity
 * are set. Each setter sets its bit in mDirtyFlags and requests a rebind. executeBindings then
 * clears the flags and installs listeners that read the mode, share data and company only when
 * clicked, so later LiveData changes reach the activity without another rebind.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.ShareActivity;

import kb.ShareViewModel;

public class ActivityShareBindingImpl extends ActivityShareBinding {

  /**
   * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so the
   * five views take slots 1 to 5, which is why six slots are requested.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.share_title_textView, 1);
    sViewsWithIds.put(R.id.share_company_textView, 2);
    sViewsWithIds.put(R.id.share_groups_textView, 3);
    sViewsWithIds.put(R.id.share_use_button, 4);
    sViewsWithIds.put(R.id.share_cowork_button, 5);
  }

  public ActivityShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActivityShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2],
        (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Bit 0x1 is vm and bit 0x2 is activity. Starting at 0x3 marks both as pending, so the first
   * rebind runs. Example: after invalidateAll, setVm then setActivity leaves 0x1 | 0x2 = 0x3.
   */
  private long mDirtyFlags = 0x3L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x3L;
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
    // The variable id is not consulted; the argument's type alone picks the setter. Any other type
    // is refused with false.
    if (variable instanceof ShareViewModel) {
      setVm((ShareViewModel) variable);
      return true;
    }
    if (variable instanceof ShareActivity) {
      setActivity((ShareActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(@Nullable ShareViewModel vm) {
    this.mVm = vm;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setActivity(@Nullable ShareActivity activity) {
    this.mActivity = activity;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /** The layout's onClick handlers: use and co-work to the activity with the view model's mode and data. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    final ShareViewModel vm = mVm;
    final ShareActivity activity = mActivity;
    // With either variable still null, no listener is attached. The flags are already cleared, so
    // the next setter call triggers a fresh attempt.
    if (vm == null || activity == null) return;
    shareUseButton.setOnClickListener(v -> activity.onClickUseButton(mode(vm), vm.getShareData().getValue(), vm.getCompany().getValue()));
    shareCoworkButton.setOnClickListener(v -> activity.onClickCoWorkButton(mode(vm), vm.getShareData().getValue(), vm.getCompany().getValue()));
  }

  private static int mode(ShareViewModel vm) {
    // A LiveData with no value yet gives null. That null is read as SHARE_DATA instead of being
    // unboxed, which would throw a NullPointerException.
    Integer mode = vm.getMode().getValue();
    return mode == null ? ShareActivity.SHARE_DATA : mode;
  }
}
