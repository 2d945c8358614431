/*
 * Writes each event name to the debug log, followed by the bundle's text when a bundle is given.
 */
package util

import android.os.Bundle
import android.util.Log

/**
 * Usage events. The analytics service is not part of this build, so events go to the log
 * (tag "AnalyticsLogger").
 */
object AnalyticsLogger {
    private const val TAG = "AnalyticsLogger"

    fun logEvent(name: String, params: Bundle? = null) {
        // For example, logEvent("open") logs just open; with a bundle, the bundle's toString
        // follows the name.
        Log.d(TAG, if (params == null) name else "$name $params")
    }

    /** User properties describing the chosen workplace. */
    fun setCompanyProperty(name: String?, id: Int, version: Int, isBatteryOptimized: Boolean, isPremium: Boolean) {
        Log.d(TAG, "company $name/$id v$version batteryOptimized=$isBatteryOptimized premium=$isPremium")
    }
}
