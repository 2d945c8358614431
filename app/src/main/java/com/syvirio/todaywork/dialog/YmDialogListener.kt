package com.syvirio.todaywork.dialog

import java.util.Date

/** Gets the month chosen in MonthPickerDialog (its first day, UTC), or that no month limits the range. */
interface YmDialogListener {
    fun onYmDialogConfirm(date: Date)

    fun onYmDialogNoLimit() {}
}
