package com.syvirio.todaywork.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Picks a year and month (month 1-12). With isNoLimit given, a "no limit" box is shown, checked when
 * isNoLimit is true. OK goes to the listener, or else to the activity when it is a YmDialogListener.
 */
class MonthPickerDialog : DialogFragment() {
    companion object {
        fun newInstance(year: Int, month: Int, title: String, isNoLimit: Boolean? = null, listener: YmDialogListener? = null) =
            MonthPickerDialog().apply {
                this.listener = listener
                arguments = Bundle().apply {
                    putInt("year", year)
                    putInt("month", month)
                    putString("title", title)
                    if (isNoLimit != null) putBoolean("isNoLimit", isNoLimit)
                }
            }
    }

    private var listener: YmDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val yearPicker = NumberPicker(requireContext()).apply {
            minValue = 1950; maxValue = 2099; value = args.getInt("year").coerceIn(minValue, maxValue)
        }
        val monthPicker = NumberPicker(requireContext()).apply { minValue = 1; maxValue = 12; value = args.getInt("month") }
        val noLimit = CheckBox(requireContext()).apply { setText(R.string.month_picker_no_limit); isChecked = args.getBoolean("isNoLimit") }
        val layout = LinearLayout(requireContext()).apply {
            addView(yearPicker)
            addView(monthPicker)
            if (args.containsKey("isNoLimit")) addView(noLimit)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString("title"))
            .setView(layout)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val target = listener ?: activity as? YmDialogListener
                if (noLimit.isChecked && args.containsKey("isNoLimit")) {
                    target?.onYmDialogNoLimit()
                } else {
                    target?.onYmDialogConfirm(DateTime(yearPicker.value, monthPicker.value, 1, 0, 0, DateTimeZone.UTC).toDate())
                }
            }
            .create()
    }
}
