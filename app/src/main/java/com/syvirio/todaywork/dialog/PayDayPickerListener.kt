/*
 * Callback that PayDayDialog invokes on its hosting activity when OK is tapped.
 */
package com.syvirio.todaywork.dialog

/** Gets PayDayDialog's day (-1 for the month's last day) and whether a pay day off moves to the weekday before. */
interface PayDayPickerListener {
    fun onClickPayDayPicker(payDay: Int, isPayWeekDay: Boolean)
}
