/*
 * A static JVM entry point that forwards to the setViewVisibleIf extension, so Java sees
 * ViewExtensions.setViewVisibleIf.
 */
package util

import android.view.View

/** The view helpers as Java-style static calls (ViewExtensions.setViewVisibleIf(view, condition)). */
object ViewExtensions {
    @JvmStatic
    fun setViewVisibleIf(view: View, condition: Boolean) = view.setViewVisibleIf(condition)
}
