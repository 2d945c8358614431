/*
 * Click listener for a password cell: it runs the cell's own click hook, then focuses its field
 * and asks for the soft keyboard.
 */
package handler

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.syvirio.todaywork.view.PasswordInputItemView

/** A tap anywhere on a password cell: its field takes the input and the keyboard opens. */
class RootClickHandler(private val type: Int, private val itemView: PasswordInputItemView, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View) {
        itemView.clickListener?.invoke()
        // Focus comes first because the input method only shows for the view that holds input
        // focus.
        itemView.requestEditTextFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(itemView.mEditText, InputMethodManager.SHOW_IMPLICIT)
    }
}
