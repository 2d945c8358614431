/*
 * A DialogFragment that builds its own view: a day NumberPicker with one extra row for the month's
 * last day, and a checkbox for the weekday move. newInstance stores the title, maxDay, the current
 * pay day and the flag. onCreateDialog maps a stored -1 to the extra row, and on OK maps that row
 * back to -1. The result goes to the activity only if it is a PayDayPickerListener. Cancel reports
 * nothing.
 */
package com.syvirio.todaywork.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.R

/**
 * Picks a pay day from 1 to maxDay or the last day (-1), and whether a pay day that is off moves to
 * the weekday before; OK goes to the activity as PayDayPickerListener.
 */
class PayDayDialog : DialogFragment() {
    companion object {
        fun newInstance(title: String, maxDay: Int, payDay: Int, isPayWeekDay: Boolean) = PayDayDialog().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putInt("maxDay", maxDay)
                putInt("payDay", payDay)
                putBoolean("isPayWeekDay", isPayWeekDay)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val maxDay = args.getInt("maxDay")
        // The row after maxDay stands for the last day of the month.
        val dayPicker = NumberPicker(requireContext()).apply {
            minValue = 1; maxValue = maxDay + 1
            // NumberPicker needs exactly maxValue - minValue + 1 labels: maxDay numbers plus the
            // last-day label.
            displayedValues = (1..maxDay).map { it.toString() }.plus(getString(R.string.pay_day_last)).toTypedArray()
            // With maxDay 31, payDay -1 selects row 32 and shows the last-day label. payDay 40
            // clamps to 31, and payDay 0 clamps to 1.
            value = args.getInt("payDay").let { if (it == -1) maxDay + 1 else it.coerceIn(1, maxDay) }
        }
        val weekDay = CheckBox(requireContext()).apply { setText(R.string.pay_day_week_day); isChecked = args.getBoolean("isPayWeekDay") }
        // Picker and checkbox are read when OK is tapped. With maxDay 28, row 29 reports -1 and
        // row 15 reports 15.
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString("title"))
            .setView(LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL; addView(dayPicker); addView(weekDay) })
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                (activity as? PayDayPickerListener)?.onClickPayDayPicker(
                    if (dayPicker.value == maxDay + 1) -1 else dayPicker.value, weekDay.isChecked)
            }
            .create()
    }
}
