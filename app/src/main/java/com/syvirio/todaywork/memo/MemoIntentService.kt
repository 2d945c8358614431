/*
 * Handles each delivered memo intent on the IntentService worker thread. It posts a high-priority
 * memo notification. Tapping it opens SplashActivity with the memo's id and start time, and its
 * close action sends a dismiss request to AlarmNotificationService. It then loads the memo from
 * the database and passes it to PendingIntentFlags for scheduling. A null intent does nothing, and
 * the fixed notification id 1 means each new memo notice replaces the one before.
 */
package com.syvirio.todaywork.memo

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.syvirio.todaywork.R
import com.syvirio.todaywork.alarm.AlarmNotificationService
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.data.Memo
import scheduler.PendingIntentFlags

class MemoIntentService : IntentService("MemoIntentService") {

    override fun onHandleIntent(intent: Intent?) {
        Log.d("123123", "" + "MemoIntent HandleIntent $intent")
        if (intent != null) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val notificationIntent = Intent(this, com.syvirio.todaywork.SplashActivity::class.java)
            // Puts -1 in alarm_id, the same value used below as the default when memo_id is
            // missing.
            notificationIntent.putExtra("alarm_id", -1L)
            // The tap opens the memo's day: SplashActivity reads these two.
            notificationIntent.putExtra("memo_id", intent.getLongExtra("memo_id", -1L))
            notificationIntent.putExtra("memo_start_time", intent.getSerializableExtra("memo_start_time"))
            notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // Request code 1 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
            // extras to the current memo each time.
            val pendingIntent = PendingIntent.getActivity(this, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val serviceIntent = Intent(this, AlarmNotificationService::class.java)
            serviceIntent.putExtra("dismiss", true)
            // FLAG_CANCEL_CURRENT replaces any earlier close intent with request code 0, and
            // IMMUTABLE keeps the dismiss extra fixed.
            val pendingCloseIntent = PendingIntent.getService(this, 0, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val builder = NotificationCompat.Builder(applicationContext, "SHIFT_CAL_RINGTONE_ALARM_NOTI")

            builder.setSmallIcon(R.drawable.ic_stat_pushbots_sicon)
            builder.setContentTitle("메모 알림")
            builder.addAction(R.drawable.app_icon, getString(R.string.notification_close), pendingCloseIntent)
            builder.setContentIntent(pendingIntent)
            builder.setCategory(Notification.CATEGORY_MESSAGE)
            builder.priority = Notification.PRIORITY_HIGH
            // Channels exist only from Android O, and creating one again with the same id keeps
            // the settings it already has.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel("SHIFT_CAL_RINGTONE_ALARM_NOTI", getString(R.string.alarm_notification_title), NotificationManager.IMPORTANCE_HIGH)
                notificationManager.createNotificationChannel(channel)
                builder.setChannelId("SHIFT_CAL_RINGTONE_ALARM_NOTI")
            }
            notificationManager.notify(1, builder.build())
            builder.setAutoCancel(true)
            builder.build()
            // A repeating memo's next day gets its rings as this one rings.
            val memo: Memo? = TodayDatabase.getInstance(this).memoDao().findFirst(intent.getLongExtra("memo_id", -1L))
            // A missing or unknown memo id gives null from findFirst, so nothing is scheduled.
            memo?.let { PendingIntentFlags(this).scheduleMemoAt(it) }
        }
    }

    /**
     * The super call is still needed because it queues the intent for onHandleIntent. START_STICKY
     * asks the system to restart the service if it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("123123", "" + "MemoIntent StartCommand")
        super.onStartCommand(intent, flags, startId)
        return START_STICKY
    }
}
