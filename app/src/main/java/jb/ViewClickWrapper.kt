/*
 * The wrapped listener runs first. For type 1 the view is invalidated afterwards, so the redraw
 * sees the state the listener set. A null listener still gets the redraw.
 */
package jb

import android.view.View

/**
 * The click listener the app's buttons install around the one they are given (which may be
 * null). type 1 (select buttons) redraws the button after the click, so its selected look
 * follows the state the click set.
 */
class ViewClickWrapper(private val listener: View.OnClickListener?, private val type: Int = 0) : View.OnClickListener {
    override fun onClick(v: View) {
        listener?.onClick(v)
        if (type == 1) v.invalidate()
    }
}
