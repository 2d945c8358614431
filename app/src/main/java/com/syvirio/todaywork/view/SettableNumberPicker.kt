/*
 * A NumberPicker subclass that keeps its own reference to the value-change listener, so other code
 * can fire that listener on demand through notifyValueChanged. init installs touch and scroll
 * listeners on the picker. ignoreChange and showDialog are public flags that nothing here reads.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.util.AttributeSet
import handler.TouchHandler
import listener.LanguageListenerWrapper
import picker.NumberPicker
import android.widget.NumberPicker.OnValueChangeListener

class SettableNumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : NumberPicker(context, attrs, defStyleAttr) {

    private var valueChangedListener : OnValueChangeListener? = null
    var ignoreChange : Boolean = false
    var showDialog : Boolean = true
    init {
        setOnTouchListener(TouchHandler(1, this, context))
        setOnScrollListener(LanguageListenerWrapper(this, 0))
    }

    /**
     * Keeps the reference so that notifyValueChanged calls the same listener the base class
     * received.
     */
    override fun setOnValueChangedListener(onValueChangedListener: OnValueChangeListener?) {
        super.setOnValueChangedListener(onValueChangedListener)
        this.valueChangedListener = onValueChangedListener
    }

    /**
     * Reports the caller's previousValue together with the current value; does nothing when no
     * listener is set.
     */
    fun notifyValueChanged(previousValue : Int) {
        if(valueChangedListener != null) {
            valueChangedListener!!.onValueChange(this, previousValue, value)
        }
    }

}
