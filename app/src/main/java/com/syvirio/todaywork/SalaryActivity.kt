/*
 * Edits one monthly wage entry. onCreate reads id, year, month and pay day from the intent, builds
 * a SalaryViewModel through its factory, and binds it and this activity to the layout. The
 * layout's click handlers call the onClick methods, which open dialogs. Choices come back through
 * the listener objects or through onYmDialogConfirm and onClickPayDayPicker, which write into the
 * view model. Back and save are gated by view-model flags. finishActivity clears the stored shift
 * months and returns the year and month to the caller.
 */
package com.syvirio.todaywork

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.databinding.ActivitySalaryBinding
import bd.KeyboardObserver
import com.google.android.material.datepicker.EditTextFocusChangeListener
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.dialog.CycleDialog
import com.syvirio.todaywork.dialog.DeleteAlarmDialog
import com.syvirio.todaywork.dialog.EndMonthDialog
import com.syvirio.todaywork.dialog.FirstSalaryDialog
import com.syvirio.todaywork.dialog.MonthPickerDialog
import com.syvirio.todaywork.dialog.PayDayDialog
import com.syvirio.todaywork.dialog.PayDayPickerListener
import com.syvirio.todaywork.dialog.UnsavedChangesDialog
import com.syvirio.todaywork.dialog.YmDialogListener
import ib.ColorResolverHolder
import ib.DecimalInputFilter
import java.util.Date
import kb.SalaryViewModel
import kb.SalaryViewModelFactory
import wa.PropertyTitleActivity as BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import wa.CycleListener
import wa.DeleteListener
import wa.EndMonthListener
import wa.KeyboardListener
import com.syvirio.todaywork.R.layout as LayoutRes
import wa.SaveListener
import com.syvirio.todaywork.R.string as StringRes
import wa.UnsavedChangesListener
import calendar.CalendarDay

