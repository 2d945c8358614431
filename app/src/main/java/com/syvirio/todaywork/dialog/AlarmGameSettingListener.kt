/*
 * Callbacks the package's dialogs call on their hosting activity, found by casting it; a dialog
 * skips the call when the cast fails.
 */
package com.syvirio.todaywork.dialog

/** The game type chosen in AlarmGameTypeDialog; the hosting activity implements it. */
interface AlarmGameSettingListener {
    fun onClickType(type: Int)
}

/** The number confirmed in a picker dialog (AlarmGameCountDialog); the hosting activity implements it. */
interface DatePickerConfirmListener {
    fun onDatePickerConfirm(value: Int)
}
