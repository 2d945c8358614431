/*
 * Lists the seven weekday names in a single-choice AlertDialog with the stored weekday checked,
 * reports a tap to the WeekPickerListener and closes. The weekday is kept in arguments; the
 * listener lives only in a field set by setListener.
 */
package com.syvirio.todaywork.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.R

/** Picks a weekday (1 Sunday ... 7 Saturday); a tap goes to the listener. */
class WeekPickerDialog : DialogFragment() {
    companion object {
        fun newInstance(weekDay: Int) = WeekPickerDialog().apply {
            arguments = Bundle().apply { putInt("weekDay", weekDay) }
        }
    }

    private var listener: WeekPickerListener? = null

    fun setListener(listener: WeekPickerListener) {
        this.listener = listener
    }

    /**
     * Rows are 0-based and weekdays 1-based: weekDay 1 checks row 0, and tapping the third row
     * reports 3.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(resources.getStringArray(R.array.week_days_sun_start_full), requireArguments().getInt("weekDay") - 1) { _, which ->
                listener?.onClickWeek(which + 1)
                // Allows state loss, so a tap that arrives after the host has saved its state
                // still closes the dialog.
                dismissAllowingStateLoss()
            }
            .create()
}
