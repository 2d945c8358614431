/*
 * Edits one overtime pay period. It builds a view model from the type and period ids in the
 * launching intent and binds that view model to the layout. It then opens pickers and dialogs
 * whose results flow back into the view model, either through this activity's listener overrides
 * or through helper listener objects that wrap it. The pay field is not bound two-way, so
 * updatePayText copies the view model's pay into it on start and after each multiplier change.
 * Saving and deleting both end with RESULT_OK and finish. Back either finishes without a result
 * or, when the view model reports pending edits, asks about unsaved changes.
 */
package com.syvirio.todaywork

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import org.joda.time.DateTime as LocalDateTimeValue
import org.joda.time.DateTimeZone as ZoneIds
import com.syvirio.todaywork.databinding.ActivityOvertimeSettingBinding as OvertimeSettingBinding
import bd.KeyboardObserver as KeyboardVisibilityHelper
import com.google.android.material.datepicker.EditTextFocusChangeListener
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.dialog.AutoTimeDialog
import com.syvirio.todaywork.dialog.CalTypeDialog
import com.syvirio.todaywork.dialog.MonthPickerDialog
import com.syvirio.todaywork.dialog.PayDayDialog
import com.syvirio.todaywork.dialog.PayDayPickerListener
import com.syvirio.todaywork.dialog.PeriodDialog
import com.syvirio.todaywork.dialog.PeriodPickerListener as AlarmGameSettingListener
import com.syvirio.todaywork.dialog.SelectionDialogFragment
import com.syvirio.todaywork.dialog.UnsavedChangesDialog
import ib.ColorResolverHolder
import ib.DecimalInputFilter
import ib.ToastFactory
import java.util.Date
import kb.OverTimePeriodSettingViewModel
import kb.OverTimePeriodSettingViewModelFactory
import wa.AutoTimeListener
import wa.AutoWorkTypesCallback
import wa.BaseTitleActivity
import wa.CalMonthListener
import wa.CalTypeCancelListener
import wa.CalTypeSelectListener
import com.syvirio.todaywork.R.color as ColorRes
import wa.OverTimeEndMonthListener as EndMonthListener
import wa.KeyboardVisibilityCallback
import com.syvirio.todaywork.R.layout as LayoutRes
import wa.ObserverWrapper
import wa.StartMonthListener
import com.syvirio.todaywork.R.string as StringRes
import wa.UnsavedChangesListener
import wa.WorkTypesCallback
import xa.WorkTypeAdapter2

class OverTimePeriodSettingActivity : BaseTitleActivity(), PayDayPickerListener, AlarmGameSettingListener {

    companion object {

        const val DEFAULT_VALUE = 0

    }


    /**
     * Created in onCreate before any binding or click handler uses it, so every onClick method
     * assumes onCreate has already run.
     */
    lateinit var mViewModel: OverTimePeriodSettingViewModel

    /**
     * Overwritten in onCreate from the "typeId" extra; a missing extra yields DEFAULT_VALUE (0),
     * not this -1.
     */
    private var typeId = -1

    private var periodId = -1

    private var isChanged = false

    /**
     * Built on first access; the same instance is attached to the recycler view and handed the
     * view model's auto work type select listener.
     */
    val workTypeAdapter by lazy {
        WorkTypeAdapter2()
    }


    override fun getTitleLayoutResource(): Int {

        return LayoutRes.activity_overtime_setting
    }

    override fun getTitleText(): String {

        return getString(StringRes.overtime_setting_title)
    }

    override fun getTitleBackgroundColor(): Int {
        return ColorResolverHolder.getColor(resources, ColorRes.main_background)
    }

