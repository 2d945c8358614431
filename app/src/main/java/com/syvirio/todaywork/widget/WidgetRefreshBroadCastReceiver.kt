/*
 * Refreshes the app's widgets through WidgetManager when the system date changes or the clock is
 * set, so they show the current day; any other action is ignored.
 */
package com.syvirio.todaywork.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.syvirio.todaywork.data.manager.WidgetManager

class WidgetRefreshBroadCastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val intentAction = intent.action
        Log.d("123123", "receive : $intentAction")
        when (intentAction) {
            Intent.ACTION_DATE_CHANGED,
            Intent.ACTION_TIME_CHANGED -> WidgetManager.refreshWidget(context.applicationContext as android.app.Application)
        }
    }
}
