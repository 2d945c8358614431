/*
 * Forwards a CurrencyEditText's finished text to the listener the view holds.
 */
package watcher

import android.text.Editable
import android.text.TextWatcher
import com.syvirio.todaywork.view.CurrencyEditText

/** Passes each change of a CurrencyEditText's amount to the view's onTextChanged. */
class CurrencyTextWatcher(private val view: CurrencyEditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Only the after-change event is forwarded. A null Editable is sent as an empty string,
        // and nothing happens when the view has no listener.
        view.onTextChanged?.onTextChanged(s?.toString() ?: "")
    }
}
