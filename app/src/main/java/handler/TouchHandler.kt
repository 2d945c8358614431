package handler

import android.content.Context
import android.view.MotionEvent
import android.view.View

/**
 * The app's touch lambdas grouped by number. 1: a number picker inside a scrolling page keeps the
 * touches while a finger is on it, so turning it doesn't scroll the page.
 */
class TouchHandler(private val id: Int, private val view: View, private val context: Context) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (id) {
            1 -> when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.parent?.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }
}
