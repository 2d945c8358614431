/*
 * Acts only when the "action" extra is "disconnect". It starts SnoozeCancelTask in the background
 * for the given alarm id, then clears this app's notifications. On Android O and later it deletes
 * the channel named by the "id" extra; on older versions it cancels each active notification one
 * by one.
 */
package com.syvirio.todaywork.alarm

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import org.jetbrains.anko.doAsync

import scheduler.PendingIntentFlags
import scheduler.SnoozeCancelTask

class AlarmSnoozeBroadCastReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.d("123123","1 AlarmSnoozeBroadCastReceiver " + intent);
        val action = intent.getStringExtra("action")
        val channelId = intent.getStringExtra("id")
        // A missing alarmId becomes 0.
        val id = intent.getLongExtra("alarmId", 0)
        if(action == "disconnect") {
            doAsync(null, SnoozeCancelTask(context,id, PendingIntentFlags(context)))
            val manager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // A SecurityException here is only printed, so cancelAll below still runs.
                    manager.deleteNotificationChannel(channelId)
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }
            } else {
                val barNotifications = manager.activeNotifications
                for (barNotification in barNotifications) {
                    val notificationId = barNotification.id
                    manager.cancel(notificationId)
                }
            }
            manager.cancelAll()
        }
    }

}
