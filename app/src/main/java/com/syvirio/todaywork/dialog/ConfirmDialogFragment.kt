/*
 * Two-button confirm dialog configured through chained setters before it is shown. Texts, colours
 * and listeners sit in arrays indexed 0 for the negative button and 1 for the positive.
 * onCreateDialog reads them when the dialog is built, so the setters must run before show. Unset
 * texts fall back to the platform cancel and OK labels.
 */
package com.syvirio.todaywork.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A title, a text and two buttons: 0 is the left (cancel) button, 1 the right (confirm) one. A
 * button runs its listener, if set, and closes the dialog. The setters return the dialog so calls
 * chain.
 */
class ConfirmDialogFragment : DialogFragment() {
    private var titleText: String? = null
    private var contentText: String? = null
    /**
     * Index 0 is negative and 1 is positive; any other index throws ArrayIndexOutOfBoundsException
     * in the setters.
     */
    private val buttonTexts = arrayOfNulls<String>(2)
    private val buttonColors = arrayOfNulls<Int>(2)
    private val buttonListeners = arrayOfNulls<() -> Unit>(2)
    private var dismissListener: (() -> Unit)? = null

    fun setTitleText(text: String) = apply { titleText = text }

    fun setContentText(text: String) = apply { contentText = text }

    fun setButtonText(index: Int, text: String) = apply { buttonTexts[index] = text }

    fun setButtonColor(index: Int, color: Int) = apply { buttonColors[index] = color }

    fun setButtonListener(index: Int, listener: () -> Unit) = apply { buttonListeners[index] = listener }

    /** Runs when the dialog closes, by a button or otherwise. */
    fun setDismissListener(listener: () -> Unit) = apply { dismissListener = listener }

    override fun onDismiss(dialog: DialogInterface) {
        // The framework's dismissal runs first, so the listener sees the dialog already closing.
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(titleText)
            .setMessage(contentText)
            .setNegativeButton(buttonTexts[0] ?: getString(android.R.string.cancel)) { _, _ -> buttonListeners[0]?.invoke() }
            .setPositiveButton(buttonTexts[1] ?: getString(android.R.string.ok)) { _, _ -> buttonListeners[1]?.invoke() }
            .create()
        // Button views exist only once the dialog is shown, so colours go in the show listener; an
        // unset colour keeps the theme's.
        dialog.setOnShowListener {
            buttonColors[0]?.let { dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(it) }
            buttonColors[1]?.let { dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(it) }
        }
        return dialog
    }
}
