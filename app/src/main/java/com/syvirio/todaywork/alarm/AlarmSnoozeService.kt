/*
 * Shows a foreground notification saying that an alarm is snoozed and when it will ring again.
 * onStartCommand reads the minute and alarmId extras, adds the minutes to the current time for the
 * content text, and attaches a stop action that broadcasts to AlarmSnoozeBroadCastReceiver. The
 * foreground id is 2, so this notification sits beside the alarm notification posted under id 1.
 */
package com.syvirio.todaywork.alarm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.text.format.DateFormat
import androidx.core.app.NotificationCompat
import com.syvirio.todaywork.R
import java.util.Calendar
import java.util.Date

class AlarmSnoozeService : Service() {
    companion object {
        const val NOTIFICATION_CHANNEL_ID: String = "TODAY_WORK_SNOOZE_ALARM"
        const val NOTIFICATION_CHANNEL_NAME: String = "TODAY_WORK_SNOOZE_ALARM"
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return false
    }

    override fun onDestroy() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // cancelAll removes every notification this app has posted, not only the snooze one,
        // before the service leaves the foreground.
        notificationManager.cancelAll()
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val builder: NotificationCompat.Builder

        // A missing extra gives 0 minutes, so the time shown is simply the current time.
        val delayMinute = intent.extras?.getInt("minute") ?: 0
        val alarmId = intent.extras?.getLong("alarmId") ?: 0L
        val notificationTitle = getString(R.string.alarm_notification_snooze_title, delayMinute.toString())

        // For example, a start at 07:58 with minute 5 shows 08:03 in the device's 12- or 24-hour
        // time format.
        val now = Calendar.getInstance()
        now.time = Date(System.currentTimeMillis())
        now.add(Calendar.MINUTE, delayMinute)

        builder = NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_pushbots_sicon)
                .setContentTitle(notificationTitle)
        builder.setContentText(DateFormat.getTimeFormat(this).format(now.time))

        val sdkInt = Build.VERSION.SDK_INT
        // Below API 26, priority and category set how prominent the notification is; from API 26,
        // the channel's IMPORTANCE_HIGH does.
        if (sdkInt < Build.VERSION_CODES.O) {
            builder.setCategory(NotificationCompat.CATEGORY_MESSAGE).setPriority(NotificationCompat.PRIORITY_HIGH)
        } else {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, getString(R.string.alarm_notification_snooze_noti_title), NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
            builder.setChannelId(NOTIFICATION_CHANNEL_ID)
        }
        builder.setAutoCancel(true)


        val intentL = Intent().setClassName(this, "com.syvirio.todaywork.MainActivity").apply {
            this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // Request code 0 with no update flag means an existing matching PendingIntent is reused
        // unchanged.
        val pendingIntent = PendingIntent.getActivity(this, 0, intentL, PendingIntent.FLAG_IMMUTABLE)
        builder.setContentIntent(pendingIntent)

        //Snooze 중단하기 위한 인텐트 추가
        val endSnoozeIntent = Intent(this, AlarmSnoozeBroadCastReceiver::class.java)
        endSnoozeIntent.action = "SNOOZE"
        endSnoozeIntent.putExtra("action", "disconnect")
        endSnoozeIntent.putExtra("id", NOTIFICATION_CHANNEL_ID)
        endSnoozeIntent.putExtra("alarmId", alarmId)

        // The request code is the alarm id converted to Int, so each alarm gets its own stop
        // PendingIntent; FLAG_CANCEL_CURRENT replaces an earlier one for the same alarm so it
        // carries fresh extras.
        val endSnoozePendingIntent = PendingIntent.getBroadcast(this, alarmId.toInt(), endSnoozeIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        builder.addAction(R.drawable.ic_icon_save, getString(R.string.alarm_notification_cancel_text), endSnoozePendingIntent)
        val notification = builder.build()

        startForeground(2, notification)
        return START_REDELIVER_INTENT
    }
}
