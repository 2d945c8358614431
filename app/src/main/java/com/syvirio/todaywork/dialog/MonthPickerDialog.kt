/*
 * A DialogFragment with a year picker and a month picker, seeded from its arguments and headed by
 * a title. newInstance stores those values in the arguments bundle but keeps the listener in a
 * plain field. Both buttons read the pickers at click time and report through the same onMonthSet
 * call. They differ only in the final isInfinite flag. The listener field wins, with the hosting
 * activity as fallback when it is a Listener. If neither is available, a tap just closes the
 * dialog.
 */
package com.syvirio.todaywork.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.R

/**
 * Picks a year and a month (1-based). OK tells the listener (day is always 1); with isInfinite the
 * "no limit" button tells it isInfinite = true. Without a listener, an activity that is a Listener is told.
 */
class MonthPickerDialog : DialogFragment() {

    fun interface Listener {
        fun onMonthSet(dialog: MonthPickerDialog, year: Int, month: Int, day: Int, isInfinite: Boolean)
    }

    /**
     * Kept outside the arguments bundle. When it is null, the click handlers fall back to the
     * activity.
     */
    private var listener: Listener? = null

    companion object {
        fun newInstance(year: Int, month: Int, title: String, isInfinite: Boolean = false, listener: Listener? = null) =
            MonthPickerDialog().apply {
                arguments = Bundle().apply {
                    putInt("year", year)
                    putInt("month", month)
                    putString("title", title)
                    putBoolean("isInfinite", isInfinite)
                }
                this.listener = listener
            }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_month_picker, container, false)
        val args = requireArguments()
        view.findViewById<TextView>(R.id.monthPicker_title_textView).text = args.getString("title")
        val year = view.findViewById<NumberPicker>(R.id.monthPicker_year_picker).apply {
            minValue = 1901
            maxValue = 2099
            // Clamped to the picker's range: year 2150 shows as 2099, and 1800 shows as 1901.
            value = args.getInt("year").coerceIn(minValue, maxValue)
        }
        val month = view.findViewById<NumberPicker>(R.id.monthPicker_month_picker).apply {
            minValue = 1
            maxValue = 12
            value = args.getInt("month")
        }
        view.findViewById<View>(R.id.monthPicker_ok_button).setOnClickListener {
            (listener ?: activity as? Listener)?.onMonthSet(this, year.value, month.value, 1, false)
            dismiss()
        }
        view.findViewById<View>(R.id.monthPicker_infinite_button).apply {
            // The no-limit button is gone unless the caller passed isInfinite, so true can only be
            // reported in that case.
            visibility = if (args.getBoolean("isInfinite")) View.VISIBLE else View.GONE
            setOnClickListener {
                (listener ?: activity as? Listener)?.onMonthSet(this@MonthPickerDialog, year.value, month.value, 1, true)
                dismiss()
            }
        }
        return view
    }
}
