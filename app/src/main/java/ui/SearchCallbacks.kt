/*
 * Two editor callbacks for the search screen. The watcher sends every edit to the view model, and
 * the key handler only closes the keyboard.
 */
package ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.syvirio.todaywork.SearchActivity

/** The search word as it is typed: searched at each change. */
class SearchTextWatcher(private val activity: SearchActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Leading and trailing blanks are dropped, so " pay " searches "pay". A null text is
        // searched with no characters.
        activity.viewModel.search(s?.toString()?.trim().orEmpty())
    }
}

/** The keyboard's search key: the keyboard closes (the results are there already). */
class SearchEditorActionListener : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Other actions return false, so the editor applies its default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) return false
        (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(v.windowToken, 0)
        // Focus also leaves the field, so the cursor is no longer shown in it.
        v.clearFocus()
        // true marks the action as consumed.
        return true
    }
}
