/*
 * Lets a Retrofit call with a BaseBody<JsonObject> reply be enqueued without handling its result.
 * HTTP error statuses also arrive in onResponse and are dropped there.
 */
package com.syvirio.todaywork.data.network

import com.google.gson.JsonObject
import com.syvirio.todaywork.data.network.model.BaseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Both outcomes are ignored, so a failed call is neither logged nor retried.
 */
class AdRemovePeriodSetCallback : Callback<BaseBody<JsonObject>> {
    override fun onResponse(call: Call<BaseBody<JsonObject>>, response: Response<BaseBody<JsonObject>>) {
    }

    override fun onFailure(call: Call<BaseBody<JsonObject>>, t: Throwable) {
    }
}
