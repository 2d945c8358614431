/*
 * Implements the setting screen's binding. It finds eight views by id, routes their clicks to the
 * screen, and keeps the difficulty, type and count texts in step with the view model's LiveData.
 * Observers are attached once a view model and a lifecycle owner are both present, whichever
 * arrives last. Any change reruns the whole pass, which redraws all three texts from their current
 * values, not only the one that changed.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.syvirio.todaywork.AlarmGameSettingActivity;
import com.syvirio.todaywork.R;

import java.util.Arrays;

import game.AlarmGameType;
import viewmodel.AlarmGameViewModel;

public class ActivityAlarmGameSettingBindingImpl extends ActivityAlarmGameSettingBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root; the others are found by their ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.alarmGameSetting_easy_textView, 1);
    sViewsWithIds.put(R.id.alarmGameSetting_normal_textView, 2);
    sViewsWithIds.put(R.id.alarmGameSetting_hard_textView, 3);
    sViewsWithIds.put(R.id.alarmGameSetting_type_textView, 4);
    sViewsWithIds.put(R.id.alarmGameSetting_count_textView, 5);
    sViewsWithIds.put(R.id.alarmGameSetting_preview_gridLayout, 6);
    sViewsWithIds.put(R.id.alarmGameSetting_progressBar, 7);
    sViewsWithIds.put(R.id.alarmGameSetting_preview_button, 8);
  }

  public ActivityAlarmGameSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root at 0 and the eight ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private ActivityAlarmGameSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
        (TextView) bindings[4], (TextView) bindings[5], (GridLayout) bindings[6], (View) bindings[7], (View) bindings[8]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private boolean mDirty = true;
  /**
   * Set once the observers are attached; while it is true, further calls to observe add none.
   */
  private boolean mObserving = false;

  @Override
  public void invalidateAll() {
    mDirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variable instanceof AlarmGameSettingActivity) {
      setActivity((AlarmGameSettingActivity) variable);
      return true;
    }
    if (variable instanceof AlarmGameViewModel) {
      setVm((AlarmGameViewModel) variable);
      return true;
    }
    return false;
  }

  /**
   * When the owner is set after the view model, this call is what starts observation.
   */
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    observe();
  }

  @Override
  public void setVm(@Nullable AlarmGameViewModel vm) {
    mVm = vm;
    observe();
    invalidateAll();
  }

  /** The texts follow the view model's LiveData while the lifecycle owner is active. */
  private void observe() {
    final AlarmGameViewModel vm = mVm;
    LifecycleOwner owner = getLifecycleOwner();
    // All three conditions must hold. The first call that finds both a view model and an owner
    // attaches the observers.
    if (vm == null || owner == null || mObserving) return;
    mObserving = true;
    for (LiveData<?> data : Arrays.asList(vm.getDifficult(), vm.getType(), vm.getCount())) {
      // The value is ignored. Each change marks the binding dirty and runs executeBindings at once
      // through executePendingBindings.
      data.observe(owner, value -> {
        mDirty = true;
        executePendingBindings();
      });
    }
  }

  /** The layout's clicks: difficulty, type, count and preview go to the screen. */
  @Override
  public void setActivity(@Nullable final AlarmGameSettingActivity activity) {
    mActivity = activity;
    if (activity != null) {
      // The 0, 1 and 2 passed here are the levels that executeBindings tests to pick the selected
      // label.
      alarmGameSettingEasyTextView.setOnClickListener(v -> activity.onClickDifficult(0));
      alarmGameSettingNormalTextView.setOnClickListener(v -> activity.onClickDifficult(1));
      alarmGameSettingHardTextView.setOnClickListener(v -> activity.onClickDifficult(2));
      alarmGameSettingTypeTextView.setOnClickListener(v -> activity.onClickType());
      alarmGameSettingCountTextView.setOnClickListener(v -> activity.onClickCount());
      alarmGameSettingPreviewButton.setOnClickListener(v -> activity.onClickPreview());
    }
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    mDirty = false;
    final AlarmGameSettingActivity activity = mActivity;
    final AlarmGameViewModel vm = mVm;
    // Nothing is drawn until both are set; the invalidateAll in each setter brings a later pass.
    if (activity == null || vm == null) return;
    // The value is unboxed into an int, so difficulty must already hold a value when this runs, or
    // the pass throws.
    int difficult = vm.getDifficult().getValue();
    alarmGameSettingEasyTextView.setSelected(difficult == 0);
    alarmGameSettingNormalTextView.setSelected(difficult == 1);
    alarmGameSettingHardTextView.setSelected(difficult == 2);
    // The type value goes through AlarmGameType.fromInt to a title string resource, whose text
    // fills the type format string.
    alarmGameSettingTypeTextView.setText(activity.getString(R.string.alarm_game_setting_type,
        activity.getString(AlarmGameType.Companion.fromInt(vm.getType().getValue()).getTitle())));
    alarmGameSettingCountTextView.setText(activity.getString(R.string.alarm_game_setting_count, vm.getCount().getValue()));
  }
}
