/*
 * Shows a NumberPicker for a count between min and max and reports the confirmed number to the
 * hosting activity. newInstance packs the title, bounds, starting value and unit into the fragment
 * arguments, so they survive the fragment being recreated. onCreateDialog reads them back and
 * builds the picker. The result goes through DatePickerConfirmListener only when the activity
 * implements it; otherwise OK just closes.
 */
package com.syvirio.todaywork.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.R

/**
 * A number from min to max (value preselected, unit after each number); OK hands it to the
 * activity (DatePickerConfirmListener).
 */
class AlarmGameCountDialog : DialogFragment() {
    companion object {
        fun newInstance(title: String, max: Int, min: Int, value: Int, unit: String) = AlarmGameCountDialog().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putInt("max", max)
                putInt("min", min)
                putInt("value", value)
                putString("unit", unit)
            }
        }
    }

    /**
     * Assigned in onCreateDialog; the OK handler reads its value only when tapped, after the
     * picker exists.
     */
    lateinit var picker: NumberPicker

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val min = args.getInt("min")
        val max = args.getInt("max")
        picker = NumberPicker(requireContext()).apply {
            minValue = min
            maxValue = max
            // One label per value from min to max, so index and value line up; with min 1, max 3
            // and unit "x" the picker shows 1x, 2x, 3x.
            displayedValues = (min..max).map { "$it${args.getString("unit")}" }.toTypedArray()
            // Set after the bounds and clamped into them: a stored value of 10 with max 5 opens at
            // 5.
            value = args.getInt("value").coerceIn(min, max)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString("title"))
            .setView(picker)
            .setPositiveButton(R.string.ok) { _, _ -> (activity as? DatePickerConfirmListener)?.onDatePickerConfirm(picker.value) }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
