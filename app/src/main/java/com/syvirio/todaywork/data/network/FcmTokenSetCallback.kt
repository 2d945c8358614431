/*
 * Completes a Retrofit call whose BaseBody reply is unused. HTTP error statuses also land in the
 * empty onResponse, so only network or parsing failures reach the printed stack trace.
 */
package com.syvirio.todaywork.data.network

import com.syvirio.todaywork.data.network.model.BaseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Responses are ignored. Only a transport failure is printed, and nothing is retried.
 */
class FcmTokenSetCallback : Callback<BaseBody<Any>> {
    override fun onResponse(call: Call<BaseBody<Any>>, response: Response<BaseBody<Any>>) {}

    override fun onFailure(call: Call<BaseBody<Any>>, t: Throwable) {
        t.printStackTrace()
    }

}
