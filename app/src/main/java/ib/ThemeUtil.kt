/*
 * Stateless helpers that screens call for the night-mode flag, showing and hiding the keyboard,
 * and connectivity.
 */
package ib

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Dark mode, the soft keyboard and the network, as screens ask about them. */
object ThemeUtil {

    /**
     * Only the night bits of uiMode are compared, so an undefined night mode counts as not dark.
     */
    fun isDarkMode(configuration: Configuration): Boolean =
        configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** Shows the keyboard for view, or for the focused view of the activity when none is given. */
    fun showKeyboard(activity: Activity, view: View? = null) {
        // With no view given and nothing focused, nothing happens.
        val target = view ?: activity.currentFocus ?: return
        // Focus is taken first because the keyboard opens only for the focused view.
        target.requestFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(activity: Activity) {
        val target = activity.currentFocus ?: View(activity)
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(target.windowToken, 0)
    }

    fun isInternetAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, gives false.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // True when the active network declares the internet capability.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
