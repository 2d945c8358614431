/*
 * Extends NumberPicker with a stored show-dialog flag and a programmatic move that reports itself
 * like a user change. It keeps its own copy of the value-change listener, because the platform
 * holds its listener privately and smoothScrollToPosition needs it.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * The platform number picker with the two calls the alarm screen makes of its wheel: no number
 * dialog on a tap (setShowDialog), and a move to a value that tells the value listener.
 */
class TimeNumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {
    /**
     * Set by setShowDialog; starts true.
     */
    private var isDialogShown = true
    private var listener: OnValueChangeListener? = null

    fun setShowDialog(show: Boolean) {
        isDialogShown = show
    }

    /**
     * Passes the listener to the platform for user scrolls and keeps a copy for
     * smoothScrollToPosition.
     */
    override fun setOnValueChangedListener(onValueChangedListener: OnValueChangeListener?) {
        super.setOnValueChangedListener(onValueChangedListener)
        listener = onValueChangedListener
    }

    /** Moves to value position, as a scroll by the user would. */
    fun smoothScrollToPosition(position: Int) {
        val old = value
        // Setting value directly does not notify the listener, so the change is reported by hand.
        // The comparison uses the value after the setter has applied the picker's bounds, so a
        // move to the current value reports nothing.
        value = position
        if (old != value) listener?.onValueChange(this, old, value)
    }
}
