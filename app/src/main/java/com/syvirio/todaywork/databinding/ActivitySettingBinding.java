/*
 * Declares the settings screen's views and its two variables for data binding. The subclass casts
 * each mapped slot, passes the views to this constructor in the order listed and implements the
 * setters. The rows are text views whose clicks go to the activity, and two switches hold the app
 * font and today-notification settings. The day and shift views form the notification preview, and
 * a frame hosts the calendar sub-page. Only a bind factory is offered, so the layout is bound from
 * a view that is already inflated.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.SettingActivity;
import com.syvirio.todaywork.view.WorkTypeTextView;

import kb.SettingViewModel;

/**
 * Holds the views of the activity_setting layout (the settings rows, today's and tomorrow's
 * shift for the notification preview, the container of the sub-pages) and its variables:
 * activity, whose onClick... handlers the rows call, and vm.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  /**
   * Day and shift views come in pairs, 1 then 2; nothing in this binding writes to them.
   */
  @NonNull public final TextView settingTodayNotificationDay1TextView;
  @NonNull public final WorkTypeTextView settingTodayNotificationWorkType1TextView;
  @NonNull public final TextView settingTodayNotificationDay2TextView;
  @NonNull public final WorkTypeTextView settingTodayNotificationWorkType2TextView;
  /**
   * Its clicks call the view model's setTodayNotification with the switch's new state.
   */
  @NonNull public final Switch settingTodayNotificationSwitch;
  /**
   * Its checked state is set from the stored font choice on each rebind, and its clicks go to the
   * activity.
   */
  @NonNull public final Switch settingAppFontSwitch;
  @NonNull public final TextView settingLanguageTextView;
  @NonNull public final TextView settingCountryTextView;
  @NonNull public final TextView settingCurrencyTextView;
  @NonNull public final TextView settingDarkModeTextView;
  @NonNull public final TextView settingStartScreenTextView;
  @NonNull public final TextView settingCalendarTextView;
  @NonNull public final TextView settingWidgetTextView;
  @NonNull public final TextView settingAskTextView;
  @NonNull public final TextView settingLabTextView;
  @NonNull public final TextView settingResetHolidayTextView;
  @NonNull public final TextView settingInitTextView;
  @NonNull public final TextView settingVersionTextView;
  @NonNull public final TextView settingPrivacyTextView;
  @NonNull public final TextView settingOpenSourceTextView;
  /**
   * The binding adds no child to this container.
   */
  @NonNull public final FrameLayout settingCalendarSettingContainer;

  /**
   * These fields carry no nullability mark, but the subclass treats null as unset and skips
   * binding.
   */
  @Bindable
  protected SettingActivity mActivity;

  @Bindable
  protected SettingViewModel mVm;

  /**
   * Parameter order must match slots 1 to 21 of the subclass's id table, or a cast there fails.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView settingTodayNotificationDay1TextView,
      WorkTypeTextView settingTodayNotificationWorkType1TextView,
      TextView settingTodayNotificationDay2TextView,
      WorkTypeTextView settingTodayNotificationWorkType2TextView,
      Switch settingTodayNotificationSwitch,
      Switch settingAppFontSwitch,
      TextView settingLanguageTextView,
      TextView settingCountryTextView,
      TextView settingCurrencyTextView,
      TextView settingDarkModeTextView,
      TextView settingStartScreenTextView,
      TextView settingCalendarTextView,
      TextView settingWidgetTextView,
      TextView settingAskTextView,
      TextView settingLabTextView,
      TextView settingResetHolidayTextView,
      TextView settingInitTextView,
      TextView settingVersionTextView,
      TextView settingPrivacyTextView,
      TextView settingOpenSourceTextView,
      FrameLayout settingCalendarSettingContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingTodayNotificationDay1TextView = settingTodayNotificationDay1TextView;
    this.settingTodayNotificationWorkType1TextView = settingTodayNotificationWorkType1TextView;
    this.settingTodayNotificationDay2TextView = settingTodayNotificationDay2TextView;
    this.settingTodayNotificationWorkType2TextView = settingTodayNotificationWorkType2TextView;
    this.settingTodayNotificationSwitch = settingTodayNotificationSwitch;
    this.settingAppFontSwitch = settingAppFontSwitch;
    this.settingLanguageTextView = settingLanguageTextView;
    this.settingCountryTextView = settingCountryTextView;
    this.settingCurrencyTextView = settingCurrencyTextView;
    this.settingDarkModeTextView = settingDarkModeTextView;
    this.settingStartScreenTextView = settingStartScreenTextView;
    this.settingCalendarTextView = settingCalendarTextView;
    this.settingWidgetTextView = settingWidgetTextView;
    this.settingAskTextView = settingAskTextView;
    this.settingLabTextView = settingLabTextView;
    this.settingResetHolidayTextView = settingResetHolidayTextView;
    this.settingInitTextView = settingInitTextView;
    this.settingVersionTextView = settingVersionTextView;
    this.settingPrivacyTextView = settingPrivacyTextView;
    this.settingOpenSourceTextView = settingOpenSourceTextView;
    this.settingCalendarSettingContainer = settingCalendarSettingContainer;
  }

  public abstract void setActivity(@Nullable SettingActivity activity);

  public abstract void setVm(@Nullable SettingViewModel vm);

  @Nullable
  public SettingActivity getActivity() {
    return mActivity;
  }

  @Nullable
  public SettingViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View view) {
    // The view must come from the activity_setting layout; no inflate factory is declared.
    return (ActivitySettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_setting);
  }
}
