/*
 * Compares an expiry stored in epoch milliseconds with the clock; a missing value reads as 0, so
 * ads show.
 */
package app.shared.common.util

import android.content.Context

/** Ads are removed while the reward period stored in "common_remove_ad_expired" (prefs "common") runs. */
object AdRemoval {
    fun isAdRemove(context: Context): Boolean =
        context.getSharedPreferences("common", Context.MODE_PRIVATE).getLong("common_remove_ad_expired", 0) > System.currentTimeMillis()
}
