/*
 * A bottom-anchored BaseDialog whose cancel and OK buttons map to the callback's onClickNegative
 * and onClickPositive. Each callback runs before dismiss, and the permission request itself is
 * left to the callback.
 */
package com.syvirio.todaywork.dialog

import android.content.Context
import android.view.Gravity
import com.syvirio.todaywork.NotificationPermissionDialogCallback
import com.syvirio.todaywork.R
import common.base.ui.dialog.BaseDialog

/**
 * Explains why alarms need the notification permission; OK asks for it (onClickPositive), cancel
 * leaves it (onClickNegative). permissionState is the current checkSelfPermission result.
 */
class NotificationPermissionDialog(context: Context, private val permissionState: Int,
                                   private val callback: NotificationPermissionDialogCallback) : BaseDialog(context) {

    override fun getDialogGravity(): Int = Gravity.BOTTOM

    override fun getLayoutResource(): Int = R.layout.dialog_notification_permission

    override fun onClickCancelButton() {
        callback.onClickNegative()
        dismiss()
    }

    override fun onClickOkButton() {
        callback.onClickPositive()
        dismiss()
    }
}
