/*
 * Finds the six views of activity_work_lock and wires them to vm and activity. Either setter
 * stores its value, sets the single dirty bit and requests a rebind. executeBindings clears the
 * bit, returns unless both variables are present, and then sets the four click listeners. The
 * first time a lifecycle owner exists, it also starts observing vm's focus date for the title
 * text. The title's tag records that observation, so later passes never add a second observer.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.syvirio.todaywork.R;

public class ActivityWorkLockBindingImpl extends ActivityWorkLockBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot. Slot 0 is the root, so mapBindings is given 7 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.workLock_back_button, 1);
    sViewsWithIds.put(R.id.workLock_title_textView, 2);
    sViewsWithIds.put(R.id.workLock_today_button, 3);
    sViewsWithIds.put(R.id.workLock_save_button, 4);
    sViewsWithIds.put(R.id.workLock_weekView, 5);
    sViewsWithIds.put(R.id.workLock_calendarViewPager, 6);
  }

  public ActivityWorkLockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ActivityWorkLockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (android.widget.TextView) bindings[1],
        (android.widget.TextView) bindings[2],
        (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[4],
        (com.syvirio.todaywork.view.WeekView) bindings[5],
        (com.syvirio.todaywork.view.CalendarViewPager) bindings[6]);
    // The root's tag is cleared before setRootTag attaches this binding, and invalidateAll
    // schedules the first pass.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * One bit covers both variables and any full invalidation.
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
    // The binding compiler would give each variable a BR id; they are matched by type here.
    if (variable instanceof viewmodel.WorkLockViewModel) {
      setVm((viewmodel.WorkLockViewModel) variable);
      return true;
    }
    if (variable instanceof com.syvirio.todaywork.WorkLockActivity) {
      setActivity((com.syvirio.todaywork.WorkLockActivity) variable);
      return true;
    }
    // Anything else, null included, is refused with false, because variables are matched only by
    // their type.
    return false;
  }

  @Override
  public void setVm(@Nullable viewmodel.WorkLockViewModel vm) {
    this.mVm = vm;
    synchronized (this) {
      // Set under the lock that executeBindings clears under, so a change made during a pass still
      // leaves a pass pending.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setActivity(@Nullable com.syvirio.todaywork.WorkLockActivity activity) {
    this.mActivity = activity;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // vm's live focus date is followed by the observer set up in executeBindings, never through
    // this method.
    return false;
  }

  /** The layout's handlers: back, today, save and the month title to the activity (with vm's focus and today); the title follows vm.focusDateTime. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The bit is cleared before the variables are read. A setter that races with the pass
      // re-marks the binding instead of being lost.
      mDirtyFlags = 0;
    }
    final viewmodel.WorkLockViewModel vm = mVm;
    final com.syvirio.todaywork.WorkLockActivity activity = mActivity;
    // With either variable missing, no listener is set or replaced, and the title keeps whatever
    // it showed before.
    if (activity == null || vm == null) return;
    workLockBackButton.setOnClickListener(v -> activity.onClickBack());
    // The focus and today values are read when the button is tapped, not when binding, so the
    // activity always gets the current focus.
    workLockTodayButton.setOnClickListener(v -> activity.onClickToday(vm.getFocusDateTime().getValue(), vm.getTodayDateTime()));
    workLockSaveButton.setOnClickListener(v -> activity.onClickSave());
    // Like the today button, the title hands over the focus value as it is at the moment of the
    // tap.
    workLockTitleTextView.setOnClickListener(v -> activity.onClickDateTitle(vm.getFocusDateTime().getValue()));
    // The tag marks that the title already observes, so rebinds skip this step. While no lifecycle
    // owner exists, the tag stays null and a later pass tries again.
    if (workLockTitleTextView.getTag() == null && getLifecycleOwner() != null) {
      workLockTitleTextView.setTag(vm);
      // Every focus change rewrites the title as the focus value's toString with the pattern
      // yyyy.MM.
      vm.getFocusDateTime().observe(getLifecycleOwner(), focus -> workLockTitleTextView.setText(focus.toString("yyyy.MM")));
    }
  }
}
