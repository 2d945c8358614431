/*
 * Shows a date picker for one end of a range and reports back through BaseCallback, with either a
 * chosen day or null from the infinite button, then dismisses. newInstance stores the title, the
 * date and the CalendarInfiniteType in arguments, while the callback lives only in a field.
 * onCreateView reads the arguments back, chooses the day the picker opens on and wires both
 * buttons. The type decides whether the result is flagged as a start, and whether the stored year
 * is treated as an open-range marker.
 */
package com.syvirio.todaywork.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.R
import java.util.Calendar
import java.util.TimeZone

/** Which end of a range the dialog may leave open (no date). */
enum class CalendarInfiniteType { None, Start, End }

/**
 * Picks one day of a range, or (with the infinite button) no day: the callback gets the day at UTC
 * midnight, or null for an open end.
 */
class TwoCalendarDialog : DialogFragment() {

    /**
     * Receives isStart so that one implementation can serve both ends of a range.
     */
    interface BaseCallback {
        fun onCallback(isStart: Boolean, calendar: Calendar?)
    }

    /**
     * Held in a field, not in arguments, so only newInstance sets it.
     */
    private var callback: BaseCallback? = null

    companion object {
        /** month is 1-based. */
        fun newInstance(title: String, year: Int, month: Int, day: Int, type: CalendarInfiniteType, callback: BaseCallback) =
            TwoCalendarDialog().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putInt("year", year)
                    putInt("month", month)
                    putInt("day", day)
                    putString("type", type.name)
                }
                this.callback = callback
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_two_calendar, container, false)
        val args = requireArguments()
        // Only type Start reports isStart as true; None and End both report false.
        val isStart = args.getString("type") == CalendarInfiniteType.Start.name
        view.findViewById<TextView>(R.id.twoCalendar_title_textView).text = args.getString("title")
        val picker = view.findViewById<DatePicker>(R.id.twoCalendar_datePicker)
        val today = Calendar.getInstance()
        // The open-range markers (1900 / 2100) open the picker on today.
        if (args.getString("type") == CalendarInfiniteType.None.name || (args.getInt("year") != 1900 && args.getInt("year") != 2100)) {
            // month - 1 converts to the picker's 0-based month, so month 1 opens on January. For
            // example, type End with year 2100 opens on today, while type None with year 1900
            // opens on 1900.
            picker.updateDate(args.getInt("year"), args.getInt("month") - 1, args.getInt("day"))
        } else {
            picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        }
        view.findViewById<View>(R.id.twoCalendar_infinite_button).setOnClickListener {
            callback?.onCallback(isStart, null)
            dismiss()
        }
        view.findViewById<View>(R.id.twoCalendar_ok_button).setOnClickListener {
            // clear() zeroes every field first, so the result carries no hour or minute from the
            // current time and its millis are midnight UTC. picker.month is already 0-based like
            // Calendar.MONTH, so it goes in unchanged.
            callback?.onCallback(isStart, Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                clear()
                set(picker.year, picker.month, picker.dayOfMonth)
            })
            dismiss()
        }
        return view
    }
}
