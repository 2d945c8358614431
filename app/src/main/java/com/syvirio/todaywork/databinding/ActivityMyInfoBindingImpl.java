/*
 * Fills the my-info screen from a MyInfoViewModel and routes taps to MyInfoActivity. setVm and
 * setActivity store their value, set the single dirty bit and request a rebind. executeBindings
 * later clears the bit, subscribes to the view model's name, sign-in type and id observables,
 * copies their values into the text views and attaches click listeners. A change to any of those
 * observables comes back through onFieldChange, which marks the binding dirty again so the next
 * pass rereads all three.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.MyInfoActivity;
import com.syvirio.todaywork.R;

import viewmodel.MyInfoViewModel;

public class ActivityMyInfoBindingImpl extends ActivityMyInfoBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.myInfo_name_textView, 1);
    sViewsWithIds.put(R.id.myInfo_type_textView, 2);
    sViewsWithIds.put(R.id.myInfo_id_textView, 3);
    sViewsWithIds.put(R.id.myInfo_backup_button, 4);
    sViewsWithIds.put(R.id.myInfo_selection_bold_textView, 5);
    sViewsWithIds.put(R.id.myInfo_signOut_button, 6);
    sViewsWithIds.put(R.id.myInfo_delete_button, 7);
  }

  public ActivityMyInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses eight slots. Index 0 is the root, and indices 1 to 7 hold the views listed in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private ActivityMyInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count of 3 matches the three observables that executeBindings registers under ids 0, 1
    // and 2.
    super(bindingComponent, root, 3, (TextView) bindings[1], (TextView) bindings[2],
        (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5],
        (TextView) bindings[6], (TextView) bindings[7]);
    // The root's tag is cleared before setRootTag so the root can carry this binding instead of
    // its layout tag.
    root.setTag(null);
    setRootTag(root);
    // Starts with the dirty bit set, so the first pass binds whatever vm and activity hold by
    // then.
    invalidateAll();
  }

  /**
   * One bit covers everything, so any change rebinds all texts and listeners, never a subset.
   */
  private long mDirtyFlags = 0x1L;

  @Override
  public void invalidateAll() {
    // The lock pairs with the read in hasPendingBindings and the clear in executeBindings.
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
    // Dispatch goes by the value's runtime type, and variableId is never read. A null value
    // matches neither branch and returns false, so clearing vm needs a direct setVm(null).
    if (variable instanceof MyInfoViewModel) {
      setVm((MyInfoViewModel) variable);
      return true;
    }
    if (variable instanceof MyInfoActivity) {
      setActivity((MyInfoActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(@Nullable MyInfoViewModel vm) {
    this.mVm = vm;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setActivity(@Nullable MyInfoActivity activity) {
    this.mActivity = activity;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  /** A change of vm's name, sign-in type or id shows again. */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Returning true tells the base class the change was handled and a rebind should be scheduled.
    return true;
  }

  /** The texts from vm's fields; the clicks to the activity's onClick... handlers. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The bit is cleared before reading, so a field change that arrives during this pass sets it
      // again and schedules another pass.
      mDirtyFlags = 0;
    }
    final MyInfoViewModel vm = mVm;
    // With no vm, the texts keep whatever they last showed.
    if (vm != null) {
      // Registration comes before the reads, so a later change to any of the three observables
      // reaches onFieldChange.
      updateRegistration(0, vm.getName());
      updateRegistration(1, vm.getRegType());
      updateRegistration(2, vm.getUserId());
      myInfoNameTextView.setText(vm.getName().get());
      myInfoTypeTextView.setText(vm.getRegType().get());
      myInfoIdTextView.setText(vm.getUserId().get());
    }
    final MyInfoActivity activity = mActivity;
    // Without an activity, the listeners stay as they are. Each later pass with an activity
    // replaces them with lambdas that capture the current one.
    if (activity == null) return;
    myInfoNameTextView.setOnClickListener(v -> activity.onClickName());
    myInfoBackupButton.setOnClickListener(v -> activity.onClickBackUp());
    myInfoSignOutButton.setOnClickListener(v -> activity.onClickSignOut());
    myInfoDeleteButton.setOnClickListener(v -> activity.onClickUserDelete());
  }
}
