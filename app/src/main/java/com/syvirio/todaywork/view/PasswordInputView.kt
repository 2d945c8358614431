/*
 * A row of PasswordInputItemView cells whose count comes from the pi_size attribute. init builds
 * the cells, wires each one's callbacks to handler objects that receive this view, and adds them
 * in order. onClickDone, getPassword, isFullInputPassword, setPassword and setWarn walk the
 * children by position from 0 until itemCount and cast each one, so itemLayout must hold only
 * these cells, in index order. Results reach listener tagged with SUCCESS or NOT_INPUT_ALL.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.syvirio.todaywork.R
import listener.DoneClickHandler
import listener.FocusHandler
import listener.ItemClickHandler
import jb.PasswordInputListener
import listener.TextRemoveHandler
import listener.TextWriteHandler

class PasswordInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
    private val itemLayout : LinearLayout
    /**
     * Set only from attributes during init; changing it later adds or removes no cells, although
     * every loop here still uses it.
     */
    var itemCount = 0
    var inputIndex = NOT_INPUT_ALL
    var listener : PasswordInputListener? = null

    init {
        val screenScale = Resources.getSystem().displayMetrics.density
        inflate(context, R.layout.item_password_input, this)
        itemLayout = findViewById(R.id.passwordInput_item_layout)

        // Without attributes itemCount stays 0 and the loop below builds no cells.
        attrs?.also {
            val a : TypedArray = this.context.obtainStyledAttributes(it, R.styleable.PasswordInputView, defStyle, 0)
            setTypeArray(a)
        }

        // Each cell gets its index, a cleared border and its handlers; isLast is true only for the
        // final cell.
        for(index in 0 until itemCount) {
            val itemView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_password_input_child, null) as PasswordInputItemView
            itemView.index = index
            itemView.setClear()
            itemView.clickListener = ItemClickHandler(this, index, itemView)
            itemView.focusListener = FocusHandler(this)
            itemView.textWriteListener = TextWriteHandler(this)
            itemView.textRemoveListener = TextRemoveHandler(this)
            itemView.doneClickListener = DoneClickHandler(this)
            itemView.isLast = index == itemCount - 1
            itemLayout.addView(itemView)
        }
    }

    // Collects every digit; a missing one marks all items and reports NOT_INPUT_ALL only when isCallback is set
    fun onClickDone(isCallback : Boolean) {
        val passwords = mutableListOf<Int>()
        for(index in 0 until itemCount) {
            val num = (itemLayout.getChildAt(index) as PasswordInputItemView).getPassword()
            if(num != null) {
                passwords.add(num)
            } else {
                for(temp in 0 until itemCount) {
                    (itemLayout.getChildAt(temp) as PasswordInputItemView).setWarning()
                }
                // Emptying the list is what stops the SUCCESS callback below after a missing
                // digit.
                passwords.clear()
                if(isCallback) listener?.onClickDone(NOT_INPUT_ALL, null)
                break
            }
        }

        // Digits are joined in cell order, so cells 1, 2, 3, 4 give "1234". With itemCount 0 the
        // list stays empty and no callback fires.
        if(passwords.isNotEmpty()) {
            var result = ""
            passwords.forEach {
                result += it
            }
            listener?.onClickDone(SUCCESS, result)
        }
    }

    /**
     * The string must have at least itemCount characters; the character at each position goes into
     * the cell at that position.
     */
    fun setPassword(password : String) {
       for(index in 0 until itemCount) {
           (itemLayout.getChildAt(index) as PasswordInputItemView).setText(password.get(index).toString())
       }
    }

    /**
     * Returns "" as soon as any cell lacks a digit; unlike isFullInputPassword, it changes no
     * borders.
     */
    fun getPassword() : String {
        val passwords = mutableListOf<Int>()
        for(index in 0 until itemCount) {
            val num = (itemLayout.getChildAt(index) as PasswordInputItemView).getPassword()
            num?.let {
                passwords.add(it)
            } ?: return ""
        }

        var result = ""
        if(passwords.isNotEmpty()) {
            passwords.forEach {
                result += it
            }
        }

        return result
    }

    /**
     * pi_size defaults to 0. The TypedArray is recycled here, so it must not be read afterwards.
     */
    private fun setTypeArray(a : TypedArray) {
        itemCount = a.getInteger(R.styleable.PasswordInputView_pi_size, 0)
        a.recycle()
    }

    /**
     * A missing digit marks every cell with the warning border before false is returned.
     */
    fun isFullInputPassword() : Boolean {
        for(index in 0 until itemCount) {
            if((itemLayout.getChildAt(index) as PasswordInputItemView).getPassword() == null) {
                for(temp in 0 until itemCount) {
                    (itemLayout.getChildAt(temp) as PasswordInputItemView).setWarning()
                }
                return false
            }
        }

        return true
    }

    fun setWarn() {
        for(index in 0 until itemCount) {
            (itemLayout.getChildAt(index) as PasswordInputItemView).setWarning()
        }
    }

    /**
     * Result codes passed as the first argument of listener.onClickDone; NOT_INPUT_ALL is also the
     * starting value of inputIndex.
     */
    companion object {
        const val SUCCESS = 1
        const val NOT_INPUT_ALL = 0
    }
}
