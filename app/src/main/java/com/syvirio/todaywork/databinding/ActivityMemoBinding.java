/*
 * Exposes the memo editor's views: the text field and image preview; the all-day, date and time
 * controls; the alarm and label lists; the to-do switch; the weekly, work, daily, monthly, yearly
 * and lunar repeat controls with their end-date labels; the colour, link and attachment buttons;
 * the delete row; and the banner ad slot. It also holds the editor activity and the memo view
 * model, whose setters the subclass implements. Instances come from inflate or bind on
 * activity_memo, and all views are copied into these fields once, at construction.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.MemoActivity;

import viewmodel.SlidingTabMemoViewModel;

/** Holds the views of the activity_memo layout and its variables: the activity (click handlers) and vm (the memo being written). */
public abstract class ActivityMemoBinding extends ViewDataBinding {
  /**
   * Typed text flows back to the view model through a watcher the subclass adds. The subclass
   * rewrites the field only when the model's text differs from it.
   */
  @NonNull public final android.widget.EditText memoInputMemoEditText;
  /**
   * Hidden while the model has no image URI; otherwise it shows the image at that URI.
   */
  @NonNull public final android.widget.ImageView memoInputImagePreviewImageView;
  @NonNull public final androidx.appcompat.widget.SwitchCompat memoAllDaySwitch;
  @NonNull public final android.widget.TextView memoDateTextView;
  /**
   * Hidden for all-day memos.
   */
  @NonNull public final android.widget.TextView memoStartTimeTextView;
  @NonNull public final android.widget.TextView memoEndDateTextView;
  /**
   * Hidden when the memo is all-day or has no end date.
   */
  @NonNull public final android.widget.TextView memoEndTimeTextView;
  /**
   * A TextView despite its name; clicking it calls the activity's onClickAlarm.
   */
  @NonNull public final android.widget.TextView memoAlarmLayout;
  @NonNull public final androidx.recyclerview.widget.RecyclerView memoInputAlarmListRecyclerView;
  @NonNull public final android.widget.TextView memoLabelLayout;
  @NonNull public final androidx.recyclerview.widget.RecyclerView memoLabelRecyclerView;
  /**
   * Reflects vm.isDo(), and a click writes the checked state back through vm.setDo.
   */
  @NonNull public final androidx.appcompat.widget.SwitchCompat memoTodoSwitch;
  @NonNull public final android.widget.TextView memoRepeatWeekTextView;
  @NonNull public final androidx.recyclerview.widget.RecyclerView memoRepeatWeekRecyclerView;
  /**
   * One of six end-date labels that all show the same repeat-end text and call the same click
   * handler.
   */
  @NonNull public final android.widget.TextView memoRepeatWeekEndDate;
  @NonNull public final androidx.recyclerview.widget.RecyclerView memoRepeatWorkRecyclerView;
  @NonNull public final android.widget.TextView memoRepeatWorkEndDate;
  /**
   * A click turns it back off unless the memo is all-day.
   */
  @NonNull public final androidx.appcompat.widget.SwitchCompat memoRepeatDaySwitch;
  @NonNull public final androidx.constraintlayout.widget.ConstraintLayout memoRepeatDayLayout;
  /**
   * The mode picker ranges from 1 to 2 and decides whether the month picker (mode 1) or the year
   * picker (mode 2) is shown.
   */
  @NonNull public final com.syvirio.todaywork.view.SettableNumberPicker memoRepeatDayModePicker;
  @NonNull public final com.syvirio.todaywork.view.SettableNumberPicker memoRepeatDayMonthPicker;
  @NonNull public final com.syvirio.todaywork.view.SettableNumberPicker memoRepeatDayYearPicker;
  @NonNull public final android.widget.TextView memoRepeatDayEndDate;
  @NonNull public final android.widget.TextView memoRepeatMonthEndDate;
  @NonNull public final android.widget.TextView memoRepeatYearEndDate;
  @NonNull public final android.widget.LinearLayout memoRepeatLunarLayout;
  @NonNull public final android.widget.CheckBox memoRepeatLunarCheckBox;
  @NonNull public final android.widget.TextView memoRepeatLunarEndDate;
  @NonNull public final android.widget.Button memoTextColorButton;
  @NonNull public final android.widget.Button memoBackgroundColorButton;
  @NonNull public final android.widget.TextView memoUrlTextView;
  @NonNull public final android.widget.Button memoImageButton;
  @NonNull public final android.widget.Button memoAttachButton;
  /**
   * Hidden when the view model reports the memo as new.
   */
  @NonNull public final android.widget.TextView memoDeleteLayout;
  @NonNull public final android.widget.FrameLayout memoAdContainerLayout;
  @NonNull public final com.kakao.adfit.ads.ba.BannerAdView memoBottomAdKakaoAdView;

