/*
 * Centred one-time intro dialog; any close through dismiss writes a flag to the common
 * preferences.
 */
package com.syvirio.todaywork.dialog

import android.content.Context
import android.view.Gravity
import com.syvirio.todaywork.R
import common.base.ui.dialog.BaseDialog

/** Explains salary items the first time the salary screen opens; once closed it is not shown again. */
class FirstSalaryDialog(context: Context) : BaseDialog(context) {

    override fun getDialogGravity(): Int = Gravity.CENTER

    override fun getLayoutResource(): Int = R.layout.dialog_first_salary

    /**
     * Both buttons route here, so common_is_first_salary becomes true before the framework closes
     * the dialog, whichever button is used.
     */
    override fun dismiss() {
        context.getSharedPreferences("common", Context.MODE_PRIVATE).edit().putBoolean("common_is_first_salary", true).apply()
        super.dismiss()
    }

    override fun onClickCancelButton() = dismiss()

    override fun onClickOkButton() = dismiss()
}
