package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.AlarmShowActivity;
import com.syvirio.todaywork.R;
import com.syvirio.todaywork.view.WorkTypeTextView;

public class ActivityAlarmShowBindingImpl extends ActivityAlarmShowBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root; the others are found by their ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.alarmShow_animation_view, 1);
    sViewsWithIds.put(R.id.alarmShow_fail_layout, 2);
    sViewsWithIds.put(R.id.alarmShow_worktype_textView, 3);
    sViewsWithIds.put(R.id.alarmShow_snooze5_layout, 4);
    sViewsWithIds.put(R.id.alarmShow_snooze10_layout, 5);
    sViewsWithIds.put(R.id.alarmShow_ampm_textView, 6);
    sViewsWithIds.put(R.id.alarmShow_timeHour_textView, 7);
    sViewsWithIds.put(R.id.alarmShow_timeMinute_textView, 8);
    sViewsWithIds.put(R.id.alarmShow_date_textView, 9);
    sViewsWithIds.put(R.id.alarmShow_label_textView, 10);
    sViewsWithIds.put(R.id.alarmShow_comment_textView, 11);
    sViewsWithIds.put(R.id.alarmShow_quit_button, 12);
  }

  public ActivityAlarmShowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private ActivityAlarmShowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[1], (View) bindings[2], (WorkTypeTextView) bindings[3],
        (View) bindings[4], (View) bindings[5], (TextView) bindings[6], (TextView) bindings[7],
        (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11],
        (View) bindings[12]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setActivity(@Nullable AlarmShowActivity activity) {
    mActivity = activity;
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /** The layout's click bindings: snooze 5 and 10 minutes, and quit, go to the activity. */
  @Override
  protected void executeBindings() {
    final AlarmShowActivity activity = mActivity;
    if (activity == null) return;
    alarmShowSnooze5Layout.setOnClickListener(v -> activity.onClickSnooze(5));
    alarmShowSnooze10Layout.setOnClickListener(v -> activity.onClickSnooze(10));
    alarmShowQuitButton.setOnClickListener(v -> activity.onClickQuit());
  }
}
