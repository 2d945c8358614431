package ib

import android.Manifest
import android.app.Activity
import androidx.core.content.ContextCompat

/** Whether the app holds a runtime permission (by default the notification permission). */
class NotificationPermissionUtil(private val activity: Activity,
                                 private val permission: String = Manifest.permission.POST_NOTIFICATIONS) {
    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED. */
    fun checkPermission(): Int = ContextCompat.checkSelfPermission(activity, permission)
}
