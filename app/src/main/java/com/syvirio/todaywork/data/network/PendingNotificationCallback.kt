/*
 * Handles a pending-notification body fetched over HTTP. The JSON string is parsed down to
 * notification.data. When the type given at construction is "message", a TPChannel and a TPMessage
 * are built from it and ChatActivity is started with the channel as an extra. Any other type,
 * including null, stops after parsing. Every failure, from parsing through starting the activity,
 * is only printed.
 */
package com.syvirio.todaywork.data.network

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.syvirio.todaywork.ChatActivity
import com.syvirio.todaywork.TodayApplication
import io.obnovex.entity.channel.TPChannel
import io.obnovex.entity.channel.TPMessage
import io.obnovex.internal.http.OkHttpCallback

class PendingNotificationCallback(private val type: String?) : OkHttpCallback<String?> {
    override fun onResponse(s: String?) {
        try {
            val notificationData: JsonObject = Gson().fromJson(s, JsonObject::class.java)
                .getAsJsonObject("notification").getAsJsonObject("data")
            if (TextUtils.equals("message", type)) {
                val channel =
                    TPChannel(notificationData.getAsJsonObject("channel"))
                val message =
                    TPMessage(notificationData.getAsJsonObject("message"))
                Log.d("123123", "process pending message")
                Log.d("123123", "pending: $channel $message")
                try {
                    val chatlyIntent =
                        Intent(TodayApplication.globalApplicationContext, ChatActivity::class.java)
                    // The flag is required because the activity is started from the application
                    // context, not from an activity.
                    chatlyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    chatlyIntent.putExtra("channel", channel)
                    TodayApplication.globalApplicationContext?.startActivity(chatlyIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onException(i: Int, e: Exception?) {
        e?.printStackTrace()
    }
}
