/*
 * A single callback that receives the chosen weekday number as payDay.
 */
package com.syvirio.todaywork.dialog

/** Gets the weekday chosen in WeekPickerDialog (1 Sunday ... 7 Saturday). */
interface WeekPickerListener {
    fun onClickWeek(payDay: Int)
}
