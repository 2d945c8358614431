/*
 * A centered BaseDialog. OK calls the listener and then dismisses, and cancel only dismisses, so
 * signing out happens only through OK.
 */
package com.syvirio.todaywork.dialog

import android.content.Context
import android.view.Gravity
import com.syvirio.todaywork.R
import common.base.ui.dialog.BaseDialog

/** Asks before signing out; OK calls listener. */
class SignOutDialog(context: Context, private val listener: () -> Unit) : BaseDialog(context) {
    override fun getDialogGravity(): Int = Gravity.CENTER
    override fun getLayoutResource(): Int = R.layout.dialog_sign_out
    override fun onClickCancelButton() = dismiss()
    override fun onClickOkButton() {
        listener()
        dismiss()
    }
}
