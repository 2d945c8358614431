/*
 * Bottom dialog choosing how overtime is calculated, with the hourly pay shown through AppConfig's
 * currency formatting. onCreate checks the radio button for the current calType. OK reads the
 * radio buttons and the picker and calls select; Cancel calls cancel. Both close the dialog
 * afterwards.
 */
package com.syvirio.todaywork.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import com.syvirio.todaywork.R
import common.base.ui.dialog.BaseDialog
import util.AppConfig

/**
 * How an overtime rate is counted: per hour (calType 1) or per a unit of 1-60 minutes (calType 0),
 * with the hourly pay it is set against shown. OK hands the type and the unit (60 for per hour)
 * to select, cancel calls cancel.
 */
class CalTypeDialog(
    context: Context,
    private val select: (Int, Int) -> Unit,
    private val cancel: () -> Unit,
    private val hourlyPay: Int,
    private val calType: Int
) : BaseDialog(context) {

    override fun getDialogGravity(): Int = Gravity.BOTTOM

    override fun getLayoutResource(): Int = R.layout.dialog_cal_type

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.calType_hourlyPay_textView).text =
            context.getString(R.string.overtime_setting_hourly_pay, AppConfig.getBaseCurrency(hourlyPay.toDouble()))
        // Any calType other than 1 checks the minute option.
        findViewById<RadioButton>(if (calType == 1) R.id.calType_hour_radioButton else R.id.calType_minute_radioButton).isChecked = true
        // The minute unit opens at 30 whatever calType is.
        findViewById<NumberPicker>(R.id.calType_minute_numberPicker).apply { minValue = 1; maxValue = 60; value = 30 }
    }

    override fun onClickCancelButton() {
        cancel()
        dismiss()
    }

    override fun onClickOkButton() {
        // Per hour sends (1, 60) and ignores the picker; per minutes sends (0, picker value), e.g.
        // (0, 15) for 15-minute units.
        if (findViewById<RadioButton>(R.id.calType_hour_radioButton).isChecked) select(1, 60)
        else select(0, findViewById<NumberPicker>(R.id.calType_minute_numberPicker).value)
        dismiss()
    }
}
