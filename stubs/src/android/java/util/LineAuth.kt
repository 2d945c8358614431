package util

import android.app.Activity
import android.content.Intent

/**
 * Stand-in for the LINE sign-in wrapper. LINE login is an outside service that is not run here:
 * opening a session reports "not available", and a returned result counts as cancelled.
 */
class LineAuth(private val activity: Activity) {
    private var mListener: SignInResultListener? = null

    fun setMListener(listener: SignInResultListener) {
        mListener = listener
    }

    fun openSession() {
        mListener?.onFail(SignInResultListener.NOT_AVAILABLE)
    }

    fun handleActivityResult(data: Intent?) {
        mListener?.onFail(SignInResultListener.CANCELLED)
    }
}
