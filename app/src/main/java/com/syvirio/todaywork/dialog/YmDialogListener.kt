/*
 * Adapts MonthPickerDialog.Listener to two simpler callbacks. A normal pick becomes a
 * java.util.Date, and an infinite pick is routed to the no-limit callback.
 */
package com.syvirio.todaywork.dialog

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Date

/** Gets the month chosen in MonthPickerDialog (its first day, UTC), or that no month limits the range ("no limit"). */
interface YmDialogListener : MonthPickerDialog.Listener {
    fun onYmDialogConfirm(date: Date)

    /**
     * Empty by default, so implementers that never allow an open range need not override it.
     */
    fun onYmDialogNoLimit() {}

    /**
     * The day from the dialog is used as given, and the time is fixed at 00:00 in UTC.
     */
    override fun onMonthSet(dialog: MonthPickerDialog, year: Int, month: Int, day: Int, isInfinite: Boolean) =
        if (isInfinite) onYmDialogNoLimit() else onYmDialogConfirm(DateTime(year, month, day, 0, 0, DateTimeZone.UTC).toDate())
}
