/*
 * Gives typed access to the eight views of activity_workedit_change and holds one variable,
 * activity. The subclass finds the views and passes them in slot order to the protected
 * constructor. Its setActivity stores the activity and schedules the rebind that wires the two
 * date texts and the holiday button to it. The three lists and the two layouts get nothing from
 * this binding. Instances come from bind on an inflated root.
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
 * Holds the views of the activity_workedit_change layout (weekday/holiday condition, source and target work types, date range) and its variable, activity, whose onClick handlers the date texts and holiday button call.
 */
public abstract class ActivityWorkeditChangeBinding extends ViewDataBinding {
  /**
   * Wraps the condition controls: the weekday list and the holiday button.
   */
  @NonNull public final android.view.View workEditChangeConditionLayout;
  @NonNull public final androidx.recyclerview.widget.RecyclerView workEditChangeWeekRecyclerView;
  /**
   * Tapping it calls the activity's onClickHoliday once an activity has been bound.
   */
  @NonNull public final android.widget.TextView workEditChangeHolidayButton;
  @NonNull public final androidx.recyclerview.widget.RecyclerView workEditChangeFromWorkTypeRecyclerView;
  @NonNull public final androidx.recyclerview.widget.RecyclerView workEditChangeToWorkTypeRecyclerView;
  @NonNull public final android.view.View workEditChangeDateLayout;
  @NonNull public final android.widget.TextView workEditChangeStartDateTextView;
  @NonNull public final android.widget.TextView workEditChangeEndDateTextView;

  /**
   * Target of the date and holiday taps. While it is null, a pass attaches no listener.
   */
  @Bindable
  protected com.syvirio.todaywork.WorkEditChangeActivity mActivity;

  /**
   * The eight views are stored unchanged, in the order of the subclass's slots 1 to 8.
   */
  protected ActivityWorkeditChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View workEditChangeConditionLayout,
      androidx.recyclerview.widget.RecyclerView workEditChangeWeekRecyclerView,
      android.widget.TextView workEditChangeHolidayButton,
      androidx.recyclerview.widget.RecyclerView workEditChangeFromWorkTypeRecyclerView,
      androidx.recyclerview.widget.RecyclerView workEditChangeToWorkTypeRecyclerView,
      android.view.View workEditChangeDateLayout,
      android.widget.TextView workEditChangeStartDateTextView,
      android.widget.TextView workEditChangeEndDateTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.workEditChangeConditionLayout = workEditChangeConditionLayout;
    this.workEditChangeWeekRecyclerView = workEditChangeWeekRecyclerView;
    this.workEditChangeHolidayButton = workEditChangeHolidayButton;
    this.workEditChangeFromWorkTypeRecyclerView = workEditChangeFromWorkTypeRecyclerView;
    this.workEditChangeToWorkTypeRecyclerView = workEditChangeToWorkTypeRecyclerView;
    this.workEditChangeDateLayout = workEditChangeDateLayout;
    this.workEditChangeStartDateTextView = workEditChangeStartDateTextView;
    this.workEditChangeEndDateTextView = workEditChangeEndDateTextView;
  }

  /**
   * The subclass stores the activity and flags a rebind. A null value leaves listeners from an
   * earlier activity in place.
   */
  public abstract void setActivity(@Nullable com.syvirio.todaywork.WorkEditChangeActivity activity);

  @Nullable
  public com.syvirio.todaywork.WorkEditChangeActivity getActivity() {
    return mActivity;
  }

  /**
   * Binds a view inflated from activity_workedit_change through the default component. The cast
   * relies on that layout.
   */
  @NonNull
  public static ActivityWorkeditChangeBinding bind(@NonNull View view) {
    return (ActivityWorkeditChangeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_workedit_change);
  }
}
