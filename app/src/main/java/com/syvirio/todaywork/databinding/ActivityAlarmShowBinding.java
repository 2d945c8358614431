/*
 * Declares the typed view fields of the ringing-alarm screen and its single activity variable, and
 * leaves setActivity and the binding logic to a subclass. The constructor takes views already
 * found in the layout and stores each in a final field, so they stay fixed for the binding's life.
 * There are two entry points: inflate creates the views from R.layout.activity_alarm_show, and
 * bind wraps a view that already holds that layout. Both use DataBindingUtil's default component.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.AlarmShowActivity;
import com.syvirio.todaywork.R;
import com.syvirio.todaywork.view.WorkTypeTextView;

/**
 * Holds the views of the activity_alarm_show layout (the ringing alarm): clock, date, work type,
 * label, cheer, the sound-failed notice, the snooze buttons and the quit button. Variable: activity.
 */
public abstract class ActivityAlarmShowBinding extends ViewDataBinding {
  @NonNull public final View alarmShowAnimationView;
  @NonNull public final View alarmShowFailLayout;
  @NonNull public final WorkTypeTextView alarmShowWorktypeTextView;
  @NonNull public final View alarmShowSnooze5Layout;
  @NonNull public final View alarmShowSnooze10Layout;
  @NonNull public final TextView alarmShowAmpmTextView;
  @NonNull public final TextView alarmShowTimeHourTextView;
  @NonNull public final TextView alarmShowTimeMinuteTextView;
  @NonNull public final TextView alarmShowDateTextView;
  @NonNull public final TextView alarmShowLabelTextView;
  @NonNull public final TextView alarmShowCommentTextView;
  @NonNull public final View alarmShowQuitButton;

  /**
   * Written by the subclass's setActivity and read when it binds; getActivity returns it as is,
   * which is null until it is set.
   */
  @Bindable
  protected AlarmShowActivity mActivity;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the views must arrive in this order
   * because the subclass passes them by slot number.
   */
  protected ActivityAlarmShowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View alarmShowAnimationView, View alarmShowFailLayout, WorkTypeTextView alarmShowWorktypeTextView,
      View alarmShowSnooze5Layout, View alarmShowSnooze10Layout, TextView alarmShowAmpmTextView,
      TextView alarmShowTimeHourTextView, TextView alarmShowTimeMinuteTextView, TextView alarmShowDateTextView,
      TextView alarmShowLabelTextView, TextView alarmShowCommentTextView, View alarmShowQuitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmShowAnimationView = alarmShowAnimationView;
    this.alarmShowFailLayout = alarmShowFailLayout;
    this.alarmShowWorktypeTextView = alarmShowWorktypeTextView;
    this.alarmShowSnooze5Layout = alarmShowSnooze5Layout;
    this.alarmShowSnooze10Layout = alarmShowSnooze10Layout;
    this.alarmShowAmpmTextView = alarmShowAmpmTextView;
    this.alarmShowTimeHourTextView = alarmShowTimeHourTextView;
    this.alarmShowTimeMinuteTextView = alarmShowTimeMinuteTextView;
    this.alarmShowDateTextView = alarmShowDateTextView;
    this.alarmShowLabelTextView = alarmShowLabelTextView;
    this.alarmShowCommentTextView = alarmShowCommentTextView;
    this.alarmShowQuitButton = alarmShowQuitButton;
  }

  public abstract void setActivity(@Nullable AlarmShowActivity activity);

  @Nullable
  public AlarmShowActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityAlarmShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The returned binding already has its views in these fields; with attachToRoot false the root
    // is not added to the given parent.
    return ViewDataBinding.<ActivityAlarmShowBinding>inflateInternal(inflater, R.layout.activity_alarm_show, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAlarmShowBinding bind(@NonNull View view) {
    // The result is cast to this type, so the view should come from activity_alarm_show.
    return (ActivityAlarmShowBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_alarm_show);
  }
}
