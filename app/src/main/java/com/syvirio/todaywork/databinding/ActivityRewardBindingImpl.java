/*
 * Binds the reward screen. It finds five views by id, routes clicks to the RewardActivity, and
 * writes each reward's state text from four RewardViewModel LiveData values. Observation starts
 * once both a view model and a lifecycle owner exist, whichever of the two is set last. After
 * that, any change sets the dirty flag and runs a binding pass at once. The dirty and observing
 * flags are plain booleans, read and written without a lock.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.RewardActivity;

import org.joda.time.DateTime;

import java.util.Arrays;

import viewmodel.RewardViewModel;

public class ActivityRewardBindingImpl extends ActivityRewardBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root; the others are found by their ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.reward_removeAd_layout, 1);
    sViewsWithIds.put(R.id.reward_removeAd_textView, 2);
    sViewsWithIds.put(R.id.reward_monthWidget_layout, 3);
    sViewsWithIds.put(R.id.reward_monthWidget_textView, 4);
    sViewsWithIds.put(R.id.reward_detail_button, 5);
  }

  public ActivityRewardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0 and the five id-mapped views at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActivityRewardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[1], (TextView) bindings[2], (View) bindings[3],
        (TextView) bindings[4], (TextView) bindings[5]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private boolean mDirty = true;
  /**
   * Becomes true after the first successful observe and is never cleared, so observers are added
   * at most once per binding.
   */
  private boolean mObserving = false;

  @Override
  public void invalidateAll() {
    mDirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variable instanceof RewardActivity) {
      setActivity((RewardActivity) variable);
      return true;
    }
    if (variable instanceof RewardViewModel) {
      setVm((RewardViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Observation needs an owner, so setting one starts it if vm is already present.
    observe();
  }

  @Override
  public void setVm(@Nullable RewardViewModel vm) {
    mVm = vm;
    observe();
    invalidateAll();
  }

  /** The texts follow the view model's LiveData while the lifecycle owner is active. */
  private void observe() {
    final RewardViewModel vm = mVm;
    LifecycleOwner owner = getLifecycleOwner();
    // Has no effect until both vm and an owner are present, and none again after the first
    // success.
    if (vm == null || owner == null || mObserving) return;
    mObserving = true;
    // Every source triggers the same full pass; a change to the remove-ad period alone still
    // rewrites both texts.
    for (LiveData<?> data : Arrays.asList(vm.isLoadAd(), vm.isLoadMonth(), vm.getRemoveAdPeriod(), vm.getMonthWidgetPeriod())) {
      data.observe(owner, value -> {
        mDirty = true;
        // Runs the pass immediately instead of waiting for a scheduled rebind.
        executePendingBindings();
      });
    }
  }

  /** The layout's clicks: each reward and the shop go to the screen. */
  @Override
  public void setActivity(@Nullable final RewardActivity activity) {
    mActivity = activity;
    // A null activity leaves the previous click listeners in place.
    if (activity != null) {
      rewardRemoveAdLayout.setOnClickListener(v -> activity.onClickAdRemoveReward());
      rewardMonthWidgetLayout.setOnClickListener(v -> activity.onClickMonthReward());
      rewardDetailButton.setOnClickListener(v -> activity.onClickShop());
    }
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private String state(RewardActivity activity, Boolean loaded, DateTime until) {
    // Picks the watch-ad text only for a true value; false or null gives the no-ad text.
    String ad = activity.getString(Boolean.TRUE.equals(loaded) ? R.string.reward_watch_ad : R.string.reward_no_ad);
    // With an end time, the until string is appended after " · ", its argument being that time
    // formatted as year.month.day hour:minute; without one, only the ad text is returned.
    return until == null ? ad : ad + " · " + activity.getString(R.string.reward_until, until.toString("yyyy.MM.dd HH:mm"));
  }

  @Override
  protected void executeBindings() {
    // Cleared before the checks, so a pass that finds a variable missing still counts as done.
    mDirty = false;
    final RewardActivity activity = mActivity;
    final RewardViewModel vm = mVm;
    if (activity == null || vm == null) return;
    rewardRemoveAdTextView.setText(state(activity, vm.isLoadAd().getValue(), vm.getRemoveAdPeriod().getValue()));
    rewardMonthWidgetTextView.setText(state(activity, vm.isLoadMonth().getValue(), vm.getMonthWidgetPeriod().getValue()));
  }
}
