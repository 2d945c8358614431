/*
 * Discards the outcome of a JsonObject call, such as the widget-period error log. A server reply
 * and a transport failure are both ignored, with no retry and no logging.
 */
package com.syvirio.todaywork.data.network

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WidgetErrorLogCallback : Callback<JsonObject?> {
    override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
        // ignore
    }

    override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
        // ignore
    }
}
