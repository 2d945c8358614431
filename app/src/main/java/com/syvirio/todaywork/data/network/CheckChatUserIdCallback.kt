/*
 * Branches on the server's user_exists flag. If it is false, the chat user is created and the flow
 * continues in CheckChatUserIdResponseCallback. If it is true, the code goes straight to
 * RetrofitManager.chatLogin. A missing body, a missing flag or a transport failure calls onFail.
 */
package com.syvirio.todaywork.data.network

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckChatUserIdCallback(
    private val onDone: () -> Unit,
    private val onFail: () -> Unit
) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // onFail returns Unit, so a null body calls it and leaves the method.
        val body = response.body() ?: return onFail.invoke()
        if (body["user_exists"]?.asBoolean == false) {
            RetrofitManager.retrofitService.createChatUser()
                .enqueue(CheckChatUserIdResponseCallback(onDone, onFail))
        } else if (body["user_exists"]?.asBoolean == true) {
            RetrofitManager.chatLogin(onDone, onFail)
        } else {
            onFail.invoke()
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        onFail.invoke()
    }
}
