/*
 * Binds the salary screen. A slot table maps view ids into the binding array, and the constructor
 * hooks the name field back into the view model. setVm subscribes to the view model's LiveData, so
 * each change marks the binding dirty and rebinds at once. executeBindings writes the name, pay
 * day, cycle, start and end month and the delete button's visibility, and attaches click handlers.
 * Nothing is shown until both the activity and the view model are set, and observation starts only
 * if a lifecycle owner exists when setVm is called.
 */
package com.syvirio.todaywork.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.SalaryActivity;

import java.util.Arrays;
import java.util.Date;

import kb.SalaryViewModel;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ActivitySalaryBindingImpl extends ActivitySalaryBinding {

  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, and the
   * numbers must match the casts in the superclass constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.salary_name_editText, 1);
    sViewsWithIds.put(R.id.salary_pay_currencyEditText, 2);
    sViewsWithIds.put(R.id.salary_pay_layout, 3);
    sViewsWithIds.put(R.id.salary_plus_button, 4);
    sViewsWithIds.put(R.id.salary_minus_button, 5);
    sViewsWithIds.put(R.id.salary_cycle_layout, 6);
    sViewsWithIds.put(R.id.salary_cycle_textView, 7);
    sViewsWithIds.put(R.id.salary_payDay_layout, 8);
    sViewsWithIds.put(R.id.salary_payDay_textView, 9);
    sViewsWithIds.put(R.id.salary_startMonth_layout, 10);
    sViewsWithIds.put(R.id.salary_startMonth_textView, 11);
    sViewsWithIds.put(R.id.salary_endMonth_layout, 12);
    sViewsWithIds.put(R.id.salary_endMonth_textView, 13);
    sViewsWithIds.put(R.id.salary_delete_button, 14);
  }

  public ActivitySalaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Fifteen slots: the root plus the fourteen views in the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }

  private ActivitySalaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, bindings);
    // The root's layout tag is cleared and replaced by this binding's root tag.
    root.setTag(null);
    setRootTag(root);
    // The name field is bound both ways: typing goes to vm.name.
    salaryNameEditText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
      @Override public void afterTextChanged(Editable s) {
        // Reads mVm on every edit, so a later setVm redirects input. The equality check stops the
        // echo when executeBindings writes the same text back, which would otherwise bounce
        // between the field and the view model.
        SalaryViewModel vm = mVm;
        if (vm != null && !s.toString().equals(vm.getName().getValue())) vm.setName(s.toString());
      }
    });
    // Schedules the first rebind, which shows nothing until both variables are set.
    invalidateAll();
  }

  /**
   * A single flag stands for every variable, so any change rebinds the whole layout.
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
    // variableId is ignored: the variable's type alone picks the setter, and any other type, or
    // null, returns false.
    if (variable instanceof SalaryActivity) {
      setActivity((SalaryActivity) variable);
      return true;
    }
    if (variable instanceof SalaryViewModel) {
      setVm((SalaryViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setActivity(@Nullable SalaryActivity activity) {
    mActivity = activity;
    invalidateAll();
  }

  /** The layout's texts follow the view model's LiveData while the lifecycle owner is active. */
  @Override
  public void setVm(@Nullable SalaryViewModel vm) {
    mVm = vm;
    // The owner must be set before setVm. With none, no observer is added, and LiveData changes
    // appear only on a rebind started elsewhere.
    LifecycleOwner owner = getLifecycleOwner();
    if (vm != null && owner != null) {
      for (LiveData<?> data : Arrays.asList(vm.getName(), vm.getPayDay(), vm.isPayWeekDay(), vm.getCycle(),
          vm.getStartDate(), vm.getEndDate())) {
        data.observe(owner, value -> {
          // Each emission rebinds synchronously instead of waiting for the scheduled frame.
          mDirty = true;
          executePendingBindings();
        });
      }
    }
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    mDirty = false;
    final SalaryActivity activity = mActivity;
    final SalaryViewModel vm = mVm;
    // Until both are set, the views keep their layout defaults and get no click handlers.
    if (activity == null || vm == null) return;
    // Written only when the text differs, so the cursor and the text watcher stay undisturbed when
    // the value came from typing.
    if (!salaryNameEditText.getText().toString().equals(vm.getName().getValue())) salaryNameEditText.setText(vm.getName().getValue());
    int payDay = vm.getPayDay().getValue();
    // -1 shows the last-day text; any other day prints as its number, e.g. 25 gives "25".
    salaryPayDayTextView.setText(payDay == -1 ? activity.getString(R.string.pay_day_last) : String.valueOf(payDay));
    // The start date is read in UTC, so the month shown and passed on is the UTC month.
    int startMonth = new DateTime(vm.getStartDate().getValue(), DateTimeZone.UTC).getMonthOfYear();
    String[] cycles = {activity.getString(R.string.salary_cycle_every_month), activity.getString(R.string.salary_cycle_odd_month),
        activity.getString(R.string.salary_cycle_even_month), activity.getString(R.string.salary_cycle_every_year, startMonth)};
    // Cycles 0 to 2 pick the three monthly texts. Any value of 3 or above is capped to the yearly
    // text, which takes the start month; e.g. cycle 5 with a March start gives the yearly text
    // formatted with 3.
    salaryCycleTextView.setText(cycles[Math.min(vm.getCycle().getValue(), 3)]);
    salaryStartMonthTextView.setText(new DateTime(vm.getStartDate().getValue(), DateTimeZone.UTC).toString("yyyy.MM"));
    DateTime end = new DateTime(vm.getEndDate().getValue(), DateTimeZone.UTC);
    // An end date in the year 2100 shows the no-end text; any other end date shows its year and
    // month in yyyy.MM form.
    salaryEndMonthTextView.setText(end.getYear() == 2100 ? activity.getString(R.string.worktype_period_no_end) : end.toString("yyyy.MM"));
    // A new item has nothing to delete, so its delete button is hidden.
    salaryDeleteButton.setVisibility(vm.isNew() ? View.GONE : View.VISIBLE);

    // Listeners are rebuilt on every rebind. Pay, cycle, pay day and dates are read from the view
    // model at click time, while startMonth is the value from this rebind.
    salaryPayLayout.setOnClickListener(v -> activity.onClickPay());
    salaryPlusButton.setOnClickListener(v -> activity.onClickPlus(vm.getPay().getValue()));
    salaryMinusButton.setOnClickListener(v -> activity.onClickMinus(vm.getPay().getValue()));
    salaryCycleLayout.setOnClickListener(v -> activity.onClickCycle(startMonth, vm.getCycle().getValue()));
    salaryPayDayLayout.setOnClickListener(v -> activity.onClickPayDay(vm.getPayDay().getValue(), vm.isPayWeekDay().getValue()));
    salaryStartMonthLayout.setOnClickListener(v -> activity.onClickStartMonth(vm.getStartDate().getValue()));
    salaryEndMonthLayout.setOnClickListener(v -> activity.onClickEndMonth(vm.getEndDate().getValue()));
    salaryDeleteButton.setOnClickListener(v -> activity.onClickDelete());
  }
}
