/*
 * Callback that PeriodDialog invokes on its activity with the picked value.
 */
package com.syvirio.todaywork.dialog

/** Gets the number chosen in PeriodDialog. */
interface PeriodPickerListener {
    fun onDatePickerConfirm(position: Int)
}
