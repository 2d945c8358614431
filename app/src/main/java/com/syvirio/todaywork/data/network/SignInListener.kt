package com.syvirio.todaywork.data.network

/**
 * Result of RetrofitManager.login/loginSync. The sign-in callbacks report success with a flag
 * (false from every login path); listeners that don't need it override the plain form.
 */
interface SignInListener {
    fun signInSuccess()
    fun signInSuccess(isSignUp: Boolean) = signInSuccess()
    fun signInFail()
}
