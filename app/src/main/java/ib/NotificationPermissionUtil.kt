/*
 * Wraps one runtime permission for a single host, either an activity or a fragment.
 * requestPermission asks the system only when the permission is missing. The host must forward its
 * onRequestPermissionsResult here. The answer is sorted into accepted, denied or needs-settings
 * for the callback.
 */
package ib

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.syvirio.todaywork.PermissionUtilCallback

/**
 * Whether the app holds a runtime permission (by default the notification permission), and the
 * request for it from an activity or a fragment.
 */
class NotificationPermissionUtil private constructor(private val activity: Activity?, private val fragment: Fragment?,
                                                     private val permission: String) {
    /**
     * Exactly one of activity and fragment is set; the public constructors ensure this.
     */
    constructor(activity: Activity, permission: String = Manifest.permission.POST_NOTIFICATIONS) : this(activity, null, permission)
    constructor(fragment: Fragment, permission: String = Manifest.permission.POST_NOTIFICATIONS) : this(null, fragment, permission)

    /**
     * With no callback, results only update isGranted.
     */
    private var callback: PermissionUtilCallback? = null

    /** The same, telling callback what came of requestPermission. */
    constructor(activity: Activity, callback: PermissionUtilCallback) : this(activity) {
        this.callback = callback
    }

    /**
     * For a fragment this needs it attached, since requireContext throws otherwise.
     */
    private val context: Context get() = activity ?: fragment!!.requireContext()

    /** Whether the last request was answered with the permission granted. */
    var isGranted = false
        private set

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED. */
    fun checkPermission(): Int = ContextCompat.checkSelfPermission(context, permission)

    /** Held already: accepted at once; else the system asks, and onRequestPermissionsResult tells. */
    fun requestPermission() {
        isGranted = checkPermission() == PackageManager.PERMISSION_GRANTED
        if (isGranted) {
            callback?.permissionAccepted()
            return
        }
        // An activity asks through ActivityCompat; a fragment uses its own call, so the result
        // returns to that fragment.
        if (activity != null) ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
        else @Suppress("DEPRECATION") fragment!!.requestPermissions(arrayOf(permission), REQUEST_CODE)
    }

    /** Only answers for this util's permission; a refusal the system won't ask again needs settings. */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val index = permissions.indexOf(permission)
        // Other request codes, other permissions and an empty grant array from an interrupted
        // request are ignored.
        if (requestCode != REQUEST_CODE || index < 0 || index >= grantResults.size) return
        isGranted = grantResults[index] == PackageManager.PERMISSION_GRANTED
        val host = activity ?: fragment!!.requireActivity()
        when {
            isGranted -> callback?.permissionAccepted()
            // A refusal with no rationale to show leads to permissionNeedRollbak; a refusal with a
            // rationale to show leads to permissionDenied.
            !ActivityCompat.shouldShowRequestPermissionRationale(host, permission) -> callback?.permissionNeedRollbak()
            else -> callback?.permissionDenied()
        }
    }

    companion object {
        /**
         * Every request from this class uses this code.
         */
        const val REQUEST_CODE = 1001
    }
}
