/*
 * Gives the pay screen typed access to a TabLayout and a ViewPager2, and declares no variables.
 * Tying the tabs to the pages is left to the code that holds the binding.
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

/** Holds the views of the activity_pay layout: the tabs of work type pay, overtime and salary, and their pages. */
public abstract class ActivityPayBinding extends ViewDataBinding {
  @NonNull public final TabLayout payTabLayout;
  @NonNull public final ViewPager2 payTabViewPager;


  protected ActivityPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout payTabLayout,
      ViewPager2 payTabViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.payTabLayout = payTabLayout;
    this.payTabViewPager = payTabViewPager;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Builds the activity_pay layout and its binding in one step. With attachToRoot true, the view
    // is added to root, and root may be null when the view is attached later.
    return ViewDataBinding.<ActivityPayBinding>inflateInternal(inflater, R.layout.activity_pay, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_pay instead, using the default binding
    // component.
    return (ActivityPayBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_pay);
  }
}
