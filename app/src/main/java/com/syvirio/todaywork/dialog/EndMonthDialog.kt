package com.syvirio.todaywork.dialog

/** The last month of a range: a MonthPickerDialog with its "no limit" box (no end month). */
typealias EndMonthDialog = MonthPickerDialog
