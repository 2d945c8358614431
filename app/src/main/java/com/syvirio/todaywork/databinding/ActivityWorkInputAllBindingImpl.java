/*
 * Wires activity_work_input_all to a WorkInputAllActivity. setActivity stores the activity and
 * sets the single dirty bit. The next executeBindings clears the bits and installs nine click
 * listeners that call the activity. The first time a lifecycle owner is present, it also registers
 * three LiveData observers that drive the start-date bar, the start date text and the repeat/free
 * buttons. mDirtyFlags is read and written under the instance lock, and mObserving keeps the
 * observers from being registered twice.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.R;

public class ActivityWorkInputAllBindingImpl extends ActivityWorkInputAllBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root; the other views are found by their ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.workInput_back_button, 1);
    sViewsWithIds.put(R.id.workInput_title_textView, 2);
    sViewsWithIds.put(R.id.workInput_today_button, 3);
    sViewsWithIds.put(R.id.workInput_save_button, 4);
    sViewsWithIds.put(R.id.workInputAll_group_layout, 5);
    sViewsWithIds.put(R.id.workInputAll_groupStart_textView, 6);
    sViewsWithIds.put(R.id.workInputAll_repeat_button, 7);
    sViewsWithIds.put(R.id.workInputAll_free_button, 8);
    sViewsWithIds.put(R.id.workInputAll_editWork_button, 9);
    sViewsWithIds.put(R.id.workInputAll_startDate_layout, 10);
    sViewsWithIds.put(R.id.workInput_startDate_textView, 11);
    sViewsWithIds.put(R.id.workInputAll_startDateCancel_button, 12);
    sViewsWithIds.put(R.id.workInput_startDateSave_button, 13);
    sViewsWithIds.put(R.id.workInputAll_work_recyclerView, 14);
    sViewsWithIds.put(R.id.workInputAll_pattern_recyclerView, 15);
    sViewsWithIds.put(R.id.workInput_workTypes_recyclerView, 16);
    sViewsWithIds.put(R.id.workInput_fragment_container, 17);
  }

  public ActivityWorkInputAllBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eighteen slots: the root at 0 and the seventeen ids at 1 to 17; the private constructor's
    // casts follow this order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
  }

  private ActivityWorkInputAllBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (android.widget.TextView) bindings[1],
        (android.widget.TextView) bindings[2],
        (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[4],
        (android.widget.LinearLayout) bindings[5],
        (android.widget.TextView) bindings[6],
        (android.widget.Button) bindings[7],
        (android.widget.Button) bindings[8],
        (android.widget.Button) bindings[9],
        (android.widget.LinearLayout) bindings[10],
        (android.widget.TextView) bindings[11],
        (android.widget.Button) bindings[12],
        (android.widget.Button) bindings[13],
        (androidx.recyclerview.widget.RecyclerView) bindings[14],
        (androidx.recyclerview.widget.RecyclerView) bindings[15],
        (androidx.recyclerview.widget.RecyclerView) bindings[16],
        (android.widget.FrameLayout) bindings[17]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Bit 0x1 is the only flag in use; it starts set so the first pass runs.
   */
  private long mDirtyFlags = 0x1L;
  /**
   * Becomes true once the observers are registered and never goes back.
   */
  private boolean mObserving;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, which comes to the same thing here since 0x1 is the only bit.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit means a pass is due.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Null or another type returns false and keeps the current activity.
    if (variable instanceof com.syvirio.todaywork.WorkInputAllActivity) {
      setActivity((com.syvirio.todaywork.WorkInputAllActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setActivity(@Nullable com.syvirio.todaywork.WorkInputAllActivity activity) {
    this.mActivity = activity;
    synchronized (this) {
      // Set even when the same activity is passed again, so every call schedules a pass.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * The layout's handlers, each to the activity's onClick... method; the start-date bar shows
   * while isDateSelectMode is on; the selected group's start date (startDate) and its mode
   * (getIsPattern of cursorPosition: the pressed one of repeating / day by day) follow the screen.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before mActivity is read, so a setActivity that lands during the pass sets the bit
      // again and gets its own pass.
      mDirtyFlags = 0;
    }
    final com.syvirio.todaywork.WorkInputAllActivity activity = mActivity;
    // With no activity, the buttons keep their old listeners and no observers are added.
    if (activity == null) return;
    workInputBackButton.setOnClickListener(v -> activity.onClickBack());
    workInputTodayButton.setOnClickListener(v -> activity.onClickToday());
    workInputSaveButton.setOnClickListener(v -> activity.onClickSave());
    workInputAllGroupStartTextView.setOnClickListener(v -> activity.onClickStartDate());
    workInputAllRepeatButton.setOnClickListener(v -> activity.onClickPatternButton(true));
    workInputAllFreeButton.setOnClickListener(v -> activity.onClickPatternButton(false));
    workInputAllEditWorkButton.setOnClickListener(v -> activity.onClickEditWork());
    workInputAllStartDateCancelButton.setOnClickListener(v -> activity.onClickCancelStartDate());
    workInputStartDateSaveButton.setOnClickListener(v -> activity.onClickSaveStartDate());
    // If no lifecycle owner is set yet, observing waits for a later pass; the listeners above are
    // still installed every time.
    if (!mObserving && getLifecycleOwner() != null) {
      mObserving = true;
      // The observers are tied to the activity seen at registration; a later setActivity with a
      // different activity replaces the listeners but not these observers.
      activity.isDateSelectMode().observe(getLifecycleOwner(), on ->
          workInputAllStartDateLayout.setVisibility(Boolean.TRUE.equals(on) ? View.VISIBLE : View.GONE));
      activity.getStartDate().observe(getLifecycleOwner(), text -> workInputAllGroupStartTextView.setText(text));
      activity.getCursorPosition().observe(getLifecycleOwner(), position -> {
        // A null position is treated as 0, and getIsPattern picks the pressed button: true selects
        // Repeat at alpha 1 and dims Free to 0.5, false does the reverse.
        boolean isPattern = activity.getIsPattern(position == null ? 0 : position);
        workInputAllRepeatButton.setSelected(isPattern);
        workInputAllFreeButton.setSelected(!isPattern);
        workInputAllRepeatButton.setAlpha(isPattern ? 1f : 0.5f);
        workInputAllFreeButton.setAlpha(isPattern ? 0.5f : 1f);
      });
    }
  }
}
