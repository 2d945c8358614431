package ib

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.syvirio.todaywork.PermissionUtilCallback

/** Whether the app holds a runtime permission (by default the notification permission). */
class NotificationPermissionUtil(private val activity: Activity,
                                 private val permission: String = Manifest.permission.POST_NOTIFICATIONS) {
    private var callback: PermissionUtilCallback? = null

    /** The same, telling callback what came of requestPermission. */
    constructor(activity: Activity, callback: PermissionUtilCallback) : this(activity) {
        this.callback = callback
    }

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED. */
    fun checkPermission(): Int = ContextCompat.checkSelfPermission(activity, permission)

    /** Held already: accepted at once; else the system asks, and onRequestPermissionsResult tells. */
    fun requestPermission() {
        if (checkPermission() == PackageManager.PERMISSION_GRANTED) {
            callback?.permissionAccepted()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
        }
    }

    /** Only answers for this util's permission count; a refusal the system won't ask again needs settings. */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val index = permissions.indexOf(permission)
        if (requestCode != REQUEST_CODE || index < 0 || index >= grantResults.size) return
        when {
            grantResults[index] == PackageManager.PERMISSION_GRANTED -> callback?.permissionAccepted()
            !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> callback?.permissionNeedRollbak()
            else -> callback?.permissionDenied()
        }
    }

    companion object {
        const val REQUEST_CODE = 1001
    }
}
