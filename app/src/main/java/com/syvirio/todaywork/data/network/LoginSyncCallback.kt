/*
 * Serves as the four-argument completion function of a sign-in sync. On success it stores the
 * account type, marketing consent and refresh token, then reports signInSuccess(false). On
 * failure, a 401 starts sign-up with new account data, and any other code reports signInFail.
 */
package com.syvirio.todaywork.data.network

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import util.UserProfile

class LoginSyncCallback(
    private val sharedPreferences: SharedPreferences,
    private val listener: SignInListener,
    private val context: Context,
    private val profile: UserProfile
) :
    Function4<Boolean, Int, String, Boolean, Unit> {
    override fun invoke(
        isSuccess: Boolean,
        code: Int,
        refreshToken: String,
        marketingAgree: Boolean
    ) {
        if (isSuccess) {
            // One editor is applied three times. Each apply commits every edit made so far.
            val editor = sharedPreferences.edit()
            editor.putString("common_account_type", profile.regType)
                .apply()
            editor.putBoolean("isMarketingAgree", marketingAgree).apply()
            editor.putString("refresh", refreshToken).apply()
            listener.signInSuccess(false)
        } else {
            if (code == 401) {
                RetrofitManager.signUpWithNewAccountData(context, listener)
            } else {
                listener.signInFail()
            }
            Log.d("123123", "signIn Fail")
        }
    }
}
