/*
 * A centered BaseDialog. OK runs the listener and then dismisses, and cancel only dismisses, so
 * the caller's action happens only on OK.
 */
package com.syvirio.todaywork.dialog

import android.content.Context
import android.view.Gravity
import com.syvirio.todaywork.R
import common.base.ui.dialog.BaseDialog

/** Warns that the alarm keeps ringing with no next shift to ring on; OK calls [listener]. */
class RetryWarningDialog(context: Context, private val listener: () -> Unit) : BaseDialog(context) {
    override fun getDialogGravity(): Int = Gravity.CENTER
    override fun getLayoutResource(): Int = R.layout.dialog_retry_warning
    override fun onClickCancelButton() = dismiss()
    override fun onClickOkButton() {
        listener()
        dismiss()
    }
}
