/*
 * Defers building the permission helper until it is first needed.
 */
package callback

import android.app.Activity
import ib.NotificationPermissionUtil

/** Lazy initializer of an activity's notification-permission helper. */
class NotificationPermissionProvider(private val activity: Activity) : () -> NotificationPermissionUtil {
    /**
     * Each call builds a new helper bound to the given activity.
     */
    override fun invoke(): NotificationPermissionUtil = NotificationPermissionUtil(activity)
}
