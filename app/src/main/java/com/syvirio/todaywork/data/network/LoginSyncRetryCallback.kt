/*
 * A sign-in reply handler that keeps quiet on a 401. On success it saves the session data under
 * the same preference keys as SetProfileSignInCallback and then tells the listener.
 */
package com.syvirio.todaywork.data.network

import android.content.SharedPreferences
import android.util.Log
import util.UserProfile

/**
 * Sign-in result handler. On success it stores the account type, marketing consent and refresh
 * token. On failure it reports to the listener only when the code is not 401.
 */
internal class LoginSyncRetryCallback(
    private val sharedPreferences: SharedPreferences,
    private val listener: SignInListener,
    private val profile: UserProfile
) :
    (Boolean, Int, String, Boolean) -> Unit {
    override fun invoke(successful: Boolean, code: Int, refreshToken: String, isMarketing: Boolean) {
        if (successful) {
            val editor = sharedPreferences.edit()
            // regType comes from the profile given at construction, not from the server reply.
            editor.putString("common_account_type", profile.regType).apply()
            editor.putBoolean("isMarketingAgree", isMarketing).apply()
            editor.putString("refresh", refreshToken).apply()
            // false marks a plain sign-in, so listeners that override only signInSuccess() get
            // that call.
            listener.signInSuccess(false)
        } else {
            // A 401 is not reported to the listener as a failure
            if (code != 401) {
                listener.signInFail()
            }
            // Logged for every failure, 401 included.
            Log.d("123123", "signIn Fail")
        }
    }
}
