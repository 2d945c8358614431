/*
 * A DialogFragment that builds one NumberPicker from the min, max, value and unit stored by
 * newInstance. On OK it hands the picked number to the activity if that activity implements
 * PeriodPickerListener. Cancel reports nothing.
 */
package com.syvirio.todaywork.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Picks a number from min to max, each shown with unit (e.g. the day a cycle starts); OK goes to the activity as PeriodPickerListener. */
class PeriodDialog : DialogFragment() {
    companion object {
        fun newInstance(title: String, max: Int, min: Int, value: Int?, unit: String) = PeriodDialog().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putInt("max", max)
                putInt("min", min)
                // A null value starts the picker at min.
                putInt("value", value ?: min)
                putString("unit", unit)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val picker = NumberPicker(requireContext()).apply {
            minValue = args.getInt("min"); maxValue = args.getInt("max")
            // Each label is the number with unit appended, one per value in the range. For
            // example, min 1, max 3 and unit "d" give "1d", "2d" and "3d".
            displayedValues = (minValue..maxValue).map { "$it${args.getString("unit")}" }.toTypedArray()
            // An out-of-range start is clamped, so a value of 0 with min 1 starts on 1.
            value = args.getInt("value").coerceIn(minValue, maxValue)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString("title"))
            .setView(picker)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ -> (activity as? PeriodPickerListener)?.onDatePickerConfirm(picker.value) }
            .create()
    }
}
