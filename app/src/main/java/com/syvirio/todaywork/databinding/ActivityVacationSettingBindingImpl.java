/*
 * Binds the vacation-type settings screen: a name field, alarm, pay and time switches, a period
 * list and a frame. Two variables drive it. The activity has its switch listeners and period-list
 * observer wired at once when it is set. The VacationType invalidates the binding, so the next
 * executeBindings pushes its name and flags into the views. mDirty is the only rebind state;
 * invalidateAll sets it and each pass clears it at the start.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.R;
import android.widget.FrameLayout;
import android.widget.Switch;
import androidx.recyclerview.widget.RecyclerView;
import com.syvirio.todaywork.VacationSettingV2Activity;
import com.syvirio.todaywork.data.realm.VacationType;
import com.syvirio.todaywork.view.NotoEditText;
import java.util.ArrayList;
import xa.VacationPeriodAdapter;

public class ActivityVacationSettingBindingImpl extends ActivityVacationSettingBinding {

  /**
   * Maps each layout view id to its slot in the bindings array, filled once when the class loads.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.vacationSetting_name_editText, 1);
    sViewsWithIds.put(R.id.vacationSetting_alarm_switch, 2);
    sViewsWithIds.put(R.id.vacationSetting_pay_switch, 3);
    sViewsWithIds.put(R.id.vacationSetting_time_switch, 4);
    sViewsWithIds.put(R.id.vacationSetting_period_recyclerView, 5);
    sViewsWithIds.put(R.id.temp, 6);
  }

  public ActivityVacationSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root plus the six ids listed in sViewsWithIds. The private constructor
    // casts slots 1 to 6 in that order, so the two must change together.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ActivityVacationSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (NotoEditText) bindings[1], (Switch) bindings[2], (Switch) bindings[3],
        (Switch) bindings[4], (RecyclerView) bindings[5], (FrameLayout) bindings[6]);
    root.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first frame after construction runs executeBindings.
    invalidateAll();
  }

  /**
   * Starts true so a binding that has never run reports pending work.
   */
  private boolean mDirty = true;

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
    // Dispatch is by the value's runtime type, not variableId. A null value matches neither
    // branch, returns false and leaves the stored variables unchanged.
    if (variable instanceof VacationSettingV2Activity) {
      setActivity((VacationSettingV2Activity) variable);
      return true;
    }
    if (variable instanceof VacationType) {
      setVacationType((VacationType) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setActivity(@Nullable VacationSettingV2Activity activity) {
    mActivity = activity;
    if (activity != null) {
      // android:onCheckedChanged="@{activity.calPayListener}" / "@{activity.calTimeListener}"
      vacationSettingPaySwitch.setOnCheckedChangeListener(activity.getCalPayListener());
      vacationSettingTimeSwitch.setOnCheckedChangeListener(activity.getCalTimeListener());
      // app:periods="@{activity.vacationSettingViewModel.vacationPeriodList}", observed for the screen's life
      activity.getVacationSettingViewModel().getVacationPeriodList().observe(activity, periods -> {
        // Updates are dropped when the RecyclerView has no adapter yet or has one of another type.
        // A null list becomes an empty one; otherwise the adapter gets a copy, so later changes to
        // the LiveData's list don't reach it.
        if (vacationSettingPeriodRecyclerView.getAdapter() instanceof VacationPeriodAdapter) {
          ((VacationPeriodAdapter) vacationSettingPeriodRecyclerView.getAdapter())
              .setData(periods == null ? new ArrayList<>() : new ArrayList<>(periods));
        }
      });
    }
    // mDirty is not set here, and executeBindings never reads the activity.
    requestRebind();
  }

  @Override
  public void setVacationType(@Nullable VacationType vacationType) {
    mVacationType = vacationType;
    // Unlike setActivity, this marks the binding dirty, so the next pass rewrites the name and all
    // three switches.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Cleared before anything else so an early return below still ends the pending pass.
    mDirty = false;
    VacationType type = mVacationType;
    // A missing or no longer valid VacationType leaves the views as they were.
    if (type == null || !type.isValid()) return;
    // android:text="@{vacationType.name}", android:checked="@{vacationType.isAlarm}" ...
    if (!type.getName().contentEquals(vacationSettingNameEditText.getText())) {
      vacationSettingNameEditText.setText(type.getName());
    }
    vacationSettingAlarmSwitch.setChecked(type.isAlarm());
    // setChecked on the pay and time switches calls the listeners installed by setActivity
    // whenever the checked state actually changes.
    vacationSettingPaySwitch.setChecked(type.isCalPay());
    vacationSettingTimeSwitch.setChecked(type.isCalTime());
  }
}
