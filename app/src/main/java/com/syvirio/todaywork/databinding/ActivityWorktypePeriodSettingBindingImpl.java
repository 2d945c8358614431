/*
 * Renders a pay-period setting from WorkTypePeriodSettingViewModel into the period-setting screen
 * and routes row clicks to WorkTypePeriodSettingActivity. setVm subscribes to eight LiveData
 * values; each change marks the binding dirty and runs executeBindings at once, which rebuilds
 * every text, visibility and listener from the current values. The type value drives most choices:
 * 0 counts by month, 1 and 2 by week with 2 also showing a week start date, and 3 and 4 share the
 * twice-monthly label but differ in pay day text. The lifecycle owner must be set before setVm, or
 * no observer is added.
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
import com.syvirio.todaywork.WorkTypePeriodSettingActivity;

import java.util.Arrays;
import java.util.Date;

import kb.WorkTypePeriodSettingViewModel;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ActivityWorktypePeriodSettingBindingImpl extends ActivityWorktypePeriodSettingBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Each id maps to its position in the bindings array; the base constructor reads views[1] to
    // views[19] at these same positions, so the two lists must change together.
    sViewsWithIds.put(R.id.workTypePeriodSetting_workType_textView, 1);
    sViewsWithIds.put(R.id.workTypePeriodSetting_startDate_layout, 2);
    sViewsWithIds.put(R.id.workTypePeriodSetting_startDate_textView, 3);
    sViewsWithIds.put(R.id.workTypePeriodSetting_endDate_layout, 4);
    sViewsWithIds.put(R.id.workTypePeriodSetting_endDate_textView, 5);
    sViewsWithIds.put(R.id.workTypePeriodSetting_type_layout, 6);
    sViewsWithIds.put(R.id.workTypePeriodSetting_type_textView, 7);
    sViewsWithIds.put(R.id.workTypePeriodSetting_payPeriod_layout, 8);
    sViewsWithIds.put(R.id.workTypePeriodSetting_payPeriod_textView, 9);
    sViewsWithIds.put(R.id.workTypePeriodSetting_weekStart_layout, 10);
    sViewsWithIds.put(R.id.workTypePeriodSetting_weekStart_textView, 11);
    sViewsWithIds.put(R.id.workTypePeriodSetting_calMonth_layout, 12);
    sViewsWithIds.put(R.id.workTypePeriodSetting_calMonth_textView, 13);
    sViewsWithIds.put(R.id.workTypePeriodSetting_payDay_layout, 14);
    sViewsWithIds.put(R.id.workTypePeriodSetting_payDay_textView, 15);
    sViewsWithIds.put(R.id.workTypePeriodSetting_time_recyclerView, 16);
    sViewsWithIds.put(R.id.workTypePeriodSetting_sum_textView, 17);
    sViewsWithIds.put(R.id.workTypePeriodSetting_delete_button, 18);
    sViewsWithIds.put(R.id.workTypePeriodSetting_fragment_container, 19);
  }

  public ActivityWorktypePeriodSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 slots cover the highest registered index, 19.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
  }

  private ActivityWorktypePeriodSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, bindings);
    // Clears the tag mapBindings used and links this binding to the root; invalidateAll then
    // queues a first bind, which does nothing until both variables are set.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * A plain boolean with no lock, unlike the flag words of the other bindings here; it starts true
   * so that the first bind runs.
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
    // The variableId is ignored: the value's type alone picks the setter, and a value of any other
    // type is refused with false.
    if (variable instanceof WorkTypePeriodSettingActivity) {
      setActivity((WorkTypePeriodSettingActivity) variable);
      return true;
    }
    if (variable instanceof WorkTypePeriodSettingViewModel) {
      setVm((WorkTypePeriodSettingViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setActivity(@Nullable WorkTypePeriodSettingActivity activity) {
    // A new activity becomes the target of all click listeners from the next bind on.
    mActivity = activity;
    invalidateAll();
  }

  /** The layout's texts follow the view model's LiveData while the lifecycle owner is active. */
  @Override
  public void setVm(@Nullable WorkTypePeriodSettingViewModel vm) {
    mVm = vm;
    // Observers are added only when both the view model and a lifecycle owner exist.
    LifecycleOwner owner = getLifecycleOwner();
    if (vm != null && owner != null) {
      for (LiveData<?> data : Arrays.asList(vm.getStartDate(), vm.getEndDate(), vm.getType(), vm.getCalPeriod(),
          vm.getCalMonth(), vm.getPayDay(), vm.isPayWeekDay(), vm.getWeekStartDate())) {
        // Each emission sets mDirty first, so hasPendingBindings reports true when
        // executePendingBindings runs the bind right away instead of on the next frame.
        data.observe(owner, value -> {
          mDirty = true;
          executePendingBindings();
        });
      }
    }
    // Also rebinds once now, so values already present show without waiting for an emission.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private static String month(Date date, int noneYear, String none) {
    // The date is read in UTC, so the year and month shown do not shift with the device's time
    // zone. A UTC year equal to noneYear (1900 for the start, 2100 for the end) shows the none
    // text; any other year gives the four-digit year, a dot and the two-digit month.
    DateTime dateTime = new DateTime(date, DateTimeZone.UTC);
    return dateTime.getYear() == noneYear ? none : dateTime.toString("yyyy.MM");
  }

  @Override
  protected void executeBindings() {
    // Cleared before the null check, so an early return still leaves nothing pending.
    mDirty = false;
    final WorkTypePeriodSettingActivity activity = mActivity;
    final WorkTypePeriodSettingViewModel vm = mVm;
    if (activity == null || vm == null) return;
    // getValue() results are unboxed to int and boolean, so each of these LiveData must already
    // hold a value when the bind runs.
    final int type = vm.getType().getValue();
    final int calPeriod = vm.getCalPeriod().getValue();
    final int calMonth = vm.getCalMonth().getValue();
    final int payDay = vm.getPayDay().getValue();
    final boolean isPayWeekDay = vm.isPayWeekDay().getValue();
    String[] weekDays = activity.getResources().getStringArray(R.array.week_days_sun_start_full);
    String[] types = {activity.getString(R.string.worktype_period_type_month), activity.getString(R.string.worktype_period_type_week),
        activity.getString(R.string.worktype_period_type_two_week), activity.getString(R.string.worktype_period_type_month_by_two)};
    // Types 0, 3 and 4 count by calculation month; types 1 and 2 count by week, which picks the
    // this/next wording below.
    boolean byMonth = type == 0 || type == 3 || type == 4;

    workTypePeriodSettingStartDateTextView.setText(month(vm.getStartDate().getValue(), 1900, activity.getString(R.string.worktype_period_no_start)));
    workTypePeriodSettingEndDateTextView.setText(month(vm.getEndDate().getValue(), 2100, activity.getString(R.string.worktype_period_no_end)));
    // Type 4 is clamped to index 3, so it shares the twice-monthly label in the four-entry array.
    workTypePeriodSettingTypeTextView.setText(types[Math.min(type, 3)]);
    workTypePeriodSettingPayPeriodLayout.setVisibility(type <= 2 ? View.VISIBLE : View.GONE);
    // For type 0 the period is a day number plus the day unit, so calPeriod 25 gives 25 followed
    // by that unit. For other types calPeriod is a week-day index and the span runs from it to the
    // day before it: calPeriod 1 gives weekDays[1] ~ weekDays[0], because (1 + 6) % 7 is 0.
    workTypePeriodSettingPayPeriodTextView.setText(type == 0 ? calPeriod + activity.getString(R.string.date_unit_day)
        : weekDays[calPeriod % 7] + " ~ " + weekDays[(calPeriod + 6) % 7]);
    workTypePeriodSettingWeekStartLayout.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    Date weekStart = vm.getWeekStartDate().getValue();
    // A missing week start shows "--"; otherwise the UTC date shows as yyyy.MM.dd.
    workTypePeriodSettingWeekStartTextView.setText(weekStart == null ? "--" : new DateTime(weekStart, DateTimeZone.UTC).toString("yyyy.MM.dd"));
    // calMonth 0 picks the this-month or this-week text; any other value picks the next-month or
    // next-week text.
    workTypePeriodSettingCalMonthTextView.setText(activity.getString(byMonth
        ? (calMonth == 0 ? R.string.overtime_setting_cal_this_month : R.string.overtime_setting_cal_next_month)
        : (calMonth == 0 ? R.string.worktype_period_cal_this_week : R.string.worktype_period_cal_next_week)));
    // Type 0 shows the day number, with -1 meaning the last-day text. Types 3 and 4 show their
    // fixed half-month texts. Types 1 and 2 treat payDay as a one-based week day: payDay 1 gives
    // weekDays[0], and payDay 0 wraps through floorMod(-1, 7) to weekDays[6].
    workTypePeriodSettingPayDayTextView.setText(type == 0 ? (payDay == -1 ? activity.getString(R.string.pay_day_last) : String.valueOf(payDay))
        : type >= 3 ? activity.getString(type == 3 ? R.string.worktype_period_type_month_by_two_1_15 : R.string.worktype_period_type_month_by_two_15_30)
        : weekDays[Math.floorMod(payDay - 1, 7)]);
    workTypePeriodSettingDeleteButton.setVisibility(vm.isNew() ? View.GONE : View.VISIBLE);

    // Listeners read the LiveData at click time, so they pass the current value rather than the
    // one seen during the bind; the type click passes the same clamped index as the label.
    workTypePeriodSettingStartDateLayout.setOnClickListener(v -> activity.onClickStartDate(vm.getStartDate().getValue()));
    workTypePeriodSettingEndDateLayout.setOnClickListener(v -> activity.onClickEndDate(vm.getEndDate().getValue()));
    workTypePeriodSettingTypeLayout.setOnClickListener(v -> activity.onClickType(Math.min(vm.getType().getValue(), 3)));
    workTypePeriodSettingPayPeriodLayout.setOnClickListener(v -> activity.onClickPayPeriod(vm.getType().getValue()));
    workTypePeriodSettingWeekStartLayout.setOnClickListener(v -> activity.onClickCalStartDate());
    workTypePeriodSettingCalMonthLayout.setOnClickListener(v -> activity.onClickCalMonth(vm.getType().getValue(), vm.getCalMonth().getValue()));
    workTypePeriodSettingPayDayLayout.setOnClickListener(v -> activity.onClickPayDay(vm.getPayDay().getValue(), vm.isPayWeekDay().getValue()));
    workTypePeriodSettingDeleteButton.setOnClickListener(v -> activity.onClickDelete());
  }
}
