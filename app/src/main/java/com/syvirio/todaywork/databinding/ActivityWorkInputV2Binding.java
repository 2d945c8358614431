/*
 * Gives typed access to the twelve views of activity_work_input_v2 and holds five bindable
 * variables. The subclass finds the views and passes them in layout order to the protected
 * constructor. It also implements the abstract setters, so each assignment marks the binding dirty
 * and schedules a rebind; the getters here only return the stored reference. Callers set the
 * activity and the view model to get click handlers, and workPattern to get the start date text.
 * Instances come from bind on an inflated root.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.syvirio.todaywork.R;

/**
 * Holds the views of the activity_work_input_v2 layout (top bar with back, month title, today, tutorial and save; start date; weekday header; month pager; work types; the pattern's turns; a container for the work-type page) and its variables: activity and viewModel, whose handlers the buttons call, and the view model's live values workPattern, isStartDateMode and tempStartDate.
 */
public abstract class ActivityWorkInputV2Binding extends ViewDataBinding {
  @NonNull public final androidx.constraintlayout.widget.ConstraintLayout workInputTopBarLayout;
  @NonNull public final android.widget.TextView workInputBackButton;
  @NonNull public final android.widget.TextView workInputTitleTextView;
  @NonNull public final android.widget.TextView workInputTodayButton;
  @NonNull public final android.widget.TextView workInputTutorialImageView;
  @NonNull public final android.widget.TextView workInputSaveButton;
  @NonNull public final android.widget.TextView workInputStartDateTextView;
  @NonNull public final com.syvirio.todaywork.view.WeekView workInputWeekView;
  @NonNull public final com.syvirio.todaywork.view.CalendarViewPager workInputCalendarViewPager;
  @NonNull public final androidx.recyclerview.widget.RecyclerView workInputWorkTypesRecyclerView;
  @NonNull public final androidx.recyclerview.widget.RecyclerView workInputPatternRecyclerView;
  /**
   * This holder for the work-type page has no handler or value bound to it; callers fill it
   * themselves.
   */
  @NonNull public final android.widget.FrameLayout workInputFragmentContainer;

  /**
   * The activity whose back, save and tutorial handlers the buttons call. Until both it and the
   * view model are set, a binding pass attaches no click handler at all.
   */
  @Bindable
  protected com.syvirio.todaywork.WorkInputV2Activity mActivity;

  /**
   * The view model whose onClickStartDate the start date text calls when tapped.
   */
  @Bindable
  protected kb.WorkInputViewModel mViewModel;

  /**
   * The live pattern whose start date the start date text shows. It is observed only once a
   * lifecycle owner is present, and only once per view.
   */
  @Bindable
  protected androidx.lifecycle.MutableLiveData<kb.WorkPattern> mWorkPattern;

  /**
   * These two live values are stored, and setting either marks the binding dirty in the same way
   * as the other variables.
   */
  @Bindable
  protected androidx.lifecycle.MutableLiveData<java.lang.Boolean> mIsStartDateMode;

  @Bindable
  protected androidx.lifecycle.MutableLiveData<java.util.Date> mTempStartDate;

  /**
   * The twelve views arrive in the same order as slots 1 to 12 of the subclass's bindings array,
   * and each is stored unchanged.
   */
  protected ActivityWorkInputV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout workInputTopBarLayout,
      android.widget.TextView workInputBackButton,
      android.widget.TextView workInputTitleTextView,
      android.widget.TextView workInputTodayButton,
      android.widget.TextView workInputTutorialImageView,
      android.widget.TextView workInputSaveButton,
      android.widget.TextView workInputStartDateTextView,
      com.syvirio.todaywork.view.WeekView workInputWeekView,
      com.syvirio.todaywork.view.CalendarViewPager workInputCalendarViewPager,
      androidx.recyclerview.widget.RecyclerView workInputWorkTypesRecyclerView,
      androidx.recyclerview.widget.RecyclerView workInputPatternRecyclerView,
      android.widget.FrameLayout workInputFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.workInputTopBarLayout = workInputTopBarLayout;
    this.workInputBackButton = workInputBackButton;
    this.workInputTitleTextView = workInputTitleTextView;
    this.workInputTodayButton = workInputTodayButton;
    this.workInputTutorialImageView = workInputTutorialImageView;
    this.workInputSaveButton = workInputSaveButton;
    this.workInputStartDateTextView = workInputStartDateTextView;
    this.workInputWeekView = workInputWeekView;
    this.workInputCalendarViewPager = workInputCalendarViewPager;
    this.workInputWorkTypesRecyclerView = workInputWorkTypesRecyclerView;
    this.workInputPatternRecyclerView = workInputPatternRecyclerView;
    this.workInputFragmentContainer = workInputFragmentContainer;
  }

  /**
   * The subclass stores the value and flags a rebind. Setting null makes the next pass skip every
   * handler, but listeners attached earlier stay on the views.
   */
  public abstract void setActivity(@Nullable com.syvirio.todaywork.WorkInputV2Activity activity);

  @Nullable
  public com.syvirio.todaywork.WorkInputV2Activity getActivity() {
    return mActivity;
  }

  public abstract void setViewModel(@Nullable kb.WorkInputViewModel viewModel);

  @Nullable
  public kb.WorkInputViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Once a pattern has been observed, setting a different live value does not change what the
   * start date text follows. The view's tag blocks a second observe.
   */
  public abstract void setWorkPattern(@Nullable androidx.lifecycle.MutableLiveData<kb.WorkPattern> workPattern);

  @Nullable
  public androidx.lifecycle.MutableLiveData<kb.WorkPattern> getWorkPattern() {
    return mWorkPattern;
  }

  public abstract void setIsStartDateMode(@Nullable androidx.lifecycle.MutableLiveData<java.lang.Boolean> isStartDateMode);

  @Nullable
  public androidx.lifecycle.MutableLiveData<java.lang.Boolean> getIsStartDateMode() {
    return mIsStartDateMode;
  }

  public abstract void setTempStartDate(@Nullable androidx.lifecycle.MutableLiveData<java.util.Date> tempStartDate);

  @Nullable
  public androidx.lifecycle.MutableLiveData<java.util.Date> getTempStartDate() {
    return mTempStartDate;
  }

  /**
   * Binds a view inflated from activity_work_input_v2 through the default component. The cast
   * relies on the view coming from that layout.
   */
  @NonNull
  public static ActivityWorkInputV2Binding bind(@NonNull View view) {
    return (ActivityWorkInputV2Binding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_work_input_v2);
  }
}
