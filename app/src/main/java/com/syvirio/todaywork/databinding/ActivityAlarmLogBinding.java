/*
 * Declares references to the alarm log layout's text view and exit button, which a subclass finds.
 * The static inflate and bind methods go through the data binding library with the
 * activity_alarm_log layout id and the default component.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.R;

/**
 * Holds the views of the activity_alarm_log layout: the alarm log text and the exit button. It has
 * no variables.
 */
public abstract class ActivityAlarmLogBinding extends ViewDataBinding {
  @NonNull
  public final TextView alarmLogMainTextView;
  @NonNull
  public final View alarmLogExitButton;

  /**
   * The text view comes first, then the button, matching the implementation's slots 1 and 2.
   */
  protected ActivityAlarmLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alarmLogMainTextView, View alarmLogExitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmLogMainTextView = alarmLogMainTextView;
    this.alarmLogExitButton = alarmLogExitButton;
  }

  /**
   * With attachToRoot true the inflated tree is added to root, as with LayoutInflater.
   */
  @NonNull
  public static ActivityAlarmLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityAlarmLogBinding>inflateInternal(inflater, R.layout.activity_alarm_log, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAlarmLogBinding bind(@NonNull View view) {
    return (ActivityAlarmLogBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_alarm_log);
  }
}
