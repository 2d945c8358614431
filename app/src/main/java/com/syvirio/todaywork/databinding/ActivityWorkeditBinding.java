/*
 * Gives typed access to the tab row and the tab pager of the activity_workedit layout. The
 * subclass finds both views and hands them to the protected constructor. Callers then wire tabs
 * and pages themselves through the two fields.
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
 * Holds the views of the activity_workedit layout: the tab row and the pager of WorkEditActivity's tabs. It has no variables.
 */
public abstract class ActivityWorkeditBinding extends ViewDataBinding {
  @NonNull public final com.google.android.material.tabs.TabLayout workEditTabLayout;
  @NonNull public final androidx.viewpager2.widget.ViewPager2 workEditTabViewPager;

  /**
   * The two views arrive in the order of the subclass's slots 1 and 2, and each is stored
   * unchanged.
   */
  protected ActivityWorkeditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.tabs.TabLayout workEditTabLayout,
      androidx.viewpager2.widget.ViewPager2 workEditTabViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.workEditTabLayout = workEditTabLayout;
    this.workEditTabViewPager = workEditTabViewPager;
  }

  /**
   * Binds a view inflated from activity_workedit through the default component. The cast relies on
   * that layout.
   */
  @NonNull
  public static ActivityWorkeditBinding bind(@NonNull View view) {
    return (ActivityWorkeditBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_workedit);
  }
}
