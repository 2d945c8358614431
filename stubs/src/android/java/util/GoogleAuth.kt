package util

import android.app.Activity
import android.content.Intent

/**
 * Stand-in for the Google sign-in wrapper. Google sign-in is an outside service that is not run
 * here: login reports "not available", and a returned result counts as cancelled.
 */
class GoogleAuth(private val activity: Activity) {
    private var mListener: SignInResultListener? = null

    fun setMListener(listener: SignInResultListener) {
        mListener = listener
    }

    fun login() {
        mListener?.onFail(SignInResultListener.NOT_AVAILABLE)
    }

    fun loginActivityResult(data: Intent?) {
        mListener?.onFail(SignInResultListener.CANCELLED)
    }
}