    override fun isVisibleSaveButton(): Boolean {
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both ids must be read before the factory is created, because the view model receives
        // them only at construction.
        typeId = intent.getIntExtra("typeId", DEFAULT_VALUE)
        periodId = intent.getIntExtra("periodId", DEFAULT_VALUE)

        val factory = OverTimePeriodSettingViewModelFactory(application, typeId, periodId)
        mViewModel = ViewModelProvider(this, factory).get(OverTimePeriodSettingViewModel::class.java)


        // Setting lifecycleOwner lets LiveData-backed expressions in the layout refresh; vm and
        // activity expose the view model and this screen to the layout.
        getMDataBinding<OvertimeSettingBinding>().apply {

            lifecycleOwner = this@OverTimePeriodSettingActivity
            vm = mViewModel
            activity = this@OverTimePeriodSettingActivity


        }.overtimePayCurrencyEditText.apply {

            editText.apply {

                // Fills the field from the current pay before the input filter is installed.
                updatePayText()

                filters = arrayOf(DecimalInputFilter(8, 2))

            }

            focusListener = EditTextFocusChangeListener(this@OverTimePeriodSettingActivity, 3)

        }

        // Both observers are tied to this activity's lifecycle, so their callbacks stop once it is
        // destroyed.
        mViewModel.workTypes.observe(this, ObserverWrapper(WorkTypesCallback(this)))

        mViewModel.autoWorkTypes.observe(this, ObserverWrapper(AutoWorkTypesCallback(this)))

        getMDataBinding<OvertimeSettingBinding>().overtimeWorkTypeRecyclerView.apply {
            adapter = workTypeAdapter

            // Taps on a work type go straight to the view model rather than through this activity.
            workTypeAdapter.setWorkTypeClickListener(mViewModel.autoWorkTypeSelectListener)

            layoutManager = LinearLayoutManager(this@OverTimePeriodSettingActivity, LinearLayoutManager.HORIZONTAL, false)
        }

        // 키보드 리스너
        KeyboardVisibilityHelper(this).listen(KeyboardVisibilityCallback(this))


    }

    @SuppressLint("SetTextI18n", "CheckResult")
    fun updatePayText() {
        // Does nothing while pay is null. For 12.5 the fraction 0.5 is non-zero, so "12.5" is
        // shown. For 12.0 both comparisons fail, so "12" is shown. For -3.5 the difference is
        // -0.5, so the negative test also keeps the fraction.
        mViewModel.pay.value?.let {

            val isSubZero = it - it.toInt() > 0f || it - it.toInt() < 0f

            getMDataBinding<OvertimeSettingBinding>().overtimePayCurrencyEditText.editText.setText(
                if (isSubZero) it.toString()
                else it.toInt().toString()
            )

        }

    }

    fun onClickAutoSwitch() {

        mViewModel.clickAutoSwitch()

    }

    fun onClickAutoTime(
        workHour: Int,
        workMin: Int,
        restHour: Int,
        restMin: Int,
        notPayRestMin: Int,
        notPayRestMinOff: Double
    ) {

        AutoTimeDialog(
            this,
            "",
            workHour,
            workMin,
            restHour,
            restMin,
            notPayRestMin,
            notPayRestMinOff
        ).apply {
            setTimeListener(
                AutoTimeListener(this@OverTimePeriodSettingActivity)
            )
        }.show()

    }


    fun onClickPeriod(cycle: Int) {

        // No listener is passed here; the chosen value returns through this activity's
        // onDatePickerConfirm override, which sets the start day.
        PeriodDialog.newInstance(
            getString(StringRes.overtime_setting_period_dialog_title),
            28,
            1,
            cycle,
            getString(StringRes.date_unit_day)
        )
            .show(supportFragmentManager, null)

    }

    fun onClickCalMonth(month: Int) {

        // Values pair with labels by index: 0 is this month and 1 is next month, and month selects
        // the preset entry.
        val values = arrayOf(0, 1)

        val displayValues = arrayOf(
            getString(StringRes.overtime_setting_cal_this_month),
            getString(StringRes.overtime_setting_cal_next_month)
        )

        SelectionDialogFragment.newInstance(values, displayValues, month).apply {
            setListener(CalMonthListener(this@OverTimePeriodSettingActivity))
            show(supportFragmentManager, null)
        }

    }



    fun onClickPayDay(payDay: Int, isPayDayOfWeek: Boolean) {

        val title = getString(StringRes.salary_payday_title)

        // The choice comes back through onClickPayDayPicker, which stores the day and the week-day
        // flag in two separate view model calls.
        PayDayDialog.newInstance(title, 31, payDay, isPayDayOfWeek)
            .show(supportFragmentManager, null)

    }

