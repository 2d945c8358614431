/*
 * Keeps the overtime-period settings screen in step with eleven LiveData values of an
 * OverTimePeriodSettingViewModel, and forwards its taps to OverTimePeriodSettingActivity. Click
 * listeners are attached once in the constructor and read both variables at tap time. setVm
 * subscribes to the LiveData through the lifecycle owner, with each emission calling
 * executeBindings, and setActivity binds at once. executeBindings builds display text through the
 * activity's string resources, so it does nothing until ready sees both variables. After that,
 * assigning them in either order produces a full pass.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.syvirio.todaywork.R;
import java.util.Arrays;
import java.util.Date;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.syvirio.todaywork.OverTimePeriodSettingActivity;
import com.syvirio.todaywork.view.CurrencyEditText;
import kb.OverTimePeriodSettingViewModel;

public class ActivityOvertimeSettingBindingImpl extends ActivityOvertimeSettingBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.overtime_pay_currencyEditText, 1);
    sViewsWithIds.put(R.id.overtime_workType_recyclerView, 2);
    sViewsWithIds.put(R.id.overtime_startDate_textView, 3);
    sViewsWithIds.put(R.id.overtime_endDate_textView, 4);
    sViewsWithIds.put(R.id.overtime_calType_textView, 5);
    sViewsWithIds.put(R.id.overtime_period_textView, 6);
    sViewsWithIds.put(R.id.overtime_calMonth_textView, 7);
    sViewsWithIds.put(R.id.overtime_payDay_textView, 8);
    sViewsWithIds.put(R.id.overtime_autoTime_textView, 9);
    sViewsWithIds.put(R.id.overtime_payTitle_textView, 10);
    sViewsWithIds.put(R.id.overtime_payHalf_button, 11);
    sViewsWithIds.put(R.id.overtime_payOneHalf_button, 12);
    sViewsWithIds.put(R.id.overtime_payTwo_button, 13);
    sViewsWithIds.put(R.id.overtime_auto_switch, 14);
    sViewsWithIds.put(R.id.overtime_auto_layout, 15);
    sViewsWithIds.put(R.id.overtime_delete_button, 16);
  }

  public ActivityOvertimeSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses seventeen slots: the root at index 0 and the sixteen views at 1 to 16.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
  }

  private ActivityOvertimeSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, because LiveData observers, not the base class's field registrations,
    // drive updates.
    super(bindingComponent, root, 0, (CurrencyEditText) bindings[1], (RecyclerView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[13], (Switch) bindings[14], (LinearLayout) bindings[15], (TextView) bindings[16]);
    root.setTag(null);
    setRootTag(root);
    // The layout's android:onClick="@{() -> activity.onClick...(vm...)}" bindings.
    overtimeStartDateTextView.setOnClickListener(v -> { if (ready()) mActivity.onClickStartDate(mVm.getStartDate().getValue()); });
    overtimeEndDateTextView.setOnClickListener(v -> { if (ready()) mActivity.onClickEndDate(mVm.getEndDate().getValue()); });
    // The calculation type tap also passes the view model's hourly pay alongside the current type.
    overtimeCalTypeTextView.setOnClickListener(v -> { if (ready()) mActivity.onClickCalType(mVm.getCalType().getValue(), mVm.getHourlyPay()); });
    overtimePayTitleTextView.setOnClickListener(v -> { if (ready()) mActivity.onClickPay(); });
    overtimePayHalfButton.setOnClickListener(v -> { if (ready()) mActivity.onClickPayExtra(0.5); });
    overtimePayOneHalfButton.setOnClickListener(v -> { if (ready()) mActivity.onClickPayExtra(1.5); });
    overtimePayTwoButton.setOnClickListener(v -> { if (ready()) mActivity.onClickPayExtra(2.0); });
    overtimePeriodTextView.setOnClickListener(v -> { if (ready()) mActivity.onClickPeriod(mVm.getStartDay().getValue()); });
    overtimeCalMonthTextView.setOnClickListener(v -> { if (ready()) mActivity.onClickCalMonth(mVm.getCalMonth().getValue()); });
    // Passes the pay day together with the current value of isPayWeekDay.
    overtimePayDayTextView.setOnClickListener(v -> { if (ready()) mActivity.onClickPayDay(mVm.getPayDay().getValue(), mVm.isPayWeekDay().getValue()); });
    // The activity decides the new state. The switch is set from isAuto whenever a later pass
    // runs.
    overtimeAutoSwitch.setOnClickListener(v -> { if (ready()) mActivity.onClickAutoSwitch(); });
    // Passes the current automatic hour and minute, followed by fixed zero arguments.
    overtimeAutoTimeTextView.setOnClickListener(v -> { if (ready()) mActivity.onClickAutoTime(mVm.getAutoHour().getValue(), mVm.getAutoMinute().getValue(), 0, 0, 0, 0.0); });
    overtimeDeleteButton.setOnClickListener(v -> { if (ready()) mActivity.onClickDelete(); });
    // Requests the first pass. It draws nothing unless both variables are set by the time it runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false: no dirty flags are kept, since passes run straight from the observers and
    // setActivity.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Dispatch goes by the value's runtime type, and variableId is never read. A null value
    // matches neither branch and returns false.
    if (variable instanceof OverTimePeriodSettingViewModel) {
      setVm((OverTimePeriodSettingViewModel) variable);
      return true;
    }
    if (variable instanceof OverTimePeriodSettingActivity) {
      setActivity((OverTimePeriodSettingActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(@Nullable OverTimePeriodSettingViewModel vm) {
    mVm = vm;
    // The lifecycle owner must be set before setVm. Without one, no observer is added, and the
    // views update only on a later setActivity or a requested pass.
    LifecycleOwner owner = getLifecycleOwner();
    if (vm != null && owner != null) {
      // There are eleven sources, including the minute unit, which appears only inside the
      // calculation type text. Any one of them emitting redraws every view.
      for (LiveData<?> data : Arrays.asList(vm.getStartDate(), vm.getEndDate(), vm.getCalType(), vm.getMinuteUnit(), vm.getStartDay(),
          vm.getCalMonth(), vm.getPayDay(), vm.isPayWeekDay(), vm.isAuto(), vm.getAutoHour(), vm.getAutoMinute())) {
        data.observe(owner, value -> executeBindings());
      }
    }
    requestRebind();
  }

  @Override
  public void setActivity(@Nullable OverTimePeriodSettingActivity activity) {
    mActivity = activity;
    // Binds at once rather than scheduling, so with a vm already set, the views are filled before
    // this returns.
    executeBindings();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    final OverTimePeriodSettingActivity activity = mActivity;
    final OverTimePeriodSettingViewModel vm = mVm;
    // activity is needed for getString and vm for every value. If either is missing, the views
    // keep what they showed.
    if (!ready()) return;
    // Start and end use different marker years. A start whose UTC year is 1900, or an end whose
    // UTC year is 2100, shows the matching no-start or no-end text instead of a month.
    overtimeStartDateTextView.setText(month(vm.getStartDate().getValue(), 1900, activity.getString(R.string.worktype_period_no_start)));
    overtimeEndDateTextView.setText(month(vm.getEndDate().getValue(), 2100, activity.getString(R.string.worktype_period_no_end)));
    // A calType of 1 shows the hour text. Any other value shows the minute-unit text with
    // getMinuteUnit formatted into it, so a unit of 15 puts 15 into that text.
    overtimeCalTypeTextView.setText(vm.getCalType().getValue() == 1 ? activity.getString(R.string.overtime_setting_cal_hour)
        : activity.getString(R.string.overtime_setting_cal_minute_unit, vm.getMinuteUnit().getValue()));
    // The start day number is followed by the day unit, so a value of 25 shows as 25 plus the unit
    // string.
    overtimePeriodTextView.setText(vm.getStartDay().getValue() + activity.getString(R.string.date_unit_day));
    // 0 selects the this-month text, and any other value selects the next-month text.
    overtimeCalMonthTextView.setText(vm.getCalMonth().getValue() == 0 ? activity.getString(R.string.overtime_setting_cal_this_month)
        : activity.getString(R.string.overtime_setting_cal_next_month));
    int payDay = vm.getPayDay().getValue();
    // -1 shows the pay_day_last text. Any other day is shown as its number plus the day unit, so
    // 10 becomes 10 followed by the unit.
    overtimePayDayTextView.setText(payDay == -1 ? activity.getString(R.string.pay_day_last) : payDay + activity.getString(R.string.date_unit_day));
    boolean isAuto = vm.isAuto().getValue();
    // The switch and the detail row always follow isAuto together: true checks and shows, false
    // unchecks and hides.
    overtimeAutoSwitch.setChecked(isAuto);
    overtimeAutoLayout.setVisibility(isAuto ? View.VISIBLE : View.GONE);
    // The automatic hour and minute are formatted into one string resource, in that argument
    // order.
    overtimeAutoTimeTextView.setText(activity.getString(R.string.worktype_time_hour_minute, vm.getAutoHour().getValue(), vm.getAutoMinute().getValue()));
    // The button is GONE when isNew returns true and VISIBLE otherwise.
    overtimeDeleteButton.setVisibility(vm.isNew() ? View.GONE : View.VISIBLE);
  }

  private boolean ready() {
    // The click listeners and executeBindings both depend on this one check.
    return mActivity != null && mVm != null;
  }

  private static String month(Date date, int noneYear, String none) {
    // Reading the date in UTC keeps the marker years and the month from shifting with the device's
    // time zone. A date near a year boundary would otherwise show the neighbouring year.
    DateTime dateTime = new DateTime(date, DateTimeZone.UTC);
    // Any other year gives a four-digit year, a dot and a two-digit month, so the third month
    // shows its month as 03.
    return dateTime.getYear() == noneYear ? none : dateTime.toString("yyyy.MM");
  }
}
