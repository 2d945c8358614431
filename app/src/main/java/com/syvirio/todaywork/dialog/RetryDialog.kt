/*
 * A centered BaseDialog that reports through one Int lambda: 0 from OK, 1 from the contact text,
 * and nothing from cancel. Each reporting path calls the lambda before dismissing.
 */
package com.syvirio.todaywork.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.syvirio.todaywork.R
import common.base.ui.dialog.BaseDialog

/**
 * A failed server call's dialog (BaseCallback): its title, OK retries (action 0), the contact text
 * asks support (action 1), cancel closes it.
 */
class RetryDialog(
    context: Context,
    private val title: String,
    private val isCritical: Boolean,
    private val listener: (Int) -> Unit
) : BaseDialog(context) {
    override fun getDialogGravity(): Int = Gravity.CENTER
    override fun getLayoutResource(): Int = R.layout.dialog_retry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty title falls back to a stock string chosen by isCritical. Any non-empty title is
        // shown as given, whatever isCritical is.
        findViewById<TextView>(R.id.retryDialog_title_textView).text =
            title.ifEmpty { context.getString(if (isCritical) R.string.retry_dialog_critical else R.string.retry_dialog_title) }
        findViewById<TextView>(R.id.retryDialog_contact_textView).setOnClickListener {
            listener(1)
            dismiss()
        }
    }

    override fun onClickCancelButton() = dismiss()

    override fun onClickOkButton() {
        listener(0)
        dismiss()
    }
}
