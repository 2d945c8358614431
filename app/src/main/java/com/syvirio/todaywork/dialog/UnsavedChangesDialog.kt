/*
 * A bottom-sheet confirmation with two outcomes routed to a Callback: OK calls onLeave, cancel
 * calls onStay, and either path then dismisses. The secondary constructor wraps a single lambda
 * into a Callback whose onStay is empty.
 */
package com.syvirio.todaywork.dialog

import android.content.Context
import android.view.Gravity
import com.syvirio.todaywork.R
import common.base.ui.dialog.BaseDialog

/**
 * Asks whether to leave a page whose edits are not saved: OK leaves (onLeave), cancel stays (onStay).
 */
class UnsavedChangesDialog(context: Context, private val callback: Callback) : BaseDialog(context) {

    /** Leaving runs onLeave; staying does nothing more. */
    constructor(context: Context, onLeave: () -> Unit) : this(context, object : Callback {
        override fun onLeave() = onLeave()
        override fun onStay() {}
    })

    /**
     * Each button calls exactly one of these, then the dialog closes.
     */
    interface Callback {
        fun onLeave()
        fun onStay()
    }

    override fun getDialogGravity(): Int = Gravity.BOTTOM

    override fun getLayoutResource(): Int = R.layout.dialog_unsaved_changes

    override fun onClickCancelButton() {
        callback.onStay()
        dismiss()
    }

    /**
     * The callback runs before dismiss, so it fires while the dialog is still showing.
     */
    override fun onClickOkButton() {
        callback.onLeave()
        dismiss()
    }
}
