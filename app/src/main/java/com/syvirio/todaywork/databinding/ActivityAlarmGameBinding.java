/*
 * Declares typed references to the alarm game layout's views and two variable slots, the screen
 * and its view model, and leaves the binding logic to a subclass. The static inflate and bind
 * methods hand the activity_alarm_game layout id and the default binding component to the data
 * binding library. The subclass finds each view, passes them to the protected constructor in a
 * fixed order and implements both setters. The getters return what the setters last stored, and
 * null before either is called.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvirio.todaywork.AlarmGameActivity;
import com.syvirio.todaywork.R;

import viewmodel.AlarmGameViewModel;

/**
 * Holds the views of the activity_alarm_game layout (clock, question indicator, the number pad,
 * sentence and tile panels, the ad area) and its variables, the screen and the game's view model.
 */
public abstract class ActivityAlarmGameBinding extends ViewDataBinding {
  /**
   * Declared as a plain View, like the close image and several panels, so only View methods are
   * available through these fields without a cast.
   */
  @NonNull public final View alarmGameRootLayout;
  @NonNull public final TextView alarmGameMeridiemTextView;
  @NonNull public final TextView alarmGameHourTextView;
  @NonNull public final TextView alarmGameMinuteTextView;
  @NonNull public final TextView alarmGameDateTextView;
  @NonNull public final View alarmGameCloseImageView;
  /**
   * The binding sets no adapter or layout manager on this RecyclerView.
   */
  @NonNull public final RecyclerView alarmGameQuestionIndicatorRecyclerView;
  @NonNull public final TextView alarmGameQuestionTextView;
  @NonNull public final View alarmGameQuestionColorView;
  @NonNull public final ImageView alarmGameQuestionStickerImageView;
  @NonNull public final View alarmGameCalculateLayout;
  @NonNull public final TextView alarmGameCalculateQuestionTextView;
  @NonNull public final TextView alarmGameCalculateAnswerTextView;
  /**
   * Declared as a ViewGroup because the implementation walks its children to attach listeners to
   * them. Each child's tag decides which screen method a click calls.
   */
  @NonNull public final ViewGroup alarmGameNumPadLayout;
  @NonNull public final View alarmGameWriteLayout;
  @NonNull public final TextView alarmGameWriteQuestionTextView;
  /**
   * The binding attaches no text watcher or two-way binding to this EditText.
   */
  @NonNull public final EditText alarmGameAnswerEditText;
  @NonNull public final View alarmGameTileLayout;
  /**
   * Five row containers, numbered 1 to 5 by name. No binding code adds children to them.
   */
  @NonNull public final LinearLayout alarmGame1LineLayout;
  @NonNull public final LinearLayout alarmGame2LineLayout;
  @NonNull public final LinearLayout alarmGame3LineLayout;
  @NonNull public final LinearLayout alarmGame4LineLayout;
  @NonNull public final LinearLayout alarmGame5LineLayout;
  /**
   * Declared as a ViewGroup, so children can be added to it; the touch layout beside it is only a
   * View.
   */
  @NonNull public final ViewGroup alarmGameAdLayout;
  @NonNull public final View alarmGameAdTouchLayout;

  /**
   * Protected so the subclass setters can write them; both stay null until setActivity or setVm
   * runs.
   */
  @Nullable protected AlarmGameActivity mActivity;
  @Nullable protected AlarmGameViewModel mVm;

  /**
   * The view parameters follow the field order. The implementation's casts of slots 1 to 25 must
   * match it, or a view lands in the wrong field or fails its cast.
   */
  protected ActivityAlarmGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View alarmGameRootLayout,
      TextView alarmGameMeridiemTextView,
      TextView alarmGameHourTextView,
      TextView alarmGameMinuteTextView,
      TextView alarmGameDateTextView,
      View alarmGameCloseImageView,
      RecyclerView alarmGameQuestionIndicatorRecyclerView,
      TextView alarmGameQuestionTextView,
      View alarmGameQuestionColorView,
      ImageView alarmGameQuestionStickerImageView,
      View alarmGameCalculateLayout,
      TextView alarmGameCalculateQuestionTextView,
      TextView alarmGameCalculateAnswerTextView,
      ViewGroup alarmGameNumPadLayout,
      View alarmGameWriteLayout,
      TextView alarmGameWriteQuestionTextView,
      EditText alarmGameAnswerEditText,
      View alarmGameTileLayout,
      LinearLayout alarmGame1LineLayout,
      LinearLayout alarmGame2LineLayout,
      LinearLayout alarmGame3LineLayout,
      LinearLayout alarmGame4LineLayout,
      LinearLayout alarmGame5LineLayout,
      ViewGroup alarmGameAdLayout,
      View alarmGameAdTouchLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmGameRootLayout = alarmGameRootLayout;
    this.alarmGameMeridiemTextView = alarmGameMeridiemTextView;
    this.alarmGameHourTextView = alarmGameHourTextView;
    this.alarmGameMinuteTextView = alarmGameMinuteTextView;
    this.alarmGameDateTextView = alarmGameDateTextView;
    this.alarmGameCloseImageView = alarmGameCloseImageView;
    this.alarmGameQuestionIndicatorRecyclerView = alarmGameQuestionIndicatorRecyclerView;
    this.alarmGameQuestionTextView = alarmGameQuestionTextView;
    this.alarmGameQuestionColorView = alarmGameQuestionColorView;
    this.alarmGameQuestionStickerImageView = alarmGameQuestionStickerImageView;
    this.alarmGameCalculateLayout = alarmGameCalculateLayout;
    this.alarmGameCalculateQuestionTextView = alarmGameCalculateQuestionTextView;
    this.alarmGameCalculateAnswerTextView = alarmGameCalculateAnswerTextView;
    this.alarmGameNumPadLayout = alarmGameNumPadLayout;
    this.alarmGameWriteLayout = alarmGameWriteLayout;
    this.alarmGameWriteQuestionTextView = alarmGameWriteQuestionTextView;
    this.alarmGameAnswerEditText = alarmGameAnswerEditText;
    this.alarmGameTileLayout = alarmGameTileLayout;
    this.alarmGame1LineLayout = alarmGame1LineLayout;
    this.alarmGame2LineLayout = alarmGame2LineLayout;
    this.alarmGame3LineLayout = alarmGame3LineLayout;
    this.alarmGame4LineLayout = alarmGame4LineLayout;
    this.alarmGame5LineLayout = alarmGame5LineLayout;
    this.alarmGameAdLayout = alarmGameAdLayout;
    this.alarmGameAdTouchLayout = alarmGameAdTouchLayout;
  }

  /**
   * The implementation stores the screen and, when it is not null, wires the number pad keys to
   * it.
   */
  public abstract void setActivity(@Nullable AlarmGameActivity activity);

  /**
   * The implementation stores the view model and marks the binding dirty, but no view reads it.
   */
  public abstract void setVm(@Nullable AlarmGameViewModel vm);

  @Nullable
  public AlarmGameActivity getActivity() {
    return mActivity;
  }

  @Nullable
  public AlarmGameViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static ActivityAlarmGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityAlarmGameBinding>inflateInternal(inflater, R.layout.activity_alarm_game, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes a view already inflated from activity_alarm_game and casts the result to this type.
   */
  @NonNull
  public static ActivityAlarmGameBinding bind(@NonNull View view) {
    return (ActivityAlarmGameBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_alarm_game);
  }
}
