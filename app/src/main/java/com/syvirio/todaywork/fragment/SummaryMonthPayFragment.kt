/*
 * Rebuilds the three pay sections of one month every time the fragment resumes. All reads happen
 * inside a single Realm session, and running totals of minutes and money grow as rows are added.
 * The month title and both totals are written last. onCreateView only wires the add buttons; the
 * lists are cleared and refilled in onResume, so returning from an editor shows fresh numbers. Row
 * and button taps go to the host activity, which must implement SummaryListener.
 */
package com.syvirio.todaywork.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.realm.dao.otTypeDao
import com.syvirio.todaywork.data.realm.dao.salaryDao
import com.syvirio.todaywork.data.realm.dao.workTypeDao
import io.realm.Realm
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import util.AppConfig
import xa.SummaryListener

/**
 * The month summary's pay page: per work type the minutes and pay of the days the month pays
 * (WorkTypeDao.calWorkPay), per overtime type its minutes and their pay at the rate of the
 * period holding the month (OTTypeDao.calOTPay, calOTMinPay), the salary items paid that month,
 * and the totals. Each section's rows open their editor through SummaryActivity, and its add
 * button the pay screen's tab. Read again each time the page shows.
 */
class SummaryMonthPayFragment : Fragment() {
    /**
     * Year and month travel in arguments; month is 1-based, as Joda's DateTime takes it.
     */
    companion object {
        private const val ARG_YEAR = "summaryMonthPay_year"
        private const val ARG_MONTH = "summaryMonthPay_month"

        fun newInstance(year: Int, month: Int) = SummaryMonthPayFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_YEAR, year)
                putInt(ARG_MONTH, month)
            }
        }
    }

    /**
     * These getters read arguments and the host activity on each access, so they need the fragment
     * attached.
     */
    private val year get() = requireArguments().getInt(ARG_YEAR)
    private val month get() = requireArguments().getInt(ARG_MONTH)
    /**
     * An activity that is not a SummaryListener throws here on the first tap.
     */
    private val listener get() = activity as SummaryListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_summary_month_pay, container, false)
        view.findViewById<View>(R.id.summaryMonthPay_workType_add_button).setOnClickListener { listener.onAddWorkTypePay() }
        view.findViewById<View>(R.id.summaryMonthPay_overtime_add_button).setOnClickListener { listener.onAddOverTimePay() }
        view.findViewById<View>(R.id.summaryMonthPay_salary_add_button).setOnClickListener { listener.onAddSalary(year, month) }
        return view
    }

    override fun onResume() {
        super.onResume()
        val view = requireView()
        // Clearing first keeps repeated onResume calls from stacking duplicate rows.
        val workTypeList = view.findViewById<LinearLayout>(R.id.summaryMonthPay_workType_layout).apply { removeAllViews() }
        val overtimeList = view.findViewById<LinearLayout>(R.id.summaryMonthPay_overtime_layout).apply { removeAllViews() }
        val salaryList = view.findViewById<LinearLayout>(R.id.summaryMonthPay_salary_layout).apply { removeAllViews() }
        // UTC midnight of the month's first day; it selects the overtime period and the salaries
        // and formats the title.
        val monthStart = DateTime(year, month, 1, 0, 0, DateTimeZone.UTC)
        // Running totals fed by all three sections below.
        var totalMinute = 0
        var totalPay = 0.0

        Realm.getDefaultInstance().use { realm ->
            val typeDao = realm.workTypeDao()
            // Without a current company, -1 is passed as the id.
            val workTypes = typeDao.findAll(CompanyManager.company?.id ?: -1)
            val workPays = typeDao.calWorkPay(workTypes, year, month)
            workTypes.sortedBy { it.sort }.forEach { workType ->
                val workPay = workPays.get(workType.id) ?: return@forEach
                // The row shows pay plus dayPay: pay 120.0 and dayPay 30.0 show and add 150.0.
                val pay = workPay.pay + workPay.dayPay
                totalMinute += workPay.minute
                totalPay += pay
                // Copying the id keeps the click lambda from holding a Realm object, which becomes
                // invalid once the realm closes.
                val workTypeId = workType.id
                addRow(workTypeList, workType.name, "${timeString(workPay.minute)}  ${AppConfig.getBaseCurrency(pay)}") {
                    listener.onEditWorkTypePay(workTypeId)
                }
            }

            val otDao = realm.otTypeDao()
            val otTypes = otDao.findAll()
            val otMinutes = otDao.calOTPay(otTypes, year, month)
            otTypes.sortedBy { it.sort }.forEach { otType ->
                if (otMinutes.indexOfKey(otType.id) < 0) return@forEach
                val minute = otMinutes.get(otType.id)
                // Picks the first period with startDate <= monthStart <= endDate, so a period that
                // starts after the 1st does not apply to that month.
                val period = otType.periods.where()
                    .lessThanOrEqualTo("startDate", monthStart.toDate())
                    .greaterThanOrEqualTo("endDate", monthStart.toDate())
                    .findFirst()
                val pay = otDao.calOTMinPay(period, minute)
                // Overtime always adds to the pay total. It adds to the time total only when there
                // is no period or the period has isIncludeTime. For example, 90 minutes under a
                // period without isIncludeTime leave the total time unchanged.
                if (period == null || period.isIncludeTime) totalMinute += minute
                totalPay += pay
                val otTypeId = otType.id
                addRow(overtimeList, otType.name, "${timeString(minute)}  ${AppConfig.getBaseCurrency(pay)}") {
                    listener.onEditOverTimePay(otTypeId)
                }
            }

            // Salaries valid at monthStart are kept only if isCycle says they pay in this month.
            realm.salaryDao().findAllInside(monthStart.toDate()).filter { it.isCycle(month) }.forEach { salary ->
                totalPay += salary.pay
                // Copied for the same reason as the work type id.
                val salaryId = salary.id
                addRow(salaryList, salary.name, AppConfig.getBaseCurrency(salary.pay)) {
                    listener.onEditSalary(salaryId, year, month)
                }
            }
        }

        view.findViewById<TextView>(R.id.summaryMonthPay_month_textView).text = monthStart.toString("yyyy.MM")
        // timeString keeps the sign on the hour part only: -90 minutes gives -1 hours and 30
        // minutes.
        view.findViewById<TextView>(R.id.summaryMonthPay_time_textView).text = timeString(totalMinute)
        view.findViewById<TextView>(R.id.summaryMonthPay_pay_textView).text = AppConfig.getBaseCurrency(totalPay)
    }

    /** 2,590 minutes read 43h 10m; whole hours the hour alone. */
    private fun timeString(minute: Int) =
        if (minute % 60 != 0) getString(R.string.worktype_time_hour_minute, minute / 60, Math.abs(minute % 60))
        else getString(R.string.worktype_time_hour, minute / 60)

    /**
     * Inflates without attaching so the row takes its layout params from list, then adds it once;
     * onClick runs on each tap of the whole row.
     */
    private fun addRow(list: LinearLayout, name: String, detail: String, onClick: () -> Unit) {
        val row = layoutInflater.inflate(R.layout.item_pay_row, list, false)
        row.findViewById<TextView>(R.id.payRow_name_textView).text = name
        row.findViewById<TextView>(R.id.payRow_detail_textView).text = detail
        row.setOnClickListener { onClick() }
        list.addView(row)
    }
}
