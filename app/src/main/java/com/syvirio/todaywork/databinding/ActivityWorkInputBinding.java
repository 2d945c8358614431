/*
 * Gives typed access to the five views of the activity_work_input layout. The concrete subclass
 * finds the views and passes them to the protected constructor, which keeps them in final fields.
 * Callers get an instance through bind on a root view that was already inflated, then read the
 * fields directly. With no variables, nothing here reacts to data.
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
 * Holds the views of the activity_work_input layout: WorkInputTutorialActivity's title, sample work types, calendar pages and the tutorial overlay with its step text. It has no variables.
 */
public abstract class ActivityWorkInputBinding extends ViewDataBinding {
  @NonNull public final android.widget.TextView workInputTitleTextView;
  @NonNull public final androidx.recyclerview.widget.RecyclerView workInputWorkTypesRecyclerView;
  @NonNull public final androidx.viewpager2.widget.ViewPager2 workInputCalendarViewPager;
  @NonNull public final android.view.View workInputTutorialLayout;
  @NonNull public final android.widget.TextView workInputTutorialStepTextView;

  /**
   * Each view argument is stored exactly as given. The subclass takes them from the array built by
   * mapBindings, so the argument order must match its slots 1 to 5.
   */
  protected ActivityWorkInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView workInputTitleTextView,
      androidx.recyclerview.widget.RecyclerView workInputWorkTypesRecyclerView,
      androidx.viewpager2.widget.ViewPager2 workInputCalendarViewPager,
      android.view.View workInputTutorialLayout,
      android.widget.TextView workInputTutorialStepTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.workInputTitleTextView = workInputTitleTextView;
    this.workInputWorkTypesRecyclerView = workInputWorkTypesRecyclerView;
    this.workInputCalendarViewPager = workInputCalendarViewPager;
    this.workInputTutorialLayout = workInputTutorialLayout;
    this.workInputTutorialStepTextView = workInputTutorialStepTextView;
  }

  /**
   * Binds a view inflated from activity_work_input through the default binding component. The cast
   * holds only when the view really comes from that layout.
   */
  @NonNull
  public static ActivityWorkInputBinding bind(@NonNull View view) {
    return (ActivityWorkInputBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_work_input);
  }
}
