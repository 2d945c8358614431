/*
 * Shows an overtime type's name and its periods from the view model's otType LiveData, and sends
 * taps on the name to the activity. setVm subscribes to otType through the binding's lifecycle
 * owner, and every emission calls executeBindings directly without dirty flags, so
 * hasPendingBindings always reports false. The period list is filled only when the RecyclerView
 * already holds an OverTimePeriodAdapter, so that adapter has to be installed first.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import androidx.lifecycle.LifecycleOwner;

import adapter.OverTimePeriodAdapter;
import com.syvirio.todaywork.R;
import com.syvirio.todaywork.data.realm.OTType;
import java.util.ArrayList;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.syvirio.todaywork.OverTimePeriodActivity;
import viewmodel.OverTimePeriodViewModel;

public class ActivityOvertimePeriodBindingImpl extends ActivityOvertimePeriodBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.overtimePeriod_name_textView, 1);
    sViewsWithIds.put(R.id.overtimePeriod_period_recyclerView, 2);
  }

  public ActivityOvertimePeriodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses three slots: the root at index 0, the name at 1 and the list at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityOvertimePeriodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2]);
    root.setTag(null);
    setRootTag(root);
    // android:onClick="@{() -> activity.onClickName(vm.otType.name)}"
    overtimePeriodNameTextView.setOnClickListener(v -> {
      OverTimePeriodActivity activity = mActivity;
      OTType otType = mVm == null ? null : mVm.getOtType().getValue();
      if (activity != null && otType != null) activity.onClickName(otType.getName());
    });
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variable instanceof OverTimePeriodViewModel) {
      setVm((OverTimePeriodViewModel) variable);
      return true;
    }
    if (variable instanceof OverTimePeriodActivity) {
      setActivity((OverTimePeriodActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(@Nullable OverTimePeriodViewModel vm) {
    mVm = vm;
    // The lifecycle owner must be set before setVm. Without one, no observer is added, and later
    // otType changes never reach the views.
    LifecycleOwner owner = getLifecycleOwner();
    if (vm != null && owner != null) {
      vm.getOtType().observe(owner, value -> executeBindings());
    }
    requestRebind();
  }

  @Override
  public void setActivity(@Nullable OverTimePeriodActivity activity) {
    mActivity = activity;
    // The pass re-runs, though the activity matters only to the name listener, which reads it on
    // each tap.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // A null vm, or an otType with no value yet, leaves the name and the list as they were.
    OTType otType = mVm == null ? null : mVm.getOtType().getValue();
    if (otType == null) return;
    overtimePeriodNameTextView.setText(otType.getName());
    // app:periods="@{vm.otType.periods}"
    if (overtimePeriodPeriodRecyclerView.getAdapter() instanceof OverTimePeriodAdapter) {
      ((OverTimePeriodAdapter) overtimePeriodPeriodRecyclerView.getAdapter()).setData(new ArrayList<>(otType.getPeriods()));
    }
  }
}
