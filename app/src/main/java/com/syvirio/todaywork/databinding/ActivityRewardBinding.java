/*
 * Abstract base that the reward screen's concrete binding extends. The subclass supplies the five
 * views through the constructor and implements both setters. The static inflate and bind helpers
 * return bindings for the activity_reward layout using the default binding component.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.RewardActivity;

import viewmodel.RewardViewModel;

/**
 * Holds the views of the activity_reward layout (the two rewards with their state, the shop
 * button) and its variables, the screen and its view model.
 */
public abstract class ActivityRewardBinding extends ViewDataBinding {
  /**
   * Typed as plain View because the subclass only sets click handlers on the two row layouts.
   */
  @NonNull public final View rewardRemoveAdLayout;
  @NonNull public final TextView rewardRemoveAdTextView;
  @NonNull public final View rewardMonthWidgetLayout;
  @NonNull public final TextView rewardMonthWidgetTextView;
  @NonNull public final TextView rewardDetailButton;

  /**
   * Null until setActivity; the subclass then routes the row and shop clicks to it and uses it to
   * load strings.
   */
  @Nullable protected RewardActivity mActivity;
  /**
   * Null until setVm; its LiveData supplies the reward states shown in the two texts.
   */
  @Nullable protected RewardViewModel mVm;

  /**
   * Argument order matches the subclass's slots 1 to 5.
   */
  protected ActivityRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rewardRemoveAdLayout, TextView rewardRemoveAdTextView, View rewardMonthWidgetLayout,
      TextView rewardMonthWidgetTextView, TextView rewardDetailButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rewardRemoveAdLayout = rewardRemoveAdLayout;
    this.rewardRemoveAdTextView = rewardRemoveAdTextView;
    this.rewardMonthWidgetLayout = rewardMonthWidgetLayout;
    this.rewardMonthWidgetTextView = rewardMonthWidgetTextView;
    this.rewardDetailButton = rewardDetailButton;
  }

  public abstract void setActivity(@Nullable RewardActivity activity);

  public abstract void setVm(@Nullable RewardViewModel vm);

  @Nullable
  public RewardActivity getActivity() {
    return mActivity;
  }

  @Nullable
  public RewardViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<ActivityRewardBinding>inflateInternal(inflater, R.layout.activity_reward, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRewardBinding bind(@NonNull View view) {
    return (ActivityRewardBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_reward);
  }
}
