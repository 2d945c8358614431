/*
 * Gives typed access to the six views of activity_work_lock and holds two variables, vm and
 * activity. The subclass finds the views and passes them to the protected constructor. It also
 * implements the setters, so that each assignment schedules a rebind that wires the buttons and
 * the title. The getters here only return what was last set. Instances come from bind on an
 * inflated root.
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
 * Holds the views of the activity_work_lock layout (back, month title, today, save, weekday header, month pager) and its variables vm and activity: the buttons call the activity's onClick handlers and the title shows vm's focus month.
 */
public abstract class ActivityWorkLockBinding extends ViewDataBinding {
  @NonNull public final android.widget.TextView workLockBackButton;
  @NonNull public final android.widget.TextView workLockTitleTextView;
  @NonNull public final android.widget.TextView workLockTodayButton;
  @NonNull public final android.widget.TextView workLockSaveButton;
  @NonNull public final com.syvirio.todaywork.view.WeekView workLockWeekView;
  @NonNull public final com.syvirio.todaywork.view.CalendarViewPager workLockCalendarViewPager;

  /**
   * Source of the focus month and today's value. The title both shows the focus month and passes
   * it to the activity's handlers.
   */
  @Bindable
  protected viewmodel.WorkLockViewModel mVm;

  /**
   * Receives the back, today, save and title taps. Nothing is wired until both it and vm are set.
   */
  @Bindable
  protected com.syvirio.todaywork.WorkLockActivity mActivity;

  protected ActivityWorkLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView workLockBackButton,
      android.widget.TextView workLockTitleTextView,
      android.widget.TextView workLockTodayButton,
      android.widget.TextView workLockSaveButton,
      com.syvirio.todaywork.view.WeekView workLockWeekView,
      com.syvirio.todaywork.view.CalendarViewPager workLockCalendarViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.workLockBackButton = workLockBackButton;
    this.workLockTitleTextView = workLockTitleTextView;
    this.workLockTodayButton = workLockTodayButton;
    this.workLockSaveButton = workLockSaveButton;
    this.workLockWeekView = workLockWeekView;
    this.workLockCalendarViewPager = workLockCalendarViewPager;
  }

  /**
   * The subclass stores vm and flags a rebind. Once the title has started observing one vm,
   * setting another one does not move the observer, because the title's tag blocks a second
   * observe.
   */
  public abstract void setVm(@Nullable viewmodel.WorkLockViewModel vm);

  @Nullable
  public viewmodel.WorkLockViewModel getVm() {
    return mVm;
  }

  public abstract void setActivity(@Nullable com.syvirio.todaywork.WorkLockActivity activity);

  @Nullable
  public com.syvirio.todaywork.WorkLockActivity getActivity() {
    return mActivity;
  }

  /**
   * Binds a view inflated from activity_work_lock through the default component. The cast relies
   * on that layout.
   */
  @NonNull
  public static ActivityWorkLockBinding bind(@NonNull View view) {
    return (ActivityWorkLockBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_work_lock);
  }
}