class SalaryActivity : BaseTitleActivity<ActivitySalaryBinding>(), PayDayPickerListener,
    YmDialogListener {

    private lateinit var viewModel: SalaryViewModel

    override val titleLayoutResource: Int
        get() = LayoutRes.activity_salary

    override val titleText: String
        get() = getString(StringRes.monthly_wage)

    override val isVisibleSaveButton: Boolean
        get() = true

    override val titleBackgroundColor: Int
        get() = ColorResolverHolder.getColor(resources, ColorRes.main_background)

    private var isSalaryDialogShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no extras, id is -1, year and month come from a fresh CalendarDay, and the pay day
        // is 25.
        val id = intent.getIntExtra("id", -1)
        val year = intent.getIntExtra("year", CalendarDay().year)
        val month = intent.getIntExtra("month", CalendarDay().month)
        val payDay = intent.getIntExtra("payDay", 25)

        viewModel = ViewModelProvider(
            this,
            SalaryViewModelFactory(application, id, year, month, payDay)
        ).get(SalaryViewModel::class.java)

        // Setting the lifecycle owner lets LiveData bound in the layout update the views.
        mDataBinding.setLifecycleOwner(this)
        mDataBinding.vm = viewModel
        mDataBinding.activity = this

        // The dialog appears on every open while common_is_first_salary is false or missing, and
        // nothing here sets that key.
        if (!getSharedPreferences(
                "common",
                MODE_PRIVATE
            ).getBoolean("common_is_first_salary", false)
        ) {
            val salaryDialog = FirstSalaryDialog(this)
            salaryDialog.setCancelable(true)
            salaryDialog.setCanceledOnTouchOutside(true)
            salaryDialog.show()
        }

        (mDataBinding.salaryPayCurrencyEditText.editText as TextView).let {
            val pay = viewModel.pay.value
            if (pay != null) {
                // A nonzero fractional part shows the full Double, so 12.5 shows as "12.5". Zero
                // leaves the field empty. A whole number drops the ".0", so 3000.0 shows as
                // "3000".
                if (pay - pay.toInt() > 0 || pay - pay.toInt() < 0) {
                    it.text = pay.toString()
                } else if (pay.toInt() == 0) {
                    it.text = ""
                } else {
                    it.text = pay.toInt().toString()
                }
            }
            // The filter is installed after the initial text is set. TextView applies input
            // filters inside setText, so the prefilled value is set before the filter can act on
            // it.
            it.filters = arrayOf<InputFilter>(DecimalInputFilter(8, 2))
        }
        mDataBinding.salaryPayCurrencyEditText.focusListener = EditTextFocusChangeListener(this, 4)

        KeyboardObserver(this).listen(KeyboardListener(this))
    }

    override fun pressBackButton() {
        // Unsaved edits go through a confirmation dialog; otherwise the screen closes without
        // saving.
        if (viewModel.isNeedSaveCheck) {
            UnsavedChangesDialog(
                this,
                UnsavedChangesListener(this)
            ).show()
        } else {
            finish()
        }
    }

    override fun pressSaveButton() {
        if (viewModel.isEnableSave) {
            viewModel.saveSalary(SaveListener(this))
        }
    }

    fun onClickCycle(startDay: Int, cycle: Int) {
        CycleDialog.newInstance(startDay, cycle)
            .also { it.setListener(CycleListener(this)) }
            .show(supportFragmentManager, null)
    }

    fun onClickPay() {
        (mDataBinding.salaryPayCurrencyEditText).requestEditTextFocus(this)
    }

    /**
     * The sign is kept in the text. When the salary is negative, every minus is removed, so
     * "-1500" becomes "1500". A positive salary is left as it is.
     */
    fun onClickPlus(salary: Double) {
        mDataBinding.salaryPayCurrencyEditText.editText.let {
            var valueStr = it.text.toString()
            if (salary < 0 && valueStr.contains("-")) {
                valueStr = valueStr.replace("-", "")
                it.setText(valueStr)
            }
        }
    }

    fun onClickMinus(salary: Double) {
        mDataBinding.salaryPayCurrencyEditText.editText.let {
            val valueStr = it.text.toString()
            // A positive salary gets a leading minus, so "1500" becomes "-1500". Zero and negative
            // values are unchanged, so the sign is never doubled.
            if (salary > 0 && !valueStr.contains("-")) {
                it.setText("-$valueStr")
            }
        }
    }

    fun onClickPayDay(payDay: Int, isPayDay: Boolean) {
        // The dialog gets 31 and the current day and weekday flag. This activity implements
        // PayDayPickerListener, and its onClickPayDayPicker writes the choice to the view model.
        PayDayDialog.newInstance(
            getString(StringRes.salary_payday_title),
            31,
            payDay,
            isPayDay
        ).show(supportFragmentManager, null)
    }

    fun onClickDelete() {
        DeleteAlarmDialog(
            this,
            0,
            mDataBinding.salaryNameEditText.text.toString(),
            DeleteListener(this)
        ).show()
    }

    fun onClickStartMonth(startDate: Date) {
        // The date is read in UTC, which matches how onYmDialogConfirm rebuilds it. Joda's
        // monthOfYear is 1-based.
        val dateTime = DateTime(startDate, DateTimeZone.UTC)
        val year = dateTime.year
        val month = dateTime.monthOfYear
        val string = getString(StringRes.salary_startMonth_title)
        MonthPickerDialog.newInstance(year, month, string)
            .show(supportFragmentManager, null)
    }

    fun onClickEndMonth(endDate: Date) {
        val dateTime = DateTime(endDate, DateTimeZone.UTC)
        val year = dateTime.year
        val month = dateTime.monthOfYear
        val string = getString(StringRes.salary_endMonth_title)
        // Year 2100 is read as the no-end-month state, so an end date in that year opens the
        // dialog with that option on.
        val isNoEndMonth = dateTime.year == 2100
        EndMonthDialog.newInstance(year, month, string, isNoEndMonth, EndMonthListener(this))
            .show(supportFragmentManager, null)
    }

    override fun onYmDialogConfirm(date: Date) {
        // The chosen date is moved to the first day of its month, with the hour set to 0 in UTC,
        // before it is stored as the start date. For example, the 17th of a month becomes the 1st
        // of the same month.
        val year = DateTime(date, DateTimeZone.UTC)
        val newStartDate = year.dayOfMonth()
            .withMinimumValue()
            .withHourOfDay(0)
            .toDate()
        viewModel.setStartDate(newStartDate)
    }

    override fun onClickPayDayPicker(payDay: Int, isPayDay: Boolean) {
        viewModel.setPayDay(payDay)
        viewModel.setIsPayWeekDay(isPayDay)
    }

    fun finishActivity(year: Int, month: Int) {
        // The stored shift months are cleared before the result is set. The caller then gets the
        // year and month with RESULT_OK.
        WorkManager.removeAllShiftMonth()
        val intent = Intent()
        intent.putExtra("year", year)
        intent.putExtra("month", month)
        setResult(RESULT_OK, intent)
        finish()
    }

}
