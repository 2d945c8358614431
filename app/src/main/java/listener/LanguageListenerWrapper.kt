/*
 * Turns the picker's scroll-state changes into one value-changed call per finished turn. The value
 * is remembered when a touch scroll begins and compared when the picker settles.
 */
package listener

import android.widget.NumberPicker
import com.syvirio.todaywork.view.SettableNumberPicker

/**
 * The app's number-picker scroll lambdas grouped by number. 0: when a SettableNumberPicker stops
 * turning, its listener is told the value it stopped on (unless changes are ignored).
 */
class LanguageListenerWrapper(private val picker: SettableNumberPicker, private val id: Int) : NumberPicker.OnScrollListener {
    /**
     * Updated when a touch scroll begins and after each notification.
     */
    private var startValue = picker.value

    override fun onScrollStateChange(view: NumberPicker, scrollState: Int) {
        // Only group 0 has behaviour; any other id makes this a no-op.
        if (id != 0) return
        if (scrollState != NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
            if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) startValue = picker.value
        } else if (!picker.ignoreChange && startValue != picker.value) {
            picker.notifyValueChanged(startValue)
            startValue = picker.value
        }
    }
}
