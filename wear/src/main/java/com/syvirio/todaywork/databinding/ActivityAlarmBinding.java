/*
 * Abstract data binding for the activity_alarm layout. Callers get it from one of the static
 * inflate or bind factories and then read the public view fields directly. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_alarm, and the
 * data binding mapper picks the concrete subclass from the layout tag on the root view. The layout
 * declares no variables, so nothing needs to be set after inflation.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.syvirio.todaywork.R;

/**
 * Holds the views of the activity_alarm layout (the mirrored alarm). The view fields are set once in the constructor and are never null.
 */
public abstract class ActivityAlarmBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The layout's root view, which the implementation takes from slot 0 of the mapped views.
   */
  @NonNull
  public final android.widget.FrameLayout alarmRootInsetLayout;

  @NonNull
  public final android.widget.TextView alarmWorkTypeTextView;

  @NonNull
  public final android.widget.TextView alarmMeridiemTextView;

  @NonNull
  public final android.widget.TextView alarmHourTextView;

  @NonNull
  public final android.widget.TextView alarmSeparateTextView;

  @NonNull
  public final android.widget.TextView alarmMinuteTextView;

  @NonNull
  public final android.widget.TextView alarmMemoTextView;

  @NonNull
  public final android.widget.TextView alarmCloseButton;

  @NonNull
  public final android.widget.TextView alarmSnoozeButton;

  /**
   * Only a generated subclass calls this, passing views it has already found and cast in slot
   * order. _localFieldCount is the number of observable fields the base class tracks, and the
   * subclass passes 0.
   */
  protected ActivityAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout alarmRootInsetLayout,
      TextView alarmWorkTypeTextView,
      TextView alarmMeridiemTextView,
      TextView alarmHourTextView,
      TextView alarmSeparateTextView,
      TextView alarmMinuteTextView,
      TextView alarmMemoTextView,
      TextView alarmCloseButton,
      TextView alarmSnoozeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmRootInsetLayout = alarmRootInsetLayout;
    this.alarmWorkTypeTextView = alarmWorkTypeTextView;
    this.alarmMeridiemTextView = alarmMeridiemTextView;
    this.alarmHourTextView = alarmHourTextView;
    this.alarmSeparateTextView = alarmSeparateTextView;
    this.alarmMinuteTextView = alarmMinuteTextView;
    this.alarmMemoTextView = alarmMemoTextView;
    this.alarmCloseButton = alarmCloseButton;
    this.alarmSnoozeButton = alarmSnoozeButton;
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the component registered through DataBindingUtil.setDefaultComponent, or null when none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters, and a null root gives none.
    return ViewDataBinding.<ActivityAlarmBinding>inflateInternal(inflater, R.layout.activity_alarm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<ActivityAlarmBinding>inflateInternal(inflater, R.layout.activity_alarm, null, false, component);
  }

  @NonNull
  public static ActivityAlarmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlarmBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was inflated from activity_alarm without data binding; the mapper reads
    // the layout tag on that view to choose the implementation.
    return (ActivityAlarmBinding)bind(component, view, R.layout.activity_alarm);
  }
}
