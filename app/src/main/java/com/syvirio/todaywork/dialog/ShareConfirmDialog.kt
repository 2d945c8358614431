/*
 * A plain helper rather than a DialogFragment. show() builds the AlertDialog on the given context
 * and shows it at once, and OK runs onConfirm.
 */
package com.syvirio.todaywork.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.syvirio.todaywork.R

/**
 * Asks before a shared workplace replaces a stored one: from (the stored workplace's name, or the
 * shared one's) and to name the two; OK runs onConfirm, cancel leaves everything as it was.
 */
class ShareConfirmDialog(
    private val context: Context,
    private val type: ConfirmDialogType,
    private val from: String,
    private val to: String,
    private val onConfirm: () -> Unit
) {
    fun show() {
        // The when has no else branch, so it must cover every ConfirmDialogType. Adding a type
        // means adding its message here.
        val message = when (type) {
            ConfirmDialogType.SHARE -> context.getString(R.string.share_confirm_content, from, to)
        }
        AlertDialog.Builder(context)
            .setTitle(R.string.share_confirm_title)
            .setMessage(message)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .show()
    }
}
