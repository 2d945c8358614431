/*
 * Key listener attached to one PasswordInputItemView cell, acting only on key-down events.
 */
package com.syvirio.todaywork.dialog

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.syvirio.todaywork.view.PasswordInputItemView

/**
 * Keys in a password cell: Enter on the last cell is Done; Delete in an empty cell goes back to the
 * cell before.
 */
class KeyHandler(private val itemView: PasswordInputItemView, private val type: Int) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Ignoring up events keeps each key press from acting twice.
        if (event.action != KeyEvent.ACTION_DOWN) return false
        return when {
            keyCode == KeyEvent.KEYCODE_ENTER && itemView.isLast -> {
                // Returning true consumes Enter so nothing else acts on it.
                itemView.doneClickListener?.invoke(itemView.index)
                true
            }
            // Relies on cells being the parent's children in index order: in cell 2, focus moves
            // to child 1. The first cell, or a cell that has text, lets the key through.
            keyCode == KeyEvent.KEYCODE_DEL && itemView.mEditText.text.isEmpty() && itemView.index > 0 -> {
                ((itemView.parent as? ViewGroup)?.getChildAt(itemView.index - 1) as? PasswordInputItemView)?.requestEditTextFocus()
                true
            }
            else -> false
        }
    }
}
