package util

import android.app.Activity

/**
 * Stand-in for the Sign in with Apple wrapper. Apple sign-in is an outside service that is not run
 * here: login reports "not available" to the login-fail listener (and to the listener if no
 * fail listener is set).
 */
class AppleAuth(private val activity: Activity) {
    private var mListener: SignInResultListener? = null
    private var loginFailListener: SignInResultListener? = null

    fun setMListener(listener: SignInResultListener) {
        mListener = listener
    }

    fun setLoginFailListener(listener: SignInResultListener) {
        loginFailListener = listener
    }

    fun login() {
        (loginFailListener ?: mListener)?.onFail(SignInResultListener.NOT_AVAILABLE)
    }
}
