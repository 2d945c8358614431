package util

/**
 * What the sign-in stand-ins (KakaoAuth, GoogleAuth, AppleAuth, LineAuth) report back. They never
 * sign anyone in, so only onFail is ever called, with NOT_AVAILABLE or CANCELLED.
 */
interface SignInResultListener {
    fun onFail(reason: String)

    companion object {
        const val NOT_AVAILABLE = "not available"
        const val CANCELLED = "cancelled"
    }
}
