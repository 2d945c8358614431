/*
 * Wraps the platform TimePickerDialog, opened at the hour and minute from arguments and in 12- or
 * 24-hour style per the device setting. The result goes to the activity together with the
 * fragment's tag, so one listener can tell several pickers apart.
 */
package com.syvirio.todaywork.dialog

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import androidx.fragment.app.DialogFragment

/** Told the hour and minute picked, with the dialog's tag. */
interface HourMinutePickerListener {
    fun onHourMinutePickerDone(tag: String, hourOfDay: Int, minuteOfHour: Int)
}

/** Picks an hour and minute; the activity (a HourMinutePickerListener) gets them with this dialog's tag. */
class HourMinutePickerDialog : DialogFragment() {

    /**
     * A null tag is passed as an empty string; the activity must implement
     * HourMinutePickerListener or the cast throws.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        TimePickerDialog(requireContext(), { _, hour, minute ->
            (requireActivity() as HourMinutePickerListener).onHourMinutePickerDone(tag ?: "", hour, minute)
        }, requireArguments().getInt(ARG_HOUR), requireArguments().getInt(ARG_MINUTE), DateFormat.is24HourFormat(requireContext()))

    companion object {
        private const val ARG_HOUR = "hour"
        private const val ARG_MINUTE = "minute"

        fun newInstance(hour: Int, minute: Int) = HourMinutePickerDialog().apply {
            arguments = Bundle().apply {
                putInt(ARG_HOUR, hour)
                putInt(ARG_MINUTE, minute)
            }
        }
    }
}
