/*
 * Wraps an AlertDialog around a single-line EditText; the dialog is built at construction and
 * shown through show().
 */
package com.syvirio.todaywork.dialog

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

/** One line of text to enter (prefilled with text); OK hands it to onPositive, cancel calls onNegative. */
class InputDialog(context: Context, title: String, text: String, hint: String?,
                  private val onPositive: (String) -> Unit, private val onNegative: () -> Unit) {
    private val editText = EditText(context).apply {
        setText(text)
        this.hint = hint
        setSingleLine()
    }
    /**
     * OK trims before calling onPositive, so "  a " arrives as "a"; Cancel calls onNegative.
     */
    private val dialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setView(editText)
        .setPositiveButton(android.R.string.ok) { _, _ -> onPositive(editText.text.toString().trim()) }
        .setNegativeButton(android.R.string.cancel) { _, _ -> onNegative() }
        .create()

    fun show() = dialog.show()
}
