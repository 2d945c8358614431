/*
 * Hosts the screen for editing a work type's pay period: it shows the work type's label, lists its
 * work-time rows through WorkTimeAdapter, keeps a running pay total, and opens pickers for the
 * start and end month, pay day, period type, calculation period, start date and calculation month.
 * Picker results return through the wa listener classes or through this activity's own listener
 * overrides, which write into WorkTypePeriodSettingViewModel. The view model holds all editable
 * state. The activity reads workType or workTypeTemp depending on the isEnterMain intent extra.
 * Saving goes through viewModel.saveWorkTypePeriod, and the back button first checks for an open
 * detail fragment, then for unsaved changes.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.syvirio.todaywork.databinding.ActivityWorktypePeriodSettingBinding as WorkTypePeriodSettingBinding
import cb.WorkTypeDetailFragment
import com.syvirio.todaywork.data.realm.WorkTime
import com.syvirio.todaywork.data.realm.WorkTypePeriod
import com.syvirio.todaywork.dialog.DeleteAlarmDialog
import com.syvirio.todaywork.dialog.MonthPickerDialog
import com.syvirio.todaywork.dialog.PayDayDialog
import com.syvirio.todaywork.dialog.PayDayPickerListener
import com.syvirio.todaywork.dialog.PeriodDialog
import com.syvirio.todaywork.dialog.PeriodPickerListener
import com.syvirio.todaywork.dialog.SelectionDialogFragment
import com.syvirio.todaywork.dialog.TimeEditDialog
import com.syvirio.todaywork.dialog.UnsavedChangesDialog
import com.syvirio.todaywork.dialog.WeekPickerDialog
import com.syvirio.todaywork.dialog.WeekPickerListener
import com.syvirio.todaywork.view.CurrencyEditText
import com.syvirio.todaywork.view.LinearWrapLayoutManager
import ib.ColorResolverHolder
import util.AppConfig as CurrencyUtil
import ib.ToastFactory
import kb.WorkTypePeriodSettingViewModel
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import wa.BindingTitleActivity as BaseTitleActivity
import wa.OnCalMonthSelected
import wa.OnDeleteConfirmed
import wa.OnDiscardConfirmed
import wa.OnEndDateSelected
import wa.OnPayDaySelected
import wa.OnPayPeriodSelected
import wa.OnStartDateSelected
import wa.OnTimeSelected
import wa.OnTypeSelected
import wa.StartDateSetListener
import xa.WorkTimeAdapter
import xa.WorkTimeClickListener
import java.util.Date

class WorkTypePeriodSettingActivity : BaseTitleActivity<WorkTypePeriodSettingBinding>(), WeekPickerListener,
    PayDayPickerListener, PeriodPickerListener, WorkTimeClickListener {

    /**
     * Read from the intent in onCreate. It decides whether labels and colours come from
     * viewModel.workType (true) or viewModel.workTypeTemp (false), both in onCreate and in
     * onClickTime.
     */
    private var isEnterMain: Boolean = false

    override fun getTitleText(): String {
        return getString(R.string.worktype_period_title)
    }

    override fun isVisibleSaveButton(): Boolean {
        return true
    }

    override fun getTitleLayoutResource(): Int {
        return R.layout.activity_worktype_period_setting
    }

    /**
     * The same colour is restored in pressBackButton when the detail fragment is popped.
     */
    override fun getTitleBackgroundColor(): Int {
        return ColorResolverHolder.getColor(resources, R.color.sub_background)
    }

    private val viewModel by viewModels<WorkTypePeriodSettingViewModel>()

    /**
     * The activity registers itself as the row listener, so add, delete, edit and time taps on any
     * row land in the WorkTimeClickListener overrides below.
     */
    private val timeAdapter = WorkTimeAdapter().apply {
        setListener(this@WorkTypePeriodSettingActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be read before the label block below, which branches on it.
        isEnterMain = intent.getBooleanExtra("isEnterMain", false)

        // Setting the lifecycle owner lets LiveData used in the layout bindings refresh the views
        // as the view model changes.
        mDataBinding.lifecycleOwner = this
        mDataBinding.activity = this
        mDataBinding.vm = viewModel

        mDataBinding.workTypePeriodSettingTimeRecyclerView.apply {
            adapter = timeAdapter
            layoutManager = LinearWrapLayoutManager(this@WorkTypePeriodSettingActivity)
        }

        if (isEnterMain) {
            viewModel.workType.value?.also {
                mDataBinding.workTypePeriodSettingWorkTypeTextView.apply {
                    background = null
                    setWorkTypeText(it.name)
                    // Color.parseColor throws IllegalArgumentException if shape_color or
                    // text_color is not a parseable colour string.
                    setBackgroundColor(Color.parseColor(it.shape_color))
                    setTextColor(Color.parseColor(it.text_color))
                }
            }
        } else {
            viewModel.workTypeTemp.value?.also {
                mDataBinding.workTypePeriodSettingWorkTypeTextView.apply {
                    background = null
                    setWorkTypeText(it.name)
                    setBackgroundColor(Color.parseColor(it.shape_color))
                    setTextColor(Color.parseColor(it.text_color))
                }
            }
        }

        // Every new list goes to the adapter and also re-totals the pay, so the summary follows
        // adds and deletes.
        viewModel.workTimeList.observe(this, Observer {
            timeAdapter.submitList(it)

            updateSummary(it)
        })
    }

    /**
     * Sums pay over all rows. A row with both times pays (worked minutes minus reduceTime) / 60 ×
     * pay + dayPay; a row missing a time adds only a positive dayPay. Example: 540 to 1080 with
     * reduceTime 60, pay 10000 and dayPay 0 gives (540 − 60) / 60 × 10000 = 80000. A null or empty
     * list leaves the sum at 0.
     */
    private fun updateSummary(list: List<WorkTime>?) {
        var sum = 0.0
        list?.forEach {
            val startTime = it.startTime
            val endTime = it.endTime
            val reduceTime = it.reduceTime
            val pay = it.pay
            val dayPay = it.dayPay
            if (startTime != null && endTime != null) {
                // Times are minutes of the day; a shift past midnight wraps around 24h
                val min = if (startTime < endTime) {
                    // For example, 1320 (22:00) to 360 (06:00) takes the next branch: (1440 −
                    // 1320) + 360 = 480 minutes. Equal start and end count as a full 24 hours.
                    endTime - startTime
                } else if (startTime > endTime) {
                    (24 * 60 - startTime) + endTime
                } else if (startTime == endTime) {
                    24 * 60
                } else {
                    0
                }

                sum += if (reduceTime != null) {
                    (min - reduceTime) / 60.0f * pay + dayPay
                } else {
                    min / 60.0f * pay + dayPay
                }
            } else {
                if (dayPay > 0.0) {
                    sum += dayPay
                }
            }
        }

        // The total is shown only when positive; zero or negative hides the view and clears its
        // text.
        if (sum > 0) {
            mDataBinding.workTypePeriodSettingSumTextView.text = CurrencyUtil.getBaseCurrency(sum)

            mDataBinding.workTypePeriodSettingSumTextView.visibility = View.VISIBLE
        } else {
            mDataBinding.workTypePeriodSettingSumTextView.text = ""

            mDataBinding.workTypePeriodSettingSumTextView.visibility = View.GONE
        }
    }

    /**
     * Both pay callbacks ignore the position and value and re-total the view model's whole current
     * list.
     */
    override fun onSetPay(position: Int, pay: Double) {
        updateSummary(viewModel.workTimeList.value)
    }

    override fun onSetDayPay(position: Int, pay: Double) {
        updateSummary(viewModel.workTimeList.value)
    }

    /**
     * Main Overrides
     */
    override fun pressSaveButton() {
        // The first element is the success flag; the second is the message shown when saving is
        // refused.
        val pair = viewModel.saveWorkTypePeriod()

        if (pair.first) {
            setResult(Activity.RESULT_OK)
            // RESULT_OK is set only on success. A failed save keeps the screen open, and an empty
            // message shows no toast.
            finish()
        } else {
            if (pair.second.isNotEmpty()) {
                ToastFactory.toast(this, pair.second).show()
            }
        }
    }

    override fun pressBackButton() {
        // An open WorkTypeDetailFragment in the container is closed first. The save button and
        // title colour of this screen are restored before the pop.
        if (supportFragmentManager.findFragmentById(R.id.workTypePeriodSetting_fragment_container) is WorkTypeDetailFragment) {
            setVisibleSaveButton(true)
            setTitleBackgroundColor(ColorResolverHolder.getColor(resources, R.color.sub_background))
            supportFragmentManager.popBackStack()
        } else if (viewModel.isNeedSaveCheck) {
            UnsavedChangesDialog(this, OnDiscardConfirmed(this)).show()
        } else {
            finish()
        }
    }

    fun onClickStartDate(startDate: Date) {
        // The Date is read in UTC, so the year and month handed to the picker are not shifted by
        // the device's zone.
        val dateTime = DateTime(startDate, DateTimeZone.UTC)
        val picker =
            MonthPickerDialog.newInstance(dateTime.year, dateTime.monthOfYear, getString(R.string.salary_startMonth_title),
                dateTime.year == 1900, OnStartDateSelected(this))
        picker.show(supportFragmentManager, null)
    }

    fun onClickEndDate(endDate: Date) {
        val dateTime = DateTime(endDate, DateTimeZone.UTC)
        val picker =
            MonthPickerDialog.newInstance(dateTime.year, dateTime.monthOfYear, getString(R.string.salary_endMonth_title),
                dateTime.year == 2100, OnEndDateSelected(this))
        picker.show(supportFragmentManager, null)
    }

    /**
     * Branches on the current period type. Monthly opens a day picker with 31 days, the two
     * twice-a-month types open a two-way choice, and every other type opens a weekday picker whose
     * result returns to onClickWeek.
     */
    fun onClickPayDay(payDay: Int, isLastSelected: Boolean) {
        if (viewModel.type.value == WorkTypePeriod.TYPE_MONTH) {
            val dialog = PayDayDialog.newInstance(getString(R.string.salary_payday_title), 31, payDay, isLastSelected)
            dialog.show(supportFragmentManager, null)
        } else if (viewModel.type.value == WorkTypePeriod.TYPE_MONTH_BY_TWO_1_15 || viewModel.type.value == WorkTypePeriod.TYPE_MONTH_BY_TWO_15_30) {
            // Twice a month: choose between the 1~15 and 15~30 halves
            val radioListItems = listOf(0, 1)
            val items = listOf(
                getString(R.string.worktype_period_type_month_by_two_1_15),
                getString(R.string.worktype_period_type_month_by_two_15_30)
            )
            val dialog = SelectionDialogFragment.newInstance(
                radioListItems.toTypedArray(), items.toTypedArray(),
                if (viewModel.type.value == WorkTypePeriod.TYPE_MONTH_BY_TWO_1_15) 0 else 1
            )
            dialog.setListener(OnPayDaySelected(this, dialog))
            dialog.show(supportFragmentManager, null)
        } else {
            val dialog = WeekPickerDialog.newInstance(payDay)
            dialog.setListener(this)
            dialog.show(supportFragmentManager, null)
        }
    }

    fun onClickDelete() {
        val dialog = DeleteAlarmDialog(this, 11, null, OnDeleteConfirmed(this))
        dialog.show()
    }

    /**
     * Offers the four period types by index 0 to 3. The current value is both preselected and
     * passed to OnTypeSelected alongside the dialog.
     */
    fun onClickType(day: Int) {
        val items = listOf(
            getString(R.string.worktype_period_type_month),
            getString(R.string.worktype_period_type_week),
            getString(R.string.worktype_period_type_two_week),
            getString(R.string.worktype_period_type_month_by_two)
        )
        val dialog = SelectionDialogFragment.newInstance(listOf(0, 1, 2, 3).toTypedArray(),
            items.toTypedArray(), day)
        dialog.setListener(OnTypeSelected(day, this, dialog))
        dialog.show(supportFragmentManager, null)
    }

    /**
     * Only periods 0, 1 and 2 open a picker; any other value shows nothing.
     */
    fun onClickPayPeriod(period: Int) {
        when (period) {
            0 -> {
                val picker = PeriodDialog.newInstance(getString(R.string.overtime_setting_period_dialog_title),
                    28, 1, null, getString(R.string.date_unit_day))
                picker.show(supportFragmentManager, null)
            }
            1, 2 -> {
                // Already an array here, unlike the lists converted with toTypedArray elsewhere.
                val radioListItems = (0..6).toList().toTypedArray()

                val days = resources.getStringArray(R.array.week_days_sun_start_full)
                // Option i runs from days[i] to the day before it, days[(i + 6) % 7]. For example,
                // option 3 is days[3] ~ days[2].
                val items = listOf("${days[0]} ~ ${days[6]}", "${days[1]} ~ ${days[0]}",
                    "${days[2]} ~ ${days[1]}", "${days[3]} ~ ${days[2]}", "${days[4]} ~ ${days[3]}",
                    "${days[5]} ~ ${days[4]}", "${days[6]} ~ ${days[5]}"
                )

                // Preselects the stored calPeriod, falling back to the first option when it is
                // null.
                val dialog = SelectionDialogFragment.newInstance(radioListItems, items.toTypedArray(),
                    viewModel.calPeriod.value ?: 0)
                dialog.setListener(OnPayPeriodSelected(this, dialog))
                dialog.show(supportFragmentManager, null)
            }
        }
    }

    fun onClickCalStartDate() {
        val startDate = DateTime(viewModel.weekStartDate.value)
        val picker = DatePickerDialog(this, R.style.DatePickerTheme, StartDateSetListener(this, 2),
            startDate.year, startDate.monthOfYear - 1, startDate.dayOfMonth)
        picker.show()
    }

    fun onClickCalMonth(period: Int, month: Int) {
        val calRadioListItems = listOf(0, 1)
        // Periods 0, 3 and 4 get this/next-month labels, and every other period gets
        // this/next-week labels. Either way the indices are 0 and 1, and month selects the
        // preselected one.
        val calItems = when (period) {
            0, 3, 4 -> {
                listOf(
                    getString(R.string.overtime_setting_cal_this_month),
                    getString(R.string.overtime_setting_cal_next_month)
                )
            }
            else -> {
                listOf(
                    getString(R.string.worktype_period_cal_this_week),
                    getString(R.string.worktype_period_cal_next_week)
                )
            }
        }

        val dialog = SelectionDialogFragment.newInstance(calRadioListItems.toTypedArray(),
            calItems.toTypedArray(), month)
        dialog.setListener(OnCalMonthSelected(this, dialog))
        dialog.show(supportFragmentManager, null)
    }

    override fun onClickAdd() {
        viewModel.onClickAddWorkTime()
    }

    /**
     * Only CurrencyEditText views get focus handling; other views are ignored.
     */
    override fun onClickEditText(view: View) {
        if (view is CurrencyEditText) {
            view.requestEditTextFocus(this)
        }
    }

    override fun onClickDeleteWorkTime(position: Int) {
        viewModel.onClickDeleteWorkTime(position)
    }

    /**
     * Main Overrides
     */
    override fun onDatePickerConfirm(position: Int) {
        // Stores the chosen position as calPeriod, which onClickPayPeriod later preselects.
        viewModel.setCalPeriod(position)
    }

    /**
     * Stores the chosen day together with the weekday flag from the month pay-day picker.
     */
    override fun onClickPayDayPicker(payDay: Int, isPayWeekDay: Boolean) {
        viewModel.setPayDay(payDay)
        viewModel.setIsPayWeekDay(isPayWeekDay)
    }

    override fun onClickWeek(payDay: Int) {
        viewModel.setPayDay(payDay)
    }

    /**
     * Picks the label and colours from the same source onCreate uses. It falls back to an empty
     * name and white background with black text when that source is null. The row position travels
     * with OnTimeSelected so the result can be matched to its row.
     */
    override fun onClickTime(pos: Int, start: Int?, end: Int?, reduce: Int?) {
        val name: String
        val backColor: Int
        val textColor: Int
        if (isEnterMain) {
            val workType = viewModel.workType.value
            if (workType != null) {
                name = workType.name
                backColor = Color.parseColor(workType.shape_color)
                textColor = Color.parseColor(workType.text_color)
            } else {
                name = ""
                backColor = Color.WHITE
                textColor = Color.BLACK
            }
        } else {
            val workTypeTemp = viewModel.workTypeTemp.value
            if (workTypeTemp != null) {
                name = workTypeTemp.name
                backColor = Color.parseColor(workTypeTemp.shape_color)
                textColor = Color.parseColor(workTypeTemp.text_color)
            } else {
                name = ""
                backColor = Color.WHITE
                textColor = Color.BLACK
            }
        }

        val dialog = TimeEditDialog(this, name, backColor, textColor, start, end, reduce)
        dialog.setListener(OnTimeSelected(this, pos))
        dialog.show()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