  /**
   * Both variables stay null until set, and the subclass binds nothing until both are present.
   */
  @Nullable protected MemoActivity mActivity;
  @Nullable protected SlidingTabMemoViewModel mVm;

  /**
   * Reads views[1] to views[36] in the order of the subclass's id table, so the array needs 37
   * entries. Slot 0, the root, is not stored. Any view whose class differs from its field's type
   * fails its cast here.
   */
  protected ActivityMemoBinding(Object _bindingComponent, View _root, int _localFieldCount, Object[] views) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memoInputMemoEditText = (android.widget.EditText) views[1];
    this.memoInputImagePreviewImageView = (android.widget.ImageView) views[2];
    this.memoAllDaySwitch = (androidx.appcompat.widget.SwitchCompat) views[3];
    this.memoDateTextView = (android.widget.TextView) views[4];
    this.memoStartTimeTextView = (android.widget.TextView) views[5];
    this.memoEndDateTextView = (android.widget.TextView) views[6];
    this.memoEndTimeTextView = (android.widget.TextView) views[7];
    this.memoAlarmLayout = (android.widget.TextView) views[8];
    this.memoInputAlarmListRecyclerView = (androidx.recyclerview.widget.RecyclerView) views[9];
    this.memoLabelLayout = (android.widget.TextView) views[10];
    this.memoLabelRecyclerView = (androidx.recyclerview.widget.RecyclerView) views[11];
    this.memoTodoSwitch = (androidx.appcompat.widget.SwitchCompat) views[12];
    this.memoRepeatWeekTextView = (android.widget.TextView) views[13];
    this.memoRepeatWeekRecyclerView = (androidx.recyclerview.widget.RecyclerView) views[14];
    this.memoRepeatWeekEndDate = (android.widget.TextView) views[15];
    this.memoRepeatWorkRecyclerView = (androidx.recyclerview.widget.RecyclerView) views[16];
    this.memoRepeatWorkEndDate = (android.widget.TextView) views[17];
    this.memoRepeatDaySwitch = (androidx.appcompat.widget.SwitchCompat) views[18];
    this.memoRepeatDayLayout = (androidx.constraintlayout.widget.ConstraintLayout) views[19];
    this.memoRepeatDayModePicker = (com.syvirio.todaywork.view.SettableNumberPicker) views[20];
    this.memoRepeatDayMonthPicker = (com.syvirio.todaywork.view.SettableNumberPicker) views[21];
    this.memoRepeatDayYearPicker = (com.syvirio.todaywork.view.SettableNumberPicker) views[22];
    this.memoRepeatDayEndDate = (android.widget.TextView) views[23];
    this.memoRepeatMonthEndDate = (android.widget.TextView) views[24];
    this.memoRepeatYearEndDate = (android.widget.TextView) views[25];
    this.memoRepeatLunarLayout = (android.widget.LinearLayout) views[26];
    this.memoRepeatLunarCheckBox = (android.widget.CheckBox) views[27];
    this.memoRepeatLunarEndDate = (android.widget.TextView) views[28];
    this.memoTextColorButton = (android.widget.Button) views[29];
    this.memoBackgroundColorButton = (android.widget.Button) views[30];
    this.memoUrlTextView = (android.widget.TextView) views[31];
    this.memoImageButton = (android.widget.Button) views[32];
    this.memoAttachButton = (android.widget.Button) views[33];
    this.memoDeleteLayout = (android.widget.TextView) views[34];
    this.memoAdContainerLayout = (android.widget.FrameLayout) views[35];
    this.memoBottomAdKakaoAdView = (com.kakao.adfit.ads.ba.BannerAdView) views[36];
  }

  /**
   * Implementations also request a rebind. setVm also subscribes to the model's LiveData when a
   * lifecycle owner is set.
   */
  public abstract void setActivity(@Nullable MemoActivity activity);

  public abstract void setVm(@Nullable SlidingTabMemoViewModel vm);

  @Nullable
  public MemoActivity getActivity() {
    return mActivity;
  }

  @Nullable
  public SlidingTabMemoViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityMemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityMemoBinding>inflateInternal(inflater, R.layout.activity_memo, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMemoBinding bind(@NonNull View view) {
    return (ActivityMemoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_memo);
  }
}
