/*
 * Declares typed references to the alarm game setting layout's views and two variable slots, the
 * screen and the game view model. A subclass finds the views, passes them in constructor order and
 * implements both setters. The static inflate and bind methods hand the
 * activity_alarm_game_setting layout id and the default component to the data binding library.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.AlarmGameSettingActivity;
import com.syvirio.todaywork.R;

import viewmodel.AlarmGameViewModel;

/**
 * Holds the views of the activity_alarm_game_setting layout (difficulty, type, count, preview) and
 * its variables, the screen and the game's view model.
 */
public abstract class ActivityAlarmGameSettingBinding extends ViewDataBinding {
  /**
   * The three difficulty labels stand for levels 0, 1 and 2. The implementation selects the one
   * equal to the view model's value, so any other value selects none.
   */
  @NonNull public final TextView alarmGameSettingEasyTextView;
  @NonNull public final TextView alarmGameSettingNormalTextView;
  @NonNull public final TextView alarmGameSettingHardTextView;
  /**
   * The implementation rebuilds these texts from format strings whenever the type or count
   * LiveData changes.
   */
  @NonNull public final TextView alarmGameSettingTypeTextView;
  @NonNull public final TextView alarmGameSettingCountTextView;
  /**
   * The binding never touches the preview grid or the progress bar; only the preview button gets a
   * click listener.
   */
  @NonNull public final GridLayout alarmGameSettingPreviewGridLayout;
  @NonNull public final View alarmGameSettingProgressBar;
  @NonNull public final View alarmGameSettingPreviewButton;

  /**
   * Both are null until the setters run, and the implementation draws nothing while either is
   * null.
   */
  @Nullable protected AlarmGameSettingActivity mActivity;
  @Nullable protected AlarmGameViewModel mVm;

  /**
   * The parameter order must match the implementation's casts of slots 1 to 8.
   */
  protected ActivityAlarmGameSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alarmGameSettingEasyTextView, TextView alarmGameSettingNormalTextView, TextView alarmGameSettingHardTextView,
      TextView alarmGameSettingTypeTextView, TextView alarmGameSettingCountTextView,
      GridLayout alarmGameSettingPreviewGridLayout, View alarmGameSettingProgressBar, View alarmGameSettingPreviewButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmGameSettingEasyTextView = alarmGameSettingEasyTextView;
    this.alarmGameSettingNormalTextView = alarmGameSettingNormalTextView;
    this.alarmGameSettingHardTextView = alarmGameSettingHardTextView;
    this.alarmGameSettingTypeTextView = alarmGameSettingTypeTextView;
    this.alarmGameSettingCountTextView = alarmGameSettingCountTextView;
    this.alarmGameSettingPreviewGridLayout = alarmGameSettingPreviewGridLayout;
    this.alarmGameSettingProgressBar = alarmGameSettingProgressBar;
    this.alarmGameSettingPreviewButton = alarmGameSettingPreviewButton;
  }

  public abstract void setActivity(@Nullable AlarmGameSettingActivity activity);

  public abstract void setVm(@Nullable AlarmGameViewModel vm);

  @Nullable
  public AlarmGameSettingActivity getActivity() {
    return mActivity;
  }

  @Nullable
  public AlarmGameViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityAlarmGameSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityAlarmGameSettingBinding>inflateInternal(inflater, R.layout.activity_alarm_game_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAlarmGameSettingBinding bind(@NonNull View view) {
    return (ActivityAlarmGameSettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_alarm_game_setting);
  }
}
