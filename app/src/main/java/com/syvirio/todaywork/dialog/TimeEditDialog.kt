/*
 * Shows a bottom sheet with two time pickers and a number picker, filled from the minute-of-day
 * values passed in. On OK it turns the pickers back into minutes of the day, hands them to the
 * listener set through setListener, and dismisses. The dialog saves nothing itself; the caller
 * owns what happens to the values. A null start, end or reduce falls back to a default, so every
 * picker always shows a value.
 */
package com.syvirio.todaywork.dialog

import android.content.Context
import android.view.Gravity
import android.widget.NumberPicker
import android.widget.TimePicker
import com.syvirio.todaywork.R
import com.syvirio.todaywork.view.WorkTypeTextView
import common.base.ui.dialog.BaseDialog

/**
 * Sets a work time: start and end (minutes of the day) and the break in minutes, under the work
 * type's name in its colours. OK hands the three to the listener.
 */
class TimeEditDialog(
    context: Context, private val name: String, private val backColor: Int, private val textColor: Int,
    private val start: Int?, private val end: Int?, private val reduce: Int?
) : BaseDialog(context) {

    /**
     * Set by setListener; if it was never set, OK only closes the dialog.
     */
    private var listener: ((Int?, Int?, Int?) -> Unit)? = null

    fun setListener(listener: (Int?, Int?, Int?) -> Unit) {
        this.listener = listener
    }

    override fun getDialogGravity(): Int = Gravity.BOTTOM

    override fun getLayoutResource(): Int = R.layout.dialog_time_edit

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<WorkTypeTextView>(R.id.timeEdit_workType_textView).apply {
            setWorkTypeText(name)
            setBackgroundColor(backColor)
            setTextColor(textColor)
        }
        // A null start falls back to 540 minutes: 540 / 60 = 9 and 540 % 60 = 0, so the picker
        // opens at 9:00. A null end of 1080 likewise opens at 18:00.
        findViewById<TimePicker>(R.id.timeEdit_start_timePicker).apply { hour = (start ?: 540) / 60; minute = (start ?: 540) % 60 }
        findViewById<TimePicker>(R.id.timeEdit_end_timePicker).apply { hour = (end ?: 1080) / 60; minute = (end ?: 1080) % 60 }
        // The break ranges from 0 to 1440 minutes, a whole day; a null reduce starts at 0.
        findViewById<NumberPicker>(R.id.timeEdit_reduce_numberPicker).apply { minValue = 0; maxValue = 24 * 60; value = reduce ?: 0 }
    }

    override fun onClickCancelButton() {
        dismiss()
    }

    override fun onClickOkButton() {
        val startPicker = findViewById<TimePicker>(R.id.timeEdit_start_timePicker)
        val endPicker = findViewById<TimePicker>(R.id.timeEdit_end_timePicker)
        // Each time is packed back as hour * 60 + minute, so 17:30 gives 1050. The three arguments
        // are never null here, although the listener type allows null.
        listener?.invoke(startPicker.hour * 60 + startPicker.minute, endPicker.hour * 60 + endPicker.minute,
            findViewById<NumberPicker>(R.id.timeEdit_reduce_numberPicker).value)
        dismiss()
    }
}
