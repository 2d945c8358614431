/*
 * Wraps a DatePicker: newInstance stores the title, the day and the RepeatEndType in arguments and
 * the callback in a field. OK builds a UTC-midnight Date from the picker. A neutral button, added
 * only for RepeatEndType.None, sends null to clear an end date.
 */
package com.syvirio.todaywork.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Date

/** End: the dialog offers setting an end (none is set yet); None: an end is set and can be taken away. */
enum class RepeatEndType { End, None }

/**
 * Picks a day (month 1-based), as UTC midnight; with RepeatEndType.None it also offers "no end",
 * which hands back null.
 */
class DateSelectDialog : DialogFragment() {
    private var onSelect: ((Date?) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val picker = DatePicker(requireContext()).apply {
            // Arguments use 1-based months while DatePicker's are 0-based: month 3 is passed as 2.
            // No change listener is needed, since the values are read on OK.
            init(args.getInt(ARG_YEAR), args.getInt(ARG_MONTH) - 1, args.getInt(ARG_DAY), null)
        }
        // OK adds 1 back to the month and fixes the time at 00:00 UTC, so picker month 2 and day 5
        // become day 5 of month 3 at UTC midnight whatever the device zone.
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setView(picker)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                onSelect?.invoke(DateTime(picker.year, picker.month + 1, picker.dayOfMonth, 0, 0, DateTimeZone.UTC).toDate())
            }
            .setNegativeButton(android.R.string.cancel, null)
        // The enum constant comes back from the bundle as the same instance, so == works; End adds
        // no neutral button.
        if (args.getSerializable(ARG_TYPE) == RepeatEndType.None) {
            builder.setNeutralButton(R.string.memo_repeat_no_end) { _, _ -> onSelect?.invoke(null) }
        }
        return builder.create()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_YEAR = "year"
        private const val ARG_MONTH = "month"
        private const val ARG_DAY = "day"
        private const val ARG_TYPE = "type"

        fun newInstance(title: String, year: Int, month: Int, day: Int, type: RepeatEndType, onSelect: (Date?) -> Unit) =
            DateSelectDialog().apply {
                this.onSelect = onSelect
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putInt(ARG_YEAR, year)
                    putInt(ARG_MONTH, month)
                    putInt(ARG_DAY, day)
                    putSerializable(ARG_TYPE, type)
                }
            }
    }
}