    override fun onClickPayDayPicker(payDay: Int, isPayDayOfWeek: Boolean) {

        mViewModel.setPayDay(payDay)

        mViewModel.setIsPayWeekDay(isPayDayOfWeek)

    }

    fun onClickStartDate(startDate: Date) {

        // Converting in UTC means year and month are read from the UTC calendar, not the device
        // time zone. The flag passed to the picker is true only when that year is 1900.
        val dateTime = LocalDateTimeValue(startDate, ZoneIds.UTC)

        val year = dateTime.year

        val month = dateTime.monthOfYear

        MonthPickerDialog.newInstance(
            year,
            month,
            getString(StringRes.salary_startMonth_title),
            dateTime.year == 1900,
            StartMonthListener(this@OverTimePeriodSettingActivity)
        ).show(supportFragmentManager, null)
    }

    fun onClickEndDate(endDate: Date) {

        // Uses the same UTC conversion as onClickStartDate. Here the flag is true only when the
        // year is 2100, and the result goes to the end month listener.
        val dateTime = LocalDateTimeValue(endDate, ZoneIds.UTC)

        val year = dateTime.year

        val month = dateTime.monthOfYear

        MonthPickerDialog.newInstance(
            year,
            month,
            getString(StringRes.salary_endMonth_title),
            dateTime.year == 2100,
            EndMonthListener(this@OverTimePeriodSettingActivity)
        ).show(supportFragmentManager, null)
    }

    fun onClickCalType(calType: Int, hourlyPay: Int) {


        val calTypeDialog =
            CalTypeDialog(
                this,
                CalTypeSelectListener(this),
                CalTypeCancelListener(this),
                hourlyPay,
                calType
            )

        calTypeDialog.show()

    }

    fun onClickDelete() {

        // The result code tells the launching screen that stored periods changed, so it is set
        // before finish.
        mViewModel.deletePeriod()

        setResult(RESULT_OK)

        finish()

    }

    override fun onDatePickerConfirm(pickDay: Int) {

        mViewModel.setStartDay(pickDay)

    }

    fun onClickPay() {

        // Only moves focus to the pay field; the typed value is not read here.
        getMDataBinding<OvertimeSettingBinding>().overtimePayCurrencyEditText.requestEditTextFocus(this)

    }

    fun onClickPayExtra(extra: Double) {
        // These are exact Double matches; any other extra leaves pay unchanged, but the text is
        // still refreshed below.
        when (extra) {
            0.5 -> mViewModel.setPayHalf()
            1.5 -> mViewModel.setPayOneHalf()
            2.0 -> mViewModel.setPayTwo()
        }

        // Needed because the pay field is filled by hand and would otherwise keep showing the old
        // amount.
        updatePayText()

    }

    override fun pressSaveButton() {

        // 0: savable, 1: no work type, 2: no auto time, 3: overlapping period
        when (mViewModel.isSaveEnable()) {
            // Return values outside 0 to 3 do nothing and leave the screen open with no message.
            2 -> ToastFactory.toast(
                this,
                getString(StringRes.overtime_setting_input_auto_time_toast)
            ).show()

            1 -> ToastFactory.toast(
                this,
                getString(StringRes.overtime_setting_input_worktype_toast)
            ).show()

            3 -> ToastFactory.toast(
                this,
                getString(StringRes.overtime_period_already_exist_range)
            ).show()

            0 -> {
                mViewModel.saveOverTimePeriod()

                // Runs only after the save call, just before the result is returned.
                WorkManager.removeAllShiftMonth()

                setResult(RESULT_OK)

                finish()
            }
        }

    }

    override fun pressBackButton() {

        // When no check is needed, the screen closes without setting a result.
        if (mViewModel.isNeedSaveCheck) {
            UnsavedChangesDialog(
                this,
                UnsavedChangesListener(this@OverTimePeriodSettingActivity)
            ).show()
        } else finish()

    }

}
