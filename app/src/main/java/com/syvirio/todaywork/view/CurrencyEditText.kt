/*
 * A text input with a currency unit label beside it, inflated from a layout resource. The unit
 * text comes from AppConfig.currency, and AppConfig.direction decides whether the label sits
 * before or after the input. The inner editText gets a CurrencyTextWatcher built from this view.
 * Focus changes on editText are passed to whatever focusListener holds at that moment.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import listener.TextChangeCallback

import util.AppConfig
import util.Direction

import watcher.CurrencyTextWatcher

import com.syvirio.todaywork.R.id as IdRes
import com.syvirio.todaywork.R.layout as LayoutRes

/**
 * 통화 단위가 붙어있는 editText view
 */
class CurrencyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    var onTextChanged : TextChangeCallback? = null
    /**
     * Read on every focus change of editText, so it can be set or replaced at any time after
     * construction; while null, focus changes are dropped.
     */
    var focusListener :OnFocusChangeListener? = null
    val editText:ClearFocusEditText
    private val payUnitText:NotoTextView

    init {
        // Built from this view before inflation, so the child views do not exist yet; it is
        // attached to editText only at the end of init.
        val textWatcher = CurrencyTextWatcher(this)
        inflate(context, LayoutRes.layout_currency_edit_text, this)

        val rootLayout= findViewById<ConstraintLayout>(IdRes.currencyRootLayout)
        payUnitText = findViewById<NotoTextView>(IdRes.payUnitTextView)
        editText = findViewById<ClearFocusEditText>(IdRes.currencyEditText)
        // Cloning keeps the constraints already in the inflated layout, so only the horizontal
        // edges cleared below are replaced.
        val set = ConstraintSet()
        set.clone(rootLayout)

        //Direction Pin 사용하여 앞인지 뒤지 판단한다.
        set.clear(payUnitText.id,ConstraintSet.START)
        // Both sides of both views are cleared first, so leftover horizontal links from the XML
        // cannot conflict with the connects below.
        set.clear(payUnitText.id,ConstraintSet.END)
        set.clear(editText.id,ConstraintSet.START)
        set.clear(editText.id,ConstraintSet.END)
        // Only END edges are linked, so both views pack against the right edge: FRONT gives
        // [unit][input]| and any other direction gives [input][unit]|.
        if(AppConfig.direction == Direction.FRONT) {
            set.connect(payUnitText.id, ConstraintSet.END, editText.id,
                ConstraintSet.START)

            set.connect(editText.id, ConstraintSet.END, rootLayout.id,
                ConstraintSet.END)
        }else {
            set.connect(payUnitText.id, ConstraintSet.END, rootLayout.id,
                ConstraintSet.END)
            set.connect(editText.id, ConstraintSet.END, payUnitText.id,
                ConstraintSet.START)
        }
        // Must run after every connect; the constraints take effect only when applied.
        set.applyTo(rootLayout)

        payUnitText.text = AppConfig.currency

        editText.addTextChangedListener(textWatcher)
        editText.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                if (focusListener != null) {
                    focusListener!!.onFocusChange(v, hasFocus)
                }
            }
    }

    /**
     * Focus is requested first because showSoftInput acts on the view that has focus;
     * SHOW_IMPLICIT asks for the keyboard without forcing it.
     */
    fun requestEditTextFocus(context: Context) {
        editText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun setHint(hint: String) {
        editText.hint = hint
    }

    fun setTextColor(color: Int) {
        editText.setTextColor(color)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
