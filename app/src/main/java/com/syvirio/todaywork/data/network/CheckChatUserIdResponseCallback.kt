/*
 * Finishes chat sign-up after createChatUser. The new user's id, token, first name and traits are
 * read from the top level of the body, not from a nested "user" object as in ChatLoginCallback.
 * They are then passed to RetrofitManager.chatLoginWithToken with the same callbacks. A non-2xx
 * status or a transport failure calls onFail.
 */
package com.syvirio.todaywork.data.network

import android.util.Log
import com.google.gson.JsonObject
import ib.ChatState as MessageInstance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckChatUserIdResponseCallback(
    private val onDone: () -> Unit,
    private val onFail: () -> Unit
) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (response.isSuccessful) {
            val userId =
                response.body()?.get("id")?.asInt ?: -1
            val chatLoginToken =
                response.body()?.get("chat_login_token")?.asString ?: ""
            val firstName = response.body()?.get("first_name")?.asString ?: ""
            val userTraits =
                response.body()?.get("data")?.asJsonObject
                    ?: JsonObject()
            RetrofitManager.chatLoginWithToken(userId, chatLoginToken, firstName, userTraits, onDone, onFail)
            // A failure to store the id is only printed. The login already started goes ahead.
            try {
                MessageInstance.setMyId(userId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            Log.d("123123", "채팅 로그인 실패 (" + response.body() + ")")
            onFail.invoke()
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        onFail.invoke()
    }
}
