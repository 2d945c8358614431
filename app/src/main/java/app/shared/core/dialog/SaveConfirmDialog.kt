/*
 * A dialog anchored to the bottom of the screen, built from dialog_save_confirm, whose two buttons
 * each tell the listener and then dismiss.
 */
package app.shared.core.dialog

import android.content.Context
import android.view.Gravity
import app.shared.core.listener.SaveConfirmListener
import com.syvirio.todaywork.R
import common.base.ui.dialog.BaseDialog

/** Asks whether to save the changes before leaving: OK saves (onSave), cancel leaves without (onDontSave). */
class SaveConfirmDialog(context: Context, private val listener: SaveConfirmListener) : BaseDialog(context) {

    override fun getDialogGravity(): Int = Gravity.BOTTOM

    override fun getLayoutResource(): Int = R.layout.dialog_save_confirm

    override fun onClickCancelButton() {
        // The listener runs first, while the dialog is still showing.
        listener.onDontSave()
        dismiss()
    }

    override fun onClickOkButton() {
        listener.onSave()
        dismiss()
    }
}
