/*
 * Declares the month-summary screen's two handles, a TabLayout and the ViewPager2 holding its
 * pages, with no bindable variables. Nothing here links the tabs to the pages. Instances come from
 * inflate or bind.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/** Holds the views of the activity_summary layout: the month summary's tabs and their pages. */
public abstract class ActivitySummaryBinding extends ViewDataBinding {
  @NonNull public final TabLayout summaryTabLayout;
  @NonNull public final ViewPager2 summaryTabViewPager;


  protected ActivitySummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout summaryTabLayout,
      ViewPager2 summaryTabViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.summaryTabLayout = summaryTabLayout;
    this.summaryTabViewPager = summaryTabViewPager;
  }

  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_summary under root and returns its binding. The view is attached to root
    // only when attachToRoot is true.
    return ViewDataBinding.<ActivitySummaryBinding>inflateInternal(inflater, R.layout.activity_summary, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySummaryBinding bind(@NonNull View view) {
    // Returns the binding of a view already inflated from activity_summary, using the default
    // binding component.
    return (ActivitySummaryBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_summary);
  }
}
