package com.syvirio.todaywork.dialog

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import com.syvirio.todaywork.R
import common.base.ui.dialog.BaseDialog

/** A titled text field: OK hands the text to listener, cancel closes. */
class EditTextDialog(
    context: Context,
    private val title: String,
    private val text: String,
    private val hint: String?,
    private val listener: (String) -> Unit
) : BaseDialog(context) {
    override fun getDialogGravity(): Int = Gravity.CENTER
    override fun getLayoutResource(): Int = R.layout.dialog_edit_text

    private val editText get() = findViewById<EditText>(R.id.editTextDialog_editText)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.editTextDialog_title_textView).text = title
        editText.setText(text)
        editText.hint = hint
    }

    /** Limits the text to length characters (call after show). */
    fun setMaxLength(length: Int) {
        editText.filters = arrayOf(InputFilter.LengthFilter(length))
    }

    override fun onClickCancelButton() = dismiss()

    override fun onClickOkButton() {
        listener(editText.text.toString())
        dismiss()
    }
}
