/*
 * Binds the settings screen. An id table puts its 21 views in slots 1 to 21, and the constructor
 * casts them in that order. The two setters mark a dirty bit and request a rebind. executeBindings
 * attaches a handler to each row, reads the font setting into its switch and routes the
 * notification switch to the view model; it does nothing until both variables are set. The
 * currency and dark mode handlers read the current value at click time, not at bind time.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.SettingActivity;
import com.syvirio.todaywork.data.manager.ConfigManager;
import com.syvirio.todaywork.view.WorkTypeTextView;

import kb.SettingViewModel;
import util.AppConfig;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

  /**
   * Slot numbers must match the cast order in the constructor; a mismatch there throws a
   * ClassCastException.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.setting_todayNotification_day1_textView, 1);
    sViewsWithIds.put(R.id.setting_todayNotification_workType1_textView, 2);
    sViewsWithIds.put(R.id.setting_todayNotification_day2_textView, 3);
    sViewsWithIds.put(R.id.setting_todayNotification_workType2_textView, 4);
    sViewsWithIds.put(R.id.setting_todayNotification_switch, 5);
    sViewsWithIds.put(R.id.setting_appFont_switch, 6);
    sViewsWithIds.put(R.id.setting_language_textView, 7);
    sViewsWithIds.put(R.id.setting_country_textView, 8);
    sViewsWithIds.put(R.id.setting_currency_textView, 9);
    sViewsWithIds.put(R.id.setting_darkMode_textView, 10);
    sViewsWithIds.put(R.id.setting_startScreen_textView, 11);
    sViewsWithIds.put(R.id.setting_calendar_textView, 12);
    sViewsWithIds.put(R.id.setting_widget_textView, 13);
    sViewsWithIds.put(R.id.setting_ask_textView, 14);
    sViewsWithIds.put(R.id.setting_lab_textView, 15);
    sViewsWithIds.put(R.id.setting_resetHoliday_textView, 16);
    sViewsWithIds.put(R.id.setting_init_textView, 17);
    sViewsWithIds.put(R.id.setting_version_textView, 18);
    sViewsWithIds.put(R.id.setting_privacy_textView, 19);
    sViewsWithIds.put(R.id.setting_openSource_textView, 20);
    sViewsWithIds.put(R.id.setting_calendarSetting_container, 21);
  }

  public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Twenty-two slots: the root at 0 plus the 21 ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
  }

  private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (TextView) bindings[1],
        (WorkTypeTextView) bindings[2],
        (TextView) bindings[3],
        (WorkTypeTextView) bindings[4],
        (Switch) bindings[5],
        (Switch) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[8],
        (TextView) bindings[9],
        (TextView) bindings[10],
        (TextView) bindings[11],
        (TextView) bindings[12],
        (TextView) bindings[13],
        (TextView) bindings[14],
        (TextView) bindings[15],
        (TextView) bindings[16],
        (TextView) bindings[17],
        (TextView) bindings[18],
        (TextView) bindings[19],
        (TextView) bindings[20],
        (FrameLayout) bindings[21]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Only bit 1 is used. It starts set so the first rebind runs, and any nonzero value means
   * bindings are pending.
   */
  private long mDirtyFlags = 0x1L;

  @Override
  public void invalidateAll() {
    // The flags are touched only under this object's lock, so the setters' marking and the
    // clearing in executeBindings do not interleave.
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The binding compiler would give each variable a BR id; they are told apart by type here.
    if (variable instanceof SettingActivity) {
      setActivity((SettingActivity) variable);
      return true;
    }
    if (variable instanceof SettingViewModel) {
      setVm((SettingViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setActivity(@Nullable SettingActivity activity) {
    this.mActivity = activity;
    synchronized (this) {
      // OR-ing the only bit has the same effect as invalidateAll, because no other bit exists.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setVm(@Nullable SettingViewModel vm) {
    this.mVm = vm;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * The layout's handlers: each row to the activity's onClick..., the currency and theme rows with
   * the current value, the font switch to onCheckAppFontSwitch and the notification switch to the
   * view model (only changes the user makes; the switches show the stored values).
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before the listeners are attached, so a set made during this pass still leaves a
      // rebind pending.
      mDirtyFlags = 0;
    }
    final SettingActivity activity = mActivity;
    final SettingViewModel vm = mVm;
    // If either variable is null, the rows keep any listeners from an earlier rebind.
    if (activity == null || vm == null) return;
    settingLanguageTextView.setOnClickListener(v -> activity.onClickLanguage());
    settingCountryTextView.setOnClickListener(v -> activity.onClickCountry());
    // AppConfig.currency is read at click time, so a change made after binding is still passed on.
    settingCurrencyTextView.setOnClickListener(v -> activity.onClickCurrency(AppConfig.currency));
    settingDarkModeTextView.setOnClickListener(v -> activity.onClickDarkMode(ConfigManager.INSTANCE.getDarkMode()));
    settingStartScreenTextView.setOnClickListener(v -> activity.onClickStartScreen());
    settingCalendarTextView.setOnClickListener(v -> activity.onClickCalendarSetting());
    settingWidgetTextView.setOnClickListener(v -> activity.onClickWidgetSetting());
    settingAskTextView.setOnClickListener(v -> activity.onClickAskSetting());
    settingLabTextView.setOnClickListener(v -> activity.onClickLab());
    settingResetHolidayTextView.setOnClickListener(v -> activity.onClickResetHoliday());
    settingInitTextView.setOnClickListener(v -> activity.onClickInit());
    settingVersionTextView.setOnClickListener(v -> activity.onClickVersion());
    settingPrivacyTextView.setOnClickListener(v -> activity.onClickPrivacy());
    settingOpenSourceTextView.setOnClickListener(v -> activity.onClickOpenSource());
    // Set before its listener is replaced; since it is a click listener, setChecked does not run
    // it and so does not call the activity.
    settingAppFontSwitch.setChecked(ConfigManager.INSTANCE.isAppFont());
    settingAppFontSwitch.setOnClickListener(v -> activity.onCheckAppFontSwitch(settingAppFontSwitch.isChecked()));
    // Passes the state after the click has toggled the switch, e.g. true when the user turns it
    // on.
    settingTodayNotificationSwitch.setOnClickListener(v -> vm.setTodayNotification(settingTodayNotificationSwitch.isChecked()));
  }
}
