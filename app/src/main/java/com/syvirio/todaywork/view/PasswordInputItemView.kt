/*
 * One digit cell of a password entry: it inflates a layout holding a bordered container and an
 * EditText, and reports focus and text changes to callbacks tagged with the cell's index. The
 * owner assigns index and the listener lambdas after construction. A focus gain calls
 * focusListener, and every edit ends in afterTextChanged, which calls textRemoveListener when the
 * field is empty and textWriteListener otherwise. The border colour is the cell's only visual
 * state, switched by setClear, setFill and setWarning.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.syvirio.todaywork.R
import com.syvirio.todaywork.dialog.KeyHandler
import handler.RootClickHandler

class PasswordInputItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), TextWatcher {
    private val rootLayout : BorderLayout
    val mEditText : EditText
    /**
     * Passed to every listener so the owner can tell which cell fired; stays 0 until the owner
     * sets it.
     */
    var index = 0
    var isLast = false
    var clickListener : (() -> Unit)? = null
    var focusListener : ((Int) -> Unit)? = null
    var textWriteListener : ((Int) -> Unit)? = null
    var textRemoveListener : ((Int) -> Unit)? = null
    var doneClickListener : ((Int) -> Unit)? = null

    init {
        inflate(context, R.layout.item_password_input_item, this)

        // The lookups must follow inflate, since these views exist only once the layout has been
        // attached to this.
        rootLayout = findViewById(R.id.passwordInputItem_root_layout)
        mEditText = findViewById(R.id.passwordInputItem_number_editText)

        rootLayout.setOnClickListener(RootClickHandler(12, this, context))
        mEditText.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus) focusListener?.invoke(index)
        }
        mEditText.setOnKeyListener(KeyHandler(this, 1))
        // Registers the cell as its own TextWatcher; only afterTextChanged does anything.
        mEditText.addTextChangedListener(this)
    }

    fun setText(password : String) {
        mEditText.setText(password)
    }

    override fun afterTextChanged(text : Editable?) {
        // Reads the field's current content rather than the argument, so an edit that leaves the
        // field empty counts as a removal.
        mEditText.text.let {
            if(it.isEmpty()) textRemoveListener?.invoke(index)
            else textWriteListener?.invoke(index)
        }
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Null for empty or non-numeric text, so "" gives null and "7" gives 7.
     */
    fun getPassword() : Int? {
        return try {
            mEditText.text.toString().toInt()
        } catch (e : NumberFormatException) {
            null
        }
    }

    fun setClear() {
        // Colour 0 is fully transparent ARGB, which hides the border.
        rootLayout.setStrokeColor(0)
    }

    fun setFill() {
        rootLayout.setStrokeColor(Color.parseColor("#0078ff"))
    }

    fun setWarning() {
        rootLayout.setStrokeColor(Color.parseColor("#ff0000"))
    }

    fun requestEditTextFocus() {
        mEditText.requestFocus()
        // Puts the caret after the existing text so the next keystroke follows it; an empty field
        // needs no selection.
        if(mEditText.text.isNotEmpty()) {
            mEditText.setSelection(mEditText.text.length)
        }
    }
}
