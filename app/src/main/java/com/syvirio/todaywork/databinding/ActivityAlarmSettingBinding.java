/*
 * Declares typed references to the alarm setting layout's views and two variable slots for the
 * screen and its view model. The views are three time pickers, two lists, a label field, three
 * toggles, a volume bar and several text and plain views. A subclass passes the views to the
 * protected constructor in declaration order and implements setActivity and setVm. The getters
 * return what those setters last stored, and null before. The static inflate and bind methods hand
 * the activity_alarm_setting layout id and the default component to the data binding library.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvirio.todaywork.AlarmSettingActivity;
import com.syvirio.todaywork.R;
import com.syvirio.todaywork.view.TimeNumberPicker;

import kb.AlarmSettingViewModel;

/**
 * Holds the views of the activity_alarm_setting layout (time pickers, work types, weekdays, label,
 * sound, volume, vibration, auto-end, game, delete) and its variables, the screen and its view model.
 */
public abstract class ActivityAlarmSettingBinding extends ViewDataBinding {
  /**
   * The time is split over three pickers: meridiem, hour and minute.
   */
  @NonNull public final TimeNumberPicker alarmSettingMeridiemNumberPicker;
  @NonNull public final TimeNumberPicker alarmSettingHourNumberPicker;
  @NonNull public final TimeNumberPicker alarmSettingMinuteNumberPicker;
  /**
   * Both lists are RecyclerViews, so they show nothing until an adapter is set on them.
   */
  @NonNull public final RecyclerView alarmSettingWorkTypeRecyclerView;
  @NonNull public final TextView alarmSettingAllWorkTypeButton;
  @NonNull public final RecyclerView alarmSettingWeekRecyclerView;
  @NonNull public final EditText alarmSettingLabelEditText;
  /**
   * The three toggles are typed as CompoundButton, so any checkable button the layout uses fits,
   * and their state is read through isChecked.
   */
  @NonNull public final CompoundButton alarmSettingSoundSwitch;
  @NonNull public final TextView alarmSettingRingtoneTextView;
  /**
   * A SeekBar; nothing in this class sets its range or progress.
   */
  @NonNull public final SeekBar alarmSettingVolumeSeekBar;
  @NonNull public final CompoundButton alarmSettingVibrateSwitch;
  @NonNull public final TextView alarmSettingWillEndTextView;
  @NonNull public final CompoundButton alarmSettingGameSwitch;
  @NonNull public final TextView alarmSettingGameTextView;
  /**
   * Typed as a plain View, as is the delete button, so only View methods such as setVisibility or
   * setOnClickListener apply through these fields without a cast.
   */
  @NonNull public final View alarmSettingGameRedDotView;
  @NonNull public final View alarmSettingDeleteButton;

  @Nullable protected AlarmSettingActivity mActivity;
  @Nullable protected AlarmSettingViewModel mVm;

  /**
   * The parameter order follows the fields, and a subclass must supply the views in exactly this
   * order.
   */
  protected ActivityAlarmSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TimeNumberPicker alarmSettingMeridiemNumberPicker, TimeNumberPicker alarmSettingHourNumberPicker,
      TimeNumberPicker alarmSettingMinuteNumberPicker, RecyclerView alarmSettingWorkTypeRecyclerView,
      TextView alarmSettingAllWorkTypeButton, RecyclerView alarmSettingWeekRecyclerView,
      EditText alarmSettingLabelEditText, CompoundButton alarmSettingSoundSwitch,
      TextView alarmSettingRingtoneTextView, SeekBar alarmSettingVolumeSeekBar,
      CompoundButton alarmSettingVibrateSwitch, TextView alarmSettingWillEndTextView,
      CompoundButton alarmSettingGameSwitch, TextView alarmSettingGameTextView, View alarmSettingGameRedDotView,
      View alarmSettingDeleteButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmSettingMeridiemNumberPicker = alarmSettingMeridiemNumberPicker;
    this.alarmSettingHourNumberPicker = alarmSettingHourNumberPicker;
    this.alarmSettingMinuteNumberPicker = alarmSettingMinuteNumberPicker;
    this.alarmSettingWorkTypeRecyclerView = alarmSettingWorkTypeRecyclerView;
    this.alarmSettingAllWorkTypeButton = alarmSettingAllWorkTypeButton;
    this.alarmSettingWeekRecyclerView = alarmSettingWeekRecyclerView;
    this.alarmSettingLabelEditText = alarmSettingLabelEditText;
    this.alarmSettingSoundSwitch = alarmSettingSoundSwitch;
    this.alarmSettingRingtoneTextView = alarmSettingRingtoneTextView;
    this.alarmSettingVolumeSeekBar = alarmSettingVolumeSeekBar;
    this.alarmSettingVibrateSwitch = alarmSettingVibrateSwitch;
    this.alarmSettingWillEndTextView = alarmSettingWillEndTextView;
    this.alarmSettingGameSwitch = alarmSettingGameSwitch;
    this.alarmSettingGameTextView = alarmSettingGameTextView;
    this.alarmSettingGameRedDotView = alarmSettingGameRedDotView;
    this.alarmSettingDeleteButton = alarmSettingDeleteButton;
  }

  /**
   * Abstract, so the subclass decides what storing the screen or the view model wires up; until
   * then the getters return null.
   */
  public abstract void setActivity(@Nullable AlarmSettingActivity activity);

  public abstract void setVm(@Nullable AlarmSettingViewModel vm);

  @Nullable
  public AlarmSettingActivity getActivity() {
    return mActivity;
  }

  @Nullable
  public AlarmSettingViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot true the inflated tree is added to root, as with LayoutInflater.
   */
  @NonNull
  public static ActivityAlarmSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityAlarmSettingBinding>inflateInternal(inflater, R.layout.activity_alarm_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAlarmSettingBinding bind(@NonNull View view) {
    return (ActivityAlarmSettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_alarm_setting);
  }
}
