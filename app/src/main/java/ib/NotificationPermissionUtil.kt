package ib

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Whether the app holds a runtime permission (by default the notification permission), and the
 * request for it from an activity or a fragment.
 */
class NotificationPermissionUtil private constructor(private val activity: Activity?, private val fragment: Fragment?,
                                                     private val permission: String) {
    constructor(activity: Activity, permission: String = Manifest.permission.POST_NOTIFICATIONS) : this(activity, null, permission)
    constructor(fragment: Fragment, permission: String = Manifest.permission.POST_NOTIFICATIONS) : this(null, fragment, permission)

    private val context: Context get() = activity ?: fragment!!.requireContext()

    /** Whether the last request was answered with the permission granted. */
    var isGranted = false
        private set

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED. */
    fun checkPermission(): Int = ContextCompat.checkSelfPermission(context, permission)

    /** Asks for the permission unless it is held already. */
    fun requestPermission() {
        isGranted = checkPermission() == PackageManager.PERMISSION_GRANTED
        if (isGranted) return
        if (activity != null) ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
        else @Suppress("DEPRECATION") fragment!!.requestPermissions(arrayOf(permission), REQUEST_CODE)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        val index = permissions.indexOf(permission)
        if (index != -1) isGranted = grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        const val REQUEST_CODE = 3001
    }
}
