/*
 * Creates or edits one stored vacation period made of a start date, an end date and a number of
 * days. onCreate reads the "id" extra: -1 means a new period (mode 0) that defaults to the whole
 * of the given year, and any other value loads that period (mode 1) and keeps copies of its
 * values. The date pickers and the amount field write into the shared startDate, endDate and days
 * fields and refresh the remaining label from them. Saving from the save button or the back prompt
 * runs VacationSaveTransaction with this activity, then finishes with RESULT_OK; the Realm opened
 * at construction is closed in onDestroy.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import wa.BaseTitleActivity as BaseWebActivity
import app.shared.core.VacationSaveTransaction
import com.syvirio.todaywork.R.id as ViewIds
import calendar.CalendarDay as CalendarDate
import calendar.SelectedDayHolder as CalendarDayCursor
import app.shared.core.dialog.SaveConfirmDialog
import app.shared.core.dialog.YMDPickerDialog
import app.shared.core.listener.OnYMDPickListener
import app.shared.core.listener.SaveConfirmListener
import ib.ColorResolverHolder as ColorUtil
import ib.ToastFactory as ToastHelper
import com.syvirio.todaywork.data.realm.VacationPeriod
import com.syvirio.todaywork.data.realm.dao.vacationDataDao
import com.syvirio.todaywork.data.realm.dao.vacationPeriodDao
import com.syvirio.todaywork.view.NotoEditText
import com.syvirio.todaywork.view.NotoTextView
import io.realm.Realm
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class VacationSettingActivity : BaseWebActivity() {
    /**
     * 0 for a new period and 1 for an existing one; onBackPressed asks about unsaved changes only
     * in mode 1.
     */
    var mode: Int = 0
    /**
     * Stays -1 when the intent carries no "id" extra.
     */
    var periodId: Int = -1
    /**
     * Opened when the activity object is built and shared by the DAO queries, the delete listener
     * and both save paths until onDestroy closes it.
     */
    val realm: Realm = Realm.getDefaultInstance()
    /**
     * -1.0 means no amount has been loaded or typed yet, so the date pickers skip refreshing the
     * remaining label while it holds this value.
     */
    var days:Double =-1.0
    /**
     * Together with originalEndDate and originalDays, a copy of the loaded period that
     * onBackPressed compares against the current values to detect edits.
     */
    var originalStartDate: Date = Date()
    var originalEndDate: Date = Date()
    var originalDays:Double?=null
    /**
     * Mutable cursors for the selected dates; the pickers change them in place through setTime.
     */
    val startDate = CalendarDayCursor()
    val endDate = CalendarDayCursor()

    // Entered days minus the vacation used between the selected start and end dates
    fun remainingText():String{

        // Adds up the usage of every vacation entry between the two selected dates. For example,
        // with days 15 and usages of 1 and 0.5, remaining is 13.5, and "0.##" shows it as "13.5"
        // (3.0 would show as "3").
        var allVacation:Double=vacationDataDao(realm).findAllBetween(startDate.date,endDate.date).map { v-> v.usage }.sum()
        val remaining: Double = days - allVacation
        return getString(R.string.vacation_setting_remain_text, DecimalFormat("0.##").format(remaining))
    }
    /**
     * Deletes the period inside a transaction on the activity's Realm, shows a toast and closes
     * the screen with RESULT_OK. A click does nothing if the period is no longer valid or is not
     * managed.
     */
    class DeleteClickListener(private val period: VacationPeriod, private val activity: VacationSettingActivity): View.OnClickListener {

        override fun onClick(v: View) {
            if (period.isValid() && period.isManaged) {
                activity.realm.executeTransaction(object : Realm.Transaction {
                    override fun execute(realm: Realm) {
                        period.deleteFromRealm()
                    }
                })
                val text = activity.getString(R.string.vacation_delete_toast)
                ToastHelper.toast(activity,text).show()
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }



        }





    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        periodId = intent.getIntExtra("id", -1)
        if (periodId == -1) {
            mode = 0
            // Without a "year" extra, the year already held by the new startDate cursor is used.
            val year = intent.getIntExtra("year",startDate.year)


            startDate.year = year
            startDate.month = Calendar.JANUARY
            startDate.day = 1
            endDate.year = year
            endDate.month = Calendar.DECEMBER
            // Reads the month length from endDate's calendar after the month is set to December,
            // giving 31.
            endDate.day = endDate.mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)

            findViewById<NotoTextView>(ViewIds.vacationSetting_name_textView).apply {
                text = dateFormat.format(startDate.date)
                setTextColor(ColorUtil.getColor(resources, R.color.main_textColor))
            }

            findViewById<NotoTextView>(ViewIds.vacationSetting_endDate_textView).apply {
                text = dateFormat.format(endDate.date)
                setTextColor(ColorUtil.getColor(resources, R.color.main_textColor))
            }


            // A new period has nothing to delete, so the delete row is hidden.
            findViewById<LinearLayout>(ViewIds.vacationSetting_delete_Layout).apply {
                visibility = View.GONE
            }
        } else {
            mode = 1
            // If no period has this id, mode stays 1 but none of the fields or labels are filled
            // in.
            val period = vacationPeriodDao(realm).findFirst(periodId)
            if (period != null) {
                originalStartDate = period.startDate
                originalEndDate = period.endDate
                originalDays = period.days

                startDate.setTime(period.startDate)
                endDate.setTime(period.endDate)
                days = period.days
                findViewById<NotoTextView>(ViewIds.vacationSetting_name_textView).apply {
                    text = dateFormat.format(startDate.date)
                    setTextColor(ColorUtil.getColor(resources, R.color.main_textColor))
                }
                val daysFormat = DecimalFormat("#.#####", DecimalFormatSymbols(Locale.US))


                findViewById<NotoEditText>(ViewIds.vacationSetting_amount_editText).apply {

                    // The text watcher is added further down, so this initial setText does not
                    // change days or refresh the label.
                    setText(daysFormat.format(days))



                }

                findViewById<NotoTextView>(ViewIds.vacationSetting_endDate_textView).apply {
                    text = dateFormat.format(endDate.date)
                    setTextColor(ColorUtil.getColor(resources, R.color.main_textColor))

                }

                findViewById<NotoTextView>(ViewIds.vacationSetting_remain_button).apply {
                    text = remainingText()


                }


                val deleteLayout = findViewById<LinearLayout>(ViewIds.vacationSetting_delete_Layout)
                deleteLayout.apply {
                    visibility = View.VISIBLE
                    setOnClickListener(DeleteClickListener(period, this@VacationSettingActivity))
                }







            }

        }
        // A picked start date is accepted only when it is before the current end date. Otherwise
        // the label turns red and a toast is shown, and startDate stays as it was; the red colour
        // stays until a valid date is picked.
        findViewById<NotoTextView>(ViewIds.vacationSetting_name_textView).setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                val title = getString(R.string.start_date)
                val listener = object : OnYMDPickListener {
                    override fun onYMDPick(date: Date) {
                        val firstDay = CalendarDayCursor(CalendarDate(date))
                        if(firstDay.isBefore(endDate)){
                            findViewById<NotoTextView>(ViewIds.vacationSetting_name_textView).apply {
                                text = dateFormat.format(firstDay.date)
                                setTextColor(ColorUtil.getColor(resources, R.color.main_textColor))
                            }
                            startDate.setTime(firstDay.date)
                            if (days != -1.0) findViewById<NotoTextView>(ViewIds.vacationSetting_remain_button).text = remainingText()
                        }else{
                            findViewById<NotoTextView>(ViewIds.vacationSetting_name_textView).apply {

                                setTextColor(Color.parseColor("#d63939"))
                            }
                            val text = getString(R.string.vacation_start_time_toast)
                            ToastHelper.toast(this@VacationSettingActivity,text).show()
                        }

                    }
                }
                // The picker takes a 1-based month while the cursor holds Calendar's 0-based
                // month, so December (11) is passed as 12.
                val dialog = YMDPickerDialog(title, listener, startDate.year, startDate.month + 1, startDate.day)
                dialog.show(supportFragmentManager, null)
            }
        })

        findViewById<NotoTextView>(ViewIds.vacationSetting_endDate_textView).setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                val title = getString(R.string.end_date)
                val listener = object : OnYMDPickListener {
                    override fun onYMDPick(date: Date) {

                        val lastDay = CalendarDayCursor(CalendarDate(date))
                        // Mirrors the start picker: the end date must be after startDate, or the
                        // label turns red and endDate is left unchanged.
                        if (lastDay.isAfter(startDate)) {
                            findViewById<NotoTextView>(ViewIds.vacationSetting_endDate_textView).apply {
                                text = dateFormat.format(lastDay.date)
                                setTextColor(ColorUtil.getColor(resources, R.color.main_textColor))
                            }
                            endDate.setTime(lastDay.date)
                            if (days != -1.0) findViewById<NotoTextView>(ViewIds.vacationSetting_remain_button).text = remainingText()
                        } else {
                            findViewById<NotoTextView>(ViewIds.vacationSetting_endDate_textView).apply {

                                setTextColor(Color.parseColor("#d63939"))
                            }
                            val text = getString(R.string.vacation_end_time_toast)
                            ToastHelper.toast(this@VacationSettingActivity,text).show()
                        }
                    }

                }
                val dialog = YMDPickerDialog(title, listener, endDate.year, endDate.month + 1, endDate.day)

                dialog.show(supportFragmentManager, null)
            }
        })
        findViewById<NotoEditText>(ViewIds.vacationSetting_amount_editText).addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                val typed = p0.toString()
                days = if(typed!="."&&!typed.isEmpty()) typed.toDouble() else 0.0
                findViewById<NotoTextView>(ViewIds.vacationSetting_remain_button).apply {
                    text = remainingText()




                }


            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })


    }

    override fun onDestroy() {
        super.onDestroy();
        // Closed after super.onDestroy, and only here, because the listeners keep using this Realm
        // while the screen is alive.
        realm.close()
    }

    override fun getTitleLayoutResource(): Int {
        return R.layout.activity_vacationsetting
    }

    override fun isVisibleSaveButton(): Boolean {
        return true
    }
    override fun getTitleText(): String {
        return getString(R.string.vacation_setting_title)
    }

    override fun getTitleBackgroundColor(): Int {
        return ColorUtil.getColor(resources, R.color.sub_background)
    }

    override fun pressBackButton() {
        onBackPressed()
    }

    override fun pressSaveButton() {
        // Runs the save inside a Realm transaction, then returns RESULT_OK so the caller can
        // reload.
        realm.executeTransaction(VacationSaveTransaction(this))

        setResult(Activity.RESULT_OK)
        finish()
    }

    // When editing an existing period, ask whether to save before leaving if anything changed
    override fun onBackPressed() {
        if (mode == 1) {
            // Dates are compared by Date equality and days by value, so retyping the loaded amount
            // (2.5 as "2.5") counts as no change and the screen closes without a prompt.
            if (startDate.date == originalStartDate && endDate.date == originalEndDate && days == originalDays) {
                finish()
            } else {
                val dialog = SaveConfirmDialog(this, object : SaveConfirmListener {
                    override fun onDontSave() {
                        finish()

                    }

                    override fun onSave() {
                        realm.executeTransaction(VacationSaveTransaction(this@VacationSettingActivity))
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                })
                dialog.show()
            }
        } else {
            finish()
        }
    }

    /**
     * Although it is written after onCreate, this property is set when the object is built, so
     * onCreate can use it. It formats zero-padded year.month.day in UTC for both date labels.
     */
    val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
}
