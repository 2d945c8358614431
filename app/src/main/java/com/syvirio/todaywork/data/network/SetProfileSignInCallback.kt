/*
 * Handles a sign-in reply for a profile that may not have an account yet. On success it stores the
 * same three values under the same keys as LoginSyncRetryCallback. On a 401 it hands the same
 * listener to RetrofitManager.signUpWithNewAccountData, so that listener hears the outcome from
 * sign-up instead.
 */
package com.syvirio.todaywork.data.network

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import util.UserProfile

/**
 * Works like the login handler, except that a 401 starts sign-up with new account data instead of
 * reporting failure.
 */
internal class SetProfileSignInCallback(
    private val sharedPreferences: SharedPreferences,
    private val listener: SignInListener,
    private val context: Context,
    private val profile: UserProfile
) :
    (Boolean, Int, String, Boolean) -> Unit {
    override fun invoke(successful: Boolean, code: Int, refreshToken: String, isMarketing: Boolean) {
        if (successful) {
            val editor = sharedPreferences.edit()
            // The account type saved is the constructor profile's regType.
            editor.putString("common_account_type", profile.regType).apply()
            editor.putBoolean("isMarketingAgree", isMarketing).apply()
            editor.putString("refresh", refreshToken).apply()
            listener.signInSuccess(false)
        } else {
            // An unknown account (401) is signed up with new account data
            if (code == 401) {
                // For a 401, signInFail is not called here. The listener is handed on to the
                // sign-up.
                RetrofitManager.signUpWithNewAccountData(context, listener)
            } else {
                listener.signInFail()
            }
            // Logged on the 401 path as well, even though sign-up follows.
            Log.d("123123", "signIn Fail")
        }
    }
}
