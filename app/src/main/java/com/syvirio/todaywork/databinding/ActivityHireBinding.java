/*
 * Declares the job post screen's views and its two bindable variables, activity and vm. The top
 * item is held as a nested ItemHireBinding. The implementation waits until both variables are set
 * before attaching bookmark and apply listeners, and those listeners read the post from vm when
 * clicked.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syvirio.todaywork.HireActivity;

import viewmodel.HireViewModel;

/**
 * Holds the views of the activity_hire layout (the job post's item on top, its tabbed pages,
 * bookmark and apply) and its variables activity and vm.
 */
public abstract class ActivityHireBinding extends ViewDataBinding {
  @NonNull public final ItemHireBinding hireTopItem;
  @NonNull public final TabLayout hireTabLayout;
  @NonNull public final ViewPager2 hireTabViewPager;
  @NonNull public final ImageButton hireBookmarkButton;
  @NonNull public final TextView hireApplyButton;

  @Bindable
  protected HireActivity mActivity;
  @Bindable
  protected HireViewModel mVm;

  /**
   * The top item is held as its own binding rather than as a view, so its views are reached
   * through hireTopItem.
   */
  protected ActivityHireBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemHireBinding topItem, TabLayout tabLayout, ViewPager2 viewPager, ImageButton bookmark, TextView apply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hireTopItem = topItem;
    this.hireTabLayout = tabLayout;
    this.hireTabViewPager = viewPager;
    this.hireBookmarkButton = bookmark;
    this.hireApplyButton = apply;
  }

  /**
   * Each setter in the implementation only stores its value and requests a rebind. No listener is
   * attached until both activity and vm are present.
   */
  public abstract void setActivity(@Nullable HireActivity activity);

  public abstract void setVm(@Nullable HireViewModel vm);

  @Nullable
  public HireActivity getActivity() {
    return mActivity;
  }

  @Nullable
  public HireViewModel getVm() {
    return mVm;
  }
}
