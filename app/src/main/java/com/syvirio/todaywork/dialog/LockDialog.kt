/*
 * A bottom-anchored BaseDialog that turns its two buttons into a LockCallback answer. Cancel
 * reports onDontLock and OK reports onLock. Each button calls back before dismiss, so the caller
 * acts while the dialog is still up.
 */
package com.syvirio.todaywork.dialog

import android.content.Context
import android.view.Gravity
import com.syvirio.todaywork.R
import common.base.ui.dialog.BaseDialog

/** What the user answers LockDialog: lock the days already worked before the change, or not. */
interface LockCallback {
    fun onLock()
    fun onDontLock()
}

/**
 * Asked before a workplace's pattern or group changes: OK keeps the days before today as they are
 * shown now (a lock, as WorkLockActivity stores one), cancel changes them with the rest.
 */
class LockDialog(context: Context, private val callback: LockCallback) : BaseDialog(context) {
    override fun getDialogGravity(): Int = Gravity.BOTTOM

    override fun getLayoutResource(): Int = R.layout.dialog_lock

    override fun onClickCancelButton() {
        callback.onDontLock()
        dismiss()
    }

    override fun onClickOkButton() {
        callback.onLock()
        dismiss()
    }
}
