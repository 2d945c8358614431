/*
 * Declares the binding for the activity_work_input_all screen: seventeen views found by id, kept
 * as public final fields, and a bindable WorkInputAllActivity in mActivity. The subclass uses the
 * activity to set click handlers on the back, today, save, start-date, repeat, free and edit-work
 * buttons and on the start-date cancel and save buttons. It also observes the activity to show the
 * start-date bar, the start date text and the repeat/free selection. The title, group layout,
 * three RecyclerViews and fragment container are not bound and are left to the activity.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of the activity_work_input_all layout and its variable, the screen
 * (WorkInputAllActivity).
 */
public abstract class ActivityWorkInputAllBinding extends ViewDataBinding {
  @NonNull public final TextView workInputBackButton;
  @NonNull public final TextView workInputTitleTextView;
  @NonNull public final TextView workInputTodayButton;
  @NonNull public final TextView workInputSaveButton;
  @NonNull public final LinearLayout workInputAllGroupLayout;
  /**
   * Its text follows the activity's start date, and a tap calls onClickStartDate.
   */
  @NonNull public final TextView workInputAllGroupStartTextView;
  /**
   * Selected and fully opaque when the current position is a pattern, otherwise at half alpha;
   * workInputAllFreeButton is the mirror image.
   */
  @NonNull public final Button workInputAllRepeatButton;
  @NonNull public final Button workInputAllFreeButton;
  @NonNull public final Button workInputAllEditWorkButton;
  /**
   * Visible only while the activity's isDateSelectMode value is TRUE.
   */
  @NonNull public final LinearLayout workInputAllStartDateLayout;
  @NonNull public final TextView workInputStartDateTextView;
  @NonNull public final Button workInputAllStartDateCancelButton;
  @NonNull public final Button workInputStartDateSaveButton;
  /**
   * The three RecyclerViews get no adapter or data from the binding.
   */
  @NonNull public final RecyclerView workInputAllWorkRecyclerView;
  @NonNull public final RecyclerView workInputAllPatternRecyclerView;
  @NonNull public final RecyclerView workInputWorkTypesRecyclerView;
  @NonNull public final FrameLayout workInputFragmentContainer;

  /**
   * Set through setActivity and read by the subclass on every binding pass.
   */
  @Bindable
  protected com.syvirio.todaywork.WorkInputAllActivity mActivity;

  protected ActivityWorkInputAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView workInputBackButton, TextView workInputTitleTextView, TextView workInputTodayButton,
      TextView workInputSaveButton, LinearLayout workInputAllGroupLayout, TextView workInputAllGroupStartTextView,
      Button workInputAllRepeatButton, Button workInputAllFreeButton, Button workInputAllEditWorkButton,
      LinearLayout workInputAllStartDateLayout, TextView workInputStartDateTextView,
      Button workInputAllStartDateCancelButton, Button workInputStartDateSaveButton,
      RecyclerView workInputAllWorkRecyclerView, RecyclerView workInputAllPatternRecyclerView,
      RecyclerView workInputWorkTypesRecyclerView, FrameLayout workInputFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.workInputBackButton = workInputBackButton;
    this.workInputTitleTextView = workInputTitleTextView;
    this.workInputTodayButton = workInputTodayButton;
    this.workInputSaveButton = workInputSaveButton;
    this.workInputAllGroupLayout = workInputAllGroupLayout;
    this.workInputAllGroupStartTextView = workInputAllGroupStartTextView;
    this.workInputAllRepeatButton = workInputAllRepeatButton;
    this.workInputAllFreeButton = workInputAllFreeButton;
    this.workInputAllEditWorkButton = workInputAllEditWorkButton;
    this.workInputAllStartDateLayout = workInputAllStartDateLayout;
    this.workInputStartDateTextView = workInputStartDateTextView;
    this.workInputAllStartDateCancelButton = workInputAllStartDateCancelButton;
    this.workInputStartDateSaveButton = workInputStartDateSaveButton;
    this.workInputAllWorkRecyclerView = workInputAllWorkRecyclerView;
    this.workInputAllPatternRecyclerView = workInputAllPatternRecyclerView;
    this.workInputWorkTypesRecyclerView = workInputWorkTypesRecyclerView;
    this.workInputFragmentContainer = workInputFragmentContainer;
  }

  public abstract void setActivity(@Nullable com.syvirio.todaywork.WorkInputAllActivity activity);

  @Nullable
  public com.syvirio.todaywork.WorkInputAllActivity getActivity() {
    return mActivity;
  }
}
