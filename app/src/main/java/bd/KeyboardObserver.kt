/*
 * Watches the decor view's layout passes and reads IME visibility from the root window insets,
 * reporting only changes.
 */
package bd

import android.app.Activity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Tells the listener each time the soft keyboard of activity's window opens (true) or closes (false). */
class KeyboardObserver(private val activity: Activity) {
    fun listen(listener: (Boolean) -> Unit) {
        val content = activity.window.decorView
        // shown is captured per listen call and starts false, so a hidden keyboard at the start
        // produces no call.
        var shown = false
        content.viewTreeObserver.addOnGlobalLayoutListener {
            // No insets yet counts as hidden.
            val visible = ViewCompat.getRootWindowInsets(content)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
            if (visible != shown) {
                shown = visible
                listener(visible)
            }
        }
    }
}
