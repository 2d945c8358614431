package listener

import android.widget.NumberPicker
import com.syvirio.todaywork.view.SettableNumberPicker

/**
 * A settable picker's scroll state: while its wheel moves (type 0) the changes it passes through
 * are marked to be ignored (ignoreChange), and the mark is lifted once it rests.
 */
class LanguageListenerWrapper(private val picker: SettableNumberPicker, private val type: Int) : NumberPicker.OnScrollListener {
    override fun onScrollStateChange(view: NumberPicker, scrollState: Int) {
        if (type == 0) picker.ignoreChange = scrollState != NumberPicker.OnScrollListener.SCROLL_STATE_IDLE
    }
}
