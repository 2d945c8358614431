/*
 * Inflates dialog_day_picker, a radio pair and a 1-28 NumberPicker, and fills them from arguments.
 * OK reads which radio is checked and the picker's value and hands (mode, day) to the listener set
 * with setListener. The OK button is rewired after show so the dialog does not close on its own.
 */
package com.syvirio.todaywork.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.R

/**
 * How the month summary cuts its weeks: by weekday (mode 0) or in 7-day steps from a day of the
 * month, 1 to 28 (mode 1). OK hands the mode and the day to the listener, which closes the dialog
 * when it is done with it.
 */
class DayPickerDialog : DialogFragment() {
    companion object {
        fun newInstance(mode: Int, startDay: Int, calDay: Int) = DayPickerDialog().apply {
            arguments = Bundle().apply {
                putInt("mode", mode)
                putInt("startDay", startDay)
                putInt("calDay", calDay)
            }
        }
    }

    private var listener: ((Int, Int) -> Unit)? = null

    fun setListener(listener: (Int, Int) -> Unit) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.dialog_day_picker, null)
        val weekButton = view.findViewById<RadioButton>(R.id.dayPicker_week_radioButton)
        val dayButton = view.findViewById<RadioButton>(R.id.dayPicker_day_radioButton)
        val picker = view.findViewById<NumberPicker>(R.id.dayPicker_day_numberPicker).apply {
            minValue = 1
            maxValue = 28
            // Capped at 28 so the day exists in every month: calDay 31 opens at 28, and 0 opens at
            // 1.
            value = requireArguments().getInt("calDay").coerceIn(1, 28)
        }
        // Any mode other than 0 checks the day option.
        if (requireArguments().getInt("mode") == 0) weekButton.isChecked = true else dayButton.isChecked = true
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.summary_day_picker_title)
            .setView(view)
            .setPositiveButton(android.R.string.ok, null)
            .create().apply {
                // Replacing the button's click listener after show stops AlertDialog from closing
                // on OK; the dialog stays until its owner dismisses it.
                setOnShowListener {
                    getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        // Mode 0 for weekday, 1 for day steps; the picker's day is sent in both
                        // modes.
                        listener?.invoke(if (weekButton.isChecked) 0 else 1, picker.value)
                    }
                }
            }
    }
}
