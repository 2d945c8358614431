/*
 * Acts on a sign-up result. On success it builds a profile from the username and signs in with the
 * same password. On failure it tells the listener.
 */
package com.syvirio.todaywork.data.network

import android.content.Context
import android.util.Log
import util.UserProfile

internal class SignUpWithNewAccountCallback(private val username: String, private val context: Context, private val password: String, private val listener: SignInListener) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        Log.d("123123", "TEMP - signUp")
        if (isSuccess) {
            Log.d("123123", "TEMP - signUp success")
            // Only the id and the registration type are set on the profile; the password travels
            // as a separate argument.
            val profile = UserProfile()
            profile.id = username
            profile.regType = "TEMP"
            // A successful sign-up signs in at once with the same username and password.
            RetrofitManager.setProfileAndSignIn(context, profile, password, listener)
        } else {
            // Sign-up failure reaches the listener as a sign-in failure.
            listener.signInFail()
            Log.d("123123", "TEMP - signUp fail")
        }
    }
}
