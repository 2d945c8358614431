/*
 * Shows the payday notification when an alarm broadcast arrives. It needs a non-null context and
 * intent plus an "id" extra, picks one message at random from a string array resource, and posts
 * it with a tap action that opens RoutingActivity marked as a salary notification. Each post is
 * also logged as an analytics event carrying the current date.
 */
package com.syvirio.todaywork.util

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import scheduler.PendingIntentFlags
import util.AnalyticsLogger
import com.syvirio.todaywork.util.NotificationUtil as NotificationChannels
import com.syvirio.todaywork.R.mipmap as IconRes
import java.util.Date
import java.util.Random
import com.syvirio.todaywork.R.array as ArrayRes

class PayDayReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("123123", "PayDayReceiver onReceive $context $intent")
        if (context == null || intent == null) return

        // -1 marks a missing id, and such broadcasts post nothing. The id is reused as the
        // notification id, so alarms with different ids show separate notifications and a repeated
        // id replaces the earlier one.
        val alarmId = intent.getIntExtra("id", -1)
        Log.d("123123", "PayDayReceiver payDay")
        if (alarmId == -1) return
        val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationIntent = Intent().setClassName(context, "com.syvirio.todaywork.RoutingActivity")
        // CLEAR_TOP with SINGLE_TOP brings an existing RoutingActivity to the front and drops
        // activities above it, instead of starting another.
        notificationIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        notificationIntent.putExtra("is_notification_salary", true)
        // The request code is fixed at 1, so every payday notification shares one PendingIntent,
        // whose handling depends on PendingIntentFlags.updateFlag.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context,
            1,
            notificationIntent, PendingIntentFlags.updateFlag
        )

        val stringArray = context.resources.obtainTypedArray(ArrayRes.payDayNotification)
        // With a five-item array, nextInt(5) returns 0 to 4. With one item, index 0 is used
        // directly. The TypedArray is recycled right after reading, as the platform requires.
        val index = if (stringArray.length() > 1) Random().nextInt(stringArray.length()) else 0
        val message = stringArray.getString(index)
        stringArray.recycle()
        val notification = NotificationCompat.Builder(
            context, "payday_notification_channel_id"
        )
        notification.setSmallIcon(IconRes.ic_launcher)
        notification.setContentText(message)
        notification.setContentIntent(pendingIntent)
        notification.setAutoCancel(true)
        notification.setCategory(NotificationCompat.CATEGORY_MESSAGE)
        notification.priority = NotificationCompat.PRIORITY_HIGH
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification.setChannelId(NotificationChannels.getPayDayChannel(context).id)
        }
        val bundle = Bundle()
        bundle.putString("date", Date().toString())
        AnalyticsLogger.logEvent("notification_payday", bundle)
        notificationManager.notify(alarmId, notification.build())
    }
}
