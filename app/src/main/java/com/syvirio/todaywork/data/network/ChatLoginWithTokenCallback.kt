/*
 * Reacts to a chat login through ObnoVex. On success it marks the cached user as a group member,
 * tells the caller, and sends the Firebase push token to the server once it arrives. It then
 * replays a chat notification saved in ChatState.pendingMessage. On failure it only tells the
 * caller. The pending message is consumed at most once, whether or not replaying it works.
 */
package com.syvirio.todaywork.data.network

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.syvirio.todaywork.data.network.model.User
import ib.ChatState as MessageInstance
import io.obnovex.ObnoVex
import io.obnovex.entity.user.TPUser
import io.obnovex.internal.http.OkHttpUtil

class ChatLoginWithTokenCallback(
    private val onDone: () -> Unit,
    private val onFail: () -> Unit
) : ObnoVex.CallbackListener<TPUser> {
    override fun onSuccess(tpUser: TPUser) {
        val listUser: User? = RetrofitManager.user
        // Changes the shared RetrofitManager.user in place; if no user is cached, nothing is
        // marked.
        listUser?.is_group_member = true
        onDone.invoke()
        Log.d("123123", "login success $tpUser")
        // The token arrives asynchronously, after onSuccess has returned.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> handleFcmTaskComplete(task) }
        if (MessageInstance.pendingMessage != null) {
            try {
                val json: JsonObject = Gson().fromJson(
                    MessageInstance.pendingMessage?.get("obnovex"),
                    JsonObject::class.java
                )
                // An absent key gives null, while a value that is not a plain string throws and is
                // caught below.
                val pendingUid = json["uid"]?.asString
                val pendingType = json["type"]?.asString
                val notificationLink = json["notificationLink"]?.asString
                Log.d("123123", "MessageInstance.pendingMessage is not null")
                OkHttpUtil.getNotification(
                    notificationLink,
                    PendingNotificationCallback(pendingType)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after the catch, so a message that failed to parse is dropped as well.
            MessageInstance.pendingMessage = null // used once
        }
    }

    override fun onFailure(i: Int, e: Exception?) {
        Log.d("123123", "login fail $i")
        onFail.invoke()
        e?.printStackTrace()
    }

    companion object {
        /**
         * A failed token fetch sends nothing and is not tried again.
         */
        private fun handleFcmTaskComplete(task: Task<String>) {
            if (task.isSuccessful) {
                val token = task.result
                RetrofitManager.sendFcmToken(token)
            }
        }
    }
}
