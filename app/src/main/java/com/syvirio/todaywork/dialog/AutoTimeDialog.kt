/*
 * Bottom dialog with hour and minute NumberPickers, seeded from workHour and workMin. The caller
 * registers a callback with setTimeListener before OK is tapped. OK reads both pickers, passes
 * (hour, minute) and closes; without a listener OK only closes.
 */
package com.syvirio.todaywork.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.NumberPicker
import android.widget.TextView
import com.syvirio.todaywork.R
import common.base.ui.dialog.BaseDialog

/**
 * Picks the time the automatic overtime rule gives each day (hours 0-23, minutes 0-59), starting
 * from workHour:workMin; OK hands it to the time listener. The rest values are what the caller
 * has for the day's breaks; the rule stores the time alone.
 */
class AutoTimeDialog(
    context: Context,
    private val title: String,
    private val workHour: Int,
    private val workMin: Int,
    private val restHour: Int,
    private val restMin: Int,
    private val notPayRestMin: Int,
    private val notPayRestMinOff: Double
) : BaseDialog(context) {

    /**
     * Null until setTimeListener runs; the safe call in onClickOkButton skips it then.
     */
    private var timeListener: ((Int, Int) -> Unit)? = null

    fun setTimeListener(listener: (Int, Int) -> Unit) {
        timeListener = listener
    }

    override fun getDialogGravity(): Int = Gravity.BOTTOM

    override fun getLayoutResource(): Int = R.layout.dialog_auto_time

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty title falls back to the default overtime text.
        findViewById<TextView>(R.id.autoTime_title_textView).text = title.ifEmpty { context.getString(R.string.overtime_setting_auto_time) }
        // Bounds are set before the value so the clamp holds: workHour 25 opens at 23, and -1
        // opens at 0.
        findViewById<NumberPicker>(R.id.autoTime_hour_numberPicker).apply { minValue = 0; maxValue = 23; value = workHour.coerceIn(0, 23) }
        findViewById<NumberPicker>(R.id.autoTime_minute_numberPicker).apply { minValue = 0; maxValue = 59; value = workMin.coerceIn(0, 59) }
    }

    override fun onClickCancelButton() {
        dismiss()
    }

    override fun onClickOkButton() {
        timeListener?.invoke(findViewById<NumberPicker>(R.id.autoTime_hour_numberPicker).value,
            findViewById<NumberPicker>(R.id.autoTime_minute_numberPicker).value)
        dismiss()
    }
}
