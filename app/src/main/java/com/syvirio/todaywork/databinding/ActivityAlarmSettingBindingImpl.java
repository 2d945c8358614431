/*
 * Binds the alarm editing screen in three directions: views come from the layout by slot, user
 * input goes through listeners to the activity or the view model, and the view model's LiveData
 * values are drawn back onto the views. Redrawing from data starts only when both the view model
 * and a lifecycle owner are set, because observe needs both before it registers. Each LiveData
 * change marks the binding dirty and runs executePendingBindings at once, which rewrites every
 * bound view from the current values. setActivity must also have run, since it creates the
 * listeners and executeBindings returns early without an activity.
 */
package com.syvirio.todaywork.databinding;

import android.media.RingtoneManager;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.syvirio.todaywork.AlarmSettingActivity;
import com.syvirio.todaywork.R;
import com.syvirio.todaywork.view.TimeNumberPicker;

import java.util.Arrays;

import game.AlarmGameType;
import kb.AlarmSettingViewModel;

public class ActivityAlarmSettingBindingImpl extends ActivityAlarmSettingBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root; the others are found by their ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.alarmSetting_meridiem_numberPicker, 1);
    sViewsWithIds.put(R.id.alarmSetting_hour_numberPicker, 2);
    sViewsWithIds.put(R.id.alarmSetting_minute_numberPicker, 3);
    sViewsWithIds.put(R.id.alarmSetting_workType_recyclerView, 4);
    sViewsWithIds.put(R.id.alarmSetting_allWorkType_button, 5);
    sViewsWithIds.put(R.id.alarmSetting_week_recyclerView, 6);
    sViewsWithIds.put(R.id.alarmSetting_label_editText, 7);
    sViewsWithIds.put(R.id.alarmSetting_sound_switch, 8);
    sViewsWithIds.put(R.id.alarmSetting_ringtone_textView, 9);
    sViewsWithIds.put(R.id.alarmSetting_volume_seekBar, 10);
    sViewsWithIds.put(R.id.alarmSetting_vibrate_switch, 11);
    sViewsWithIds.put(R.id.alarmSetting_willEnd_textView, 12);
    sViewsWithIds.put(R.id.alarmSetting_game_switch, 13);
    sViewsWithIds.put(R.id.alarmSetting_game_textView, 14);
    sViewsWithIds.put(R.id.alarmSetting_gameRedDot_view, 15);
    sViewsWithIds.put(R.id.alarmSetting_delete_button, 16);
  }

  public ActivityAlarmSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 17-slot array: slot 0 is the root and slots 1 to 16 are the views whose
    // ids sViewsWithIds lists; the private constructor then casts each slot to its field type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
  }

  private ActivityAlarmSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the base class's parameter order, so a new id added to sViewsWithIds
    // needs a matching slot and cast here; a wrong cast throws ClassCastException when the binding
    // is built.
    super(bindingComponent, root, 0, (TimeNumberPicker) bindings[1], (TimeNumberPicker) bindings[2],
        (TimeNumberPicker) bindings[3], (RecyclerView) bindings[4], (TextView) bindings[5], (RecyclerView) bindings[6],
        (EditText) bindings[7], (CompoundButton) bindings[8], (TextView) bindings[9], (SeekBar) bindings[10],
        (CompoundButton) bindings[11], (TextView) bindings[12], (CompoundButton) bindings[13], (TextView) bindings[14],
        (View) bindings[15], (View) bindings[16]);
    // Clears the tag mapBindings read from the root, then setRootTag ties this binding to the root
    // view.
    root.setTag(null);
    setRootTag(root);
    // The minute range 0..59 and the volume scale 0..100 are fixed before the first bind, so
    // executeBindings' minute setValue lands in range and the seek bar reports progress from 0 to
    // 100 to setVolume.
    alarmSettingMinuteNumberPicker.setMinValue(0);
    alarmSettingMinuteNumberPicker.setMaxValue(59);
    alarmSettingVolumeSeekBar.setMax(100);
    invalidateAll();
  }

  /**
   * True while the views lag behind the view model; it starts true so the first bind after
   * construction draws everything.
   */
  private boolean mDirty = true;
  /**
   * Becomes true once observers are registered, so observe adds them at most once however many
   * times setVm or setLifecycleOwner run.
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
    // variableId is not checked: the variable's type alone picks the setter, and any other type is
    // refused with false.
    if (variable instanceof AlarmSettingActivity) {
      setActivity((AlarmSettingActivity) variable);
      return true;
    }
    if (variable instanceof AlarmSettingViewModel) {
      setVm((AlarmSettingViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Observing needs an owner, so when the view model came first, setting the owner is the step
    // that starts observation.
    observe();
  }

  /** The layout's views follow the view model's LiveData while the lifecycle owner is active. */
  @Override
  public void setVm(@Nullable AlarmSettingViewModel vm) {
    mVm = vm;
    // observe runs before invalidateAll so that, with an owner already set, later LiveData changes
    // redraw the views as well.
    observe();
    invalidateAll();
  }

  private void observe() {
    final AlarmSettingViewModel vm = mVm;
    LifecycleOwner owner = getLifecycleOwner();
    // A missing view model or owner postpones registration until the other setter calls observe
    // again.
    if (vm == null || owner == null || mObserving) return;
    mObserving = true;
    // All twelve values share one callback, so a change to any one of them redraws the whole
    // screen, not just its own view.
    for (LiveData<?> data : Arrays.asList(vm.getHour(), vm.getMinute(), vm.getMeridiem(), vm.getLabel(), vm.getUri(),
        vm.isSound(), vm.isVibrate(), vm.getWillEnd(), vm.isGame(), vm.getGameType(), vm.getGameDifficult(),
        vm.getGameCount())) {
      data.observe(owner, value -> {
        mDirty = true;
        // Runs the bindings now instead of waiting for the next frame, so the views match the
        // value at the moment it is emitted.
        executePendingBindings();
      });
    }
  }

  /** The layout's listeners: pickers, switches and rows to the screen, typing and the volume bar to the view model. */
  @Override
  public void setActivity(@Nullable final AlarmSettingActivity activity) {
    mActivity = activity;
    if (activity != null) {
      alarmSettingHourNumberPicker.setOnValueChangedListener((picker, oldValue, newValue) -> activity.onValueChangedHour(oldValue, newValue));
      // mVm is read when the event fires rather than captured here, so a view model set after the
      // activity still receives minute and meridiem changes.
      alarmSettingMinuteNumberPicker.setOnValueChangedListener((picker, oldValue, newValue) -> { if (mVm != null) mVm.onValueChangedMinute(newValue); });
      alarmSettingMeridiemNumberPicker.setOnValueChangedListener((picker, oldValue, newValue) -> { if (mVm != null) mVm.onValueChangedMeridiem(newValue); });
      alarmSettingSoundSwitch.setOnCheckedChangeListener((button, checked) -> activity.onCheckSoundSwitch(checked));
      alarmSettingVibrateSwitch.setOnCheckedChangeListener((button, checked) -> activity.onCheckVibrateSwitch(checked));
      alarmSettingGameSwitch.setOnCheckedChangeListener((button, checked) -> activity.onClickAlarmGameSwitch(checked));
      alarmSettingRingtoneTextView.setOnClickListener(v -> activity.onClickRingtone(true));
      // The will-end value is read at click time and passed as is; with no view model the click
      // does nothing.
      alarmSettingWillEndTextView.setOnClickListener(v -> { if (mVm != null) activity.onClickWillEnd(mVm.getWillEnd().getValue()); });
      alarmSettingAllWorkTypeButton.setOnClickListener(v -> { if (mVm != null) activity.onClickAllDialog(mVm.getSelectedWorkTypeArray()); });
      alarmSettingGameTextView.setOnClickListener(v -> activity.onClickAlarmGame());
      alarmSettingDeleteButton.setOnClickListener(v -> activity.onClickDelete());
      alarmSettingLabelEditText.addTextChangedListener(new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override public void afterTextChanged(Editable s) {
          // Every edit reaches setLabel when a view model is set, including a setText made by
          // executeBindings.
          if (mVm != null) mVm.setLabel(s.toString());
        }
      });
      alarmSettingVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          // fromUser limits this to changes the user makes on the bar, so progress set in code
          // does not reach setVolume.
          if (fromUser && mVm != null) mVm.setVolume(progress);
        }
        @Override public void onStartTrackingTouch(SeekBar seekBar) {}
        @Override public void onStopTrackingTouch(SeekBar seekBar) {}
      });
    }
    // Redraws once so the views reflect the view model with the listeners in place.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Cleared first, so an early return below still leaves no binding pending.
    mDirty = false;
    final AlarmSettingActivity activity = mActivity;
    final AlarmSettingViewModel vm = mVm;
    // Nothing is drawn without both the activity, which supplies strings and resources, and the
    // view model.
    if (activity == null || vm == null) return;
    int hour = vm.getHour().getValue();
    // The hour range is the screen's (0..11 or 0..23); it may not be set yet when the first hour comes.
    if (alarmSettingHourNumberPicker.getMaxValue() < hour) alarmSettingHourNumberPicker.setMaxValue(23);
    alarmSettingHourNumberPicker.setValue(hour);
    alarmSettingMinuteNumberPicker.setValue(vm.getMinute().getValue());
    alarmSettingMeridiemNumberPicker.setValue(vm.getMeridiem().getValue());
    // Setting the text only when it differs stops setText from firing the watcher, which would
    // call setLabel and start another bind, and keeps the cursor where the user left it.
    if (!alarmSettingLabelEditText.getText().toString().equals(vm.getLabel().getValue())) alarmSettingLabelEditText.setText(vm.getLabel().getValue());
    alarmSettingSoundSwitch.setChecked(vm.isSound().getValue());
    alarmSettingVibrateSwitch.setChecked(vm.isVibrate().getValue());
    alarmSettingGameSwitch.setChecked(vm.isGame().getValue());
    Uri uri = vm.getUri().getValue();
    String ringtone = activity.getString(R.string.alarm_setting_basic_sound);
    if (uri != null) {
      // With no uri the basic sound name is shown; with a uri the ringtone's title is used, and if
      // the lookup throws a RuntimeException the uri's last path segment is shown instead.
      try {
        ringtone = RingtoneManager.getRingtone(activity, uri).getTitle(activity);
      } catch (RuntimeException e) {
        ringtone = uri.getLastPathSegment();
      }
    }
    alarmSettingRingtoneTextView.setText(activity.getString(R.string.alarm_setting_ringtone, ringtone));
    // The volume bar and the ringtone row can be used only while sound is on.
    alarmSettingVolumeSeekBar.setEnabled(vm.isSound().getValue());
    alarmSettingRingtoneTextView.setEnabled(vm.isSound().getValue());
    int willEnd = vm.getWillEnd().getValue();
    // willEnd 0 shows the not-set text; 1 fills the singular minute string; any other value, such
    // as 5, fills the plural string with 5; both minute forms are wrapped in time_after.
    alarmSettingWillEndTextView.setText(activity.getString(R.string.alarm_setting_will_end, willEnd == 0
        ? activity.getString(R.string.not_setting)
        : activity.getString(R.string.time_after, activity.getString(willEnd == 1 ? R.string.arg_minute : R.string.arg_minutes, willEnd))));
    String[] levels = activity.getResources().getStringArray(R.array.alarm_game_difficult);
    // The game type int goes through AlarmGameType.Companion.fromInt to reach its title resource,
    // and the difficulty is clamped into the levels array: with three levels, 7 picks index 2 and
    // -1 picks index 0.
    alarmSettingGameTextView.setText(activity.getString(R.string.alarm_setting_game,
        activity.getString(AlarmGameType.Companion.fromInt(vm.getGameType().getValue()).getTitle()),
        levels[Math.min(Math.max(vm.getGameDifficult().getValue(), 0), levels.length - 1)], vm.getGameCount().getValue()));
    alarmSettingGameTextView.setVisibility(vm.isGame().getValue() ? View.VISIBLE : View.GONE);
    // The delete button is hidden when isNew reports a new alarm and shown otherwise.
    alarmSettingDeleteButton.setVisibility(vm.isNew() ? View.GONE : View.VISIBLE);
  }
}
