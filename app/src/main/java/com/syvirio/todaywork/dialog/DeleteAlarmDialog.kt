/*
 * Bottom confirmation dialog: OK runs positiveClick and then closes, and Cancel just closes. The
 * message is built in onCreate.
 */
package com.syvirio.todaywork.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.syvirio.todaywork.R
import common.base.ui.dialog.BaseDialog

/** Asks before deleting; with a name, the question names it. OK runs positiveClick. */
class DeleteAlarmDialog(context: Context, private val type: Int, private val name: String?, private val positiveClick: () -> Unit) :
    BaseDialog(context) {

    override fun getDialogGravity(): Int = Gravity.BOTTOM

    override fun getLayoutResource(): Int = R.layout.dialog_delete

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // A null or empty name uses the plain question; otherwise the name is formatted into
        // delete_ask_name.
        findViewById<TextView>(R.id.deleteDialog_message_textView).text =
            if (name.isNullOrEmpty()) context.getString(R.string.delete_ask) else context.getString(R.string.delete_ask_name, name)
    }

    override fun onClickCancelButton() {
        dismiss()
    }

    override fun onClickOkButton() {
        positiveClick()
        dismiss()
    }
}
