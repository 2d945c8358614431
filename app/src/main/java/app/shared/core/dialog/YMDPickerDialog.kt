/*
 * This builds a YmdPickerView inside an AlertDialog and starts it from the given year, month and
 * day. The day wheel's upper bound is recomputed whenever the year or month changes, so the day
 * range always fits the month shown. Cancel passes nothing to the listener.
 */
package app.shared.core.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.shared.core.listener.OnYMDPickListener
import calendar.CalendarDay
import com.syvirio.todaywork.R
import com.syvirio.todaywork.view.YmdPickerView
import java.util.Calendar

/**
 * Picks a day (years 1900-2100, month 1-12, the days of that month) under a title, starting from
 * year/month/day; OK hands it to the listener.
 */
class YMDPickerDialog(
    private val title: String,
    private val listener: OnYMDPickListener,
    private val year: Int,
    private val month: Int,
    private val day: Int
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val picker = YmdPickerView(requireContext())
        picker.setMinYear(1900)
        picker.setMaxYear(2100)
        picker.setMinMonth(1)
        picker.setMaxMonth(12)
        picker.year = year
        picker.month = month
        picker.setMaxDay(daysOf(year, month))
        picker.day = day
        // The day's range follows the year and month shown.
        val fitDays = NumberPicker.OnValueChangeListener { _, _, _ -> picker.setMaxDay(daysOf(picker.year, picker.month)) }
        picker.setYearChangeListener(fitDays)
        picker.setMonthChangeListener(fitDays)
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(picker)
            .setPositiveButton(R.string.ok) { _, _ -> listener.onYMDPick(CalendarDay(picker.year, picker.month, picker.day).date) }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    private fun daysOf(year: Int, month: Int) =
        Calendar.getInstance().apply { clear(); set(year, month - 1, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)
}
