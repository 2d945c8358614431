/*
 * A bottom-anchored BaseDialog. onCreate fills its title, message and name field from constructor
 * values. OK reports the edited name through the onName lambda, and cancel closes without calling
 * back.
 */
package com.syvirio.todaywork.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import com.syvirio.todaywork.R
import common.base.ui.dialog.BaseDialog

/**
 * Asks for a name: message above a field holding text, under the title. OK gives the trimmed name
 * to onName and closes; a blank name is not taken.
 */
class NameInputDialog(
    context: Context,
    private val message: String,
    private val text: String,
    private val title: String,
    private val onName: (String) -> Unit
) : BaseDialog(context) {

    override fun getDialogGravity(): Int = Gravity.BOTTOM

    override fun getLayoutResource(): Int = R.layout.dialog_name_input

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.nameInput_title_textView).text = title
        findViewById<TextView>(R.id.nameInput_message_textView).text = message
        findViewById<EditText>(R.id.nameInput_name_editText).setText(text)
    }

    override fun onClickCancelButton() {
        dismiss()
    }

    override fun onClickOkButton() {
        val name = findViewById<EditText>(R.id.nameInput_name_editText).text.toString().trim()
        // A whitespace-only entry trims to empty, so the dialog stays open and onName is skipped.
        // An entry of "  Shop " reaches onName as "Shop".
        if (name.isEmpty()) return
        onName(name)
        dismiss()
    }
}
