/*
 * Runs when an alarm fires: it posts a notification whose title comes from a string resource and
 * whose text is the current time. It then opens AlarmShowActivity with the alarm_id it received.
 */
package com.syvirio.todaywork.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.format.DateFormat

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.syvirio.todaywork.AlarmShowActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.util.NotificationUtil

import java.util.Date

class AlarmRingtoneBroadCastReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val title = context.getString(R.string.alarm_notification_title)
        // On Android O and later, this channel must already exist or the notification is not
        // shown: NotificationUtil creates it on first use.
        val builder = NotificationCompat.Builder(context, NotificationUtil.getAlarmRingChannel(context).id)
        builder.setSmallIcon(R.drawable.ic_launcher)
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.launcher_round))
        builder.setContentTitle(title)
        // getTimeFormat follows the device's 12 or 24 hour setting, so the same moment shows as
        // 7:30 PM or 19:30.
        builder.setContentText(DateFormat.getTimeFormat(context).format(Date(System.currentTimeMillis())))

        NotificationManagerCompat.from(context).apply {
            // Because the id is always 1, each new alarm replaces the previous notification
            // instead of adding another.
            notify(1, builder.build())
        }
        // 액티비티 시작
        val startActivityIntent = Intent(context, AlarmShowActivity::class.java)
        // A missing alarm_id is passed on as 0.
        startActivityIntent.putExtra("alarm_id", intent.getLongExtra("alarm_id", 0))
        // A receiver's context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        startActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(startActivityIntent)
    }


}
