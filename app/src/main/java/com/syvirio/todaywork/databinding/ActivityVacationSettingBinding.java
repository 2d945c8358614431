/*
 * Gives the leave-type settings screen typed access to its views and to two variables, a
 * VacationSettingV2Activity and a VacationType. The view handles are final and set once by the
 * constructor in the order of its parameters, so a subclass must pass them in exactly that order.
 * The variables are written only through the abstract setters a subclass supplies. The getters
 * read them back, null until set. Instances come from inflate or bind.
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
import android.widget.FrameLayout;
import android.widget.Switch;
import androidx.recyclerview.widget.RecyclerView;
import com.syvirio.todaywork.VacationSettingV2Activity;
import com.syvirio.todaywork.data.realm.VacationType;
import com.syvirio.todaywork.view.NotoEditText;

/**
 * Holds the views of the activity_vacation_setting layout: a leave type's name, its alarm, pay and
 * time switches, its periods and the period page's container temp; variables activity, vacationType.
 */
public abstract class ActivityVacationSettingBinding extends ViewDataBinding {
  @NonNull public final NotoEditText vacationSettingNameEditText;
  @NonNull public final Switch vacationSettingAlarmSwitch;
  @NonNull public final Switch vacationSettingPaySwitch;
  @NonNull public final Switch vacationSettingTimeSwitch;
  @NonNull public final RecyclerView vacationSettingPeriodRecyclerView;
  @NonNull public final FrameLayout temp;

  /**
   * Null until setActivity is called; getActivity returns the value as last set.
   */
  @Nullable protected VacationSettingV2Activity mActivity;
  @Nullable protected VacationType mVacationType;

  protected ActivityVacationSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NotoEditText vacationSettingNameEditText, Switch vacationSettingAlarmSwitch, Switch vacationSettingPaySwitch,
      Switch vacationSettingTimeSwitch, RecyclerView vacationSettingPeriodRecyclerView, FrameLayout temp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vacationSettingNameEditText = vacationSettingNameEditText;
    this.vacationSettingAlarmSwitch = vacationSettingAlarmSwitch;
    this.vacationSettingPaySwitch = vacationSettingPaySwitch;
    this.vacationSettingTimeSwitch = vacationSettingTimeSwitch;
    this.vacationSettingPeriodRecyclerView = vacationSettingPeriodRecyclerView;
    this.temp = temp;
  }

  /**
   * Left to a subclass, which decides how the activity reaches the views.
   */
  public abstract void setActivity(@Nullable VacationSettingV2Activity activity);

  @Nullable
  public VacationSettingV2Activity getActivity() {
    return mActivity;
  }

  /**
   * Left to a subclass. getVacationType returns the stored value, null before the first call.
   */
  public abstract void setVacationType(@Nullable VacationType vacationType);

  @Nullable
  public VacationType getVacationType() {
    return mVacationType;
  }

  @NonNull
  public static ActivityVacationSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_vacation_setting under root with the default binding component. The view
    // is attached only when attachToRoot is true.
    return ViewDataBinding.<ActivityVacationSettingBinding>inflateInternal(inflater, R.layout.activity_vacation_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVacationSettingBinding bind(@NonNull View view) {
    // Returns the binding of a view already inflated from activity_vacation_setting. The cast
    // holds only for that layout's root.
    return (ActivityVacationSettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_vacation_setting);
  }
}
