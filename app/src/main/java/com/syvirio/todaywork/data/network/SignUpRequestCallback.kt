/*
 * Reduces a Retrofit call that returns a JSON object to one boolean, which it passes to the
 * caller's lambda.
 */
package com.syvirio.todaywork.data.network

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reports true only for a 200 with a non-null body. The body content is not checked.
 */
class SignUpRequestCallback(private val callBack: (Boolean) -> Unit) : Callback<JsonObject> {
    override fun onResponse(
        call: Call<JsonObject>,
        response: Response<JsonObject>
    ) {
        val code = response.code()
        // Any other status reports false, even another 2xx such as 201 or 204.
        if (code == 200) {
            val data = response.body()
            if (data != null) {
                callBack(true)
            } else {
                callBack(false)
            }
        } else {
            callBack(false)
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        // The lambda runs before authProfile is cleared, so code it runs at once still finds the
        // earlier profile.
        t.printStackTrace()
        callBack(false)
        // authProfile is cleared only on transport failure. A non-200 reply leaves it as it was.
        RetrofitManager.authProfile = null
    }
}
