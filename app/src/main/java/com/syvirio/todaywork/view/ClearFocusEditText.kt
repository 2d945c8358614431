/*
 * Makes an edit field drop focus when the Enter key, the IME done action or the Back key is
 * pressed. Each constructor installs the same editor-action listener, and onKeyPreIme handles Back
 * before the input method sees it.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo

class ClearFocusEditText : NotoEditText {
    constructor(context: Context) : super(context) {
        setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) ||
                actionId == EditorInfo.IME_ACTION_DONE) {
                clearFocus()
            }
            // Returning false leaves the action unconsumed, so the default handling still runs
            // after focus is cleared.
            false
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) ||
                actionId == EditorInfo.IME_ACTION_DONE) {
                clearFocus()
            }
            false
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) ||
                actionId == EditorInfo.IME_ACTION_DONE) {
                clearFocus()
            }
            false
        }
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // 뒤로 가기 키를 누르면 포커스 해제.
            clearFocus()
        }
        // Back is still passed to the superclass, so clearing focus does not swallow the key.
        return super.onKeyPreIme(keyCode, event)
    }
}
