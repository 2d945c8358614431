/*
 * Handles the result of registering the push token with ObnoVex. A failure is printed and logged
 * with its code, and a success attaches the app's listener to the "notification" channel.
 */
package com.syvirio.todaywork.data.network

import android.util.Log
import com.syvirio.todaywork.TodayApplication
import io.obnovex.ObnoVex

/**
 * Callback for registering the push token with ObnoVex.
 */
class FcmTokenRegisterCallback: ObnoVex.CallbackListener<Void?> {

    override fun onFailure(errorCode: Int, e: Exception?) {
        e?.printStackTrace()
        Log.d("123123", "register ObnoVex FCM Fail $errorCode")
    }

    override fun onSuccess(result: Void?) {
        Log.d("123123", "register ObnoVex FCM Success")
        // Null if TodayApplication.onCreate has not run yet, and the listener passed on is then
        // null too.
        val app = TodayApplication.getApplication()
        // The notification channel listener is attached only after registration succeeds.
        ObnoVex.addChannelListener("notification", app?.getApplicationObnoVexListener())
    }
}
