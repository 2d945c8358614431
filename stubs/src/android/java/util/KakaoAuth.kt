package util

import android.app.Activity
import android.content.Intent

/**
 * Stand-in for the Kakao sign-in wrapper. The Kakao SDK is an outside service that is not run
 * here: opening a session reports "not available", and no activity result is Kakao's.
 */
class KakaoAuth(private val activity: Activity) {
    private var mListener: SignInResultListener? = null

    fun setMListener(listener: SignInResultListener) {
        mListener = listener
    }

    fun openSession(activity: Activity) {
        mListener?.onFail(SignInResultListener.NOT_AVAILABLE)
    }

    fun handleActivityResults(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    fun onDestroy() {}
}
