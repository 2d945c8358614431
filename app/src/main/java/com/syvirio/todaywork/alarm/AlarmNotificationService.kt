/*
 * Shows an alarm's notification and keeps this service in the foreground while it is shown.
 * Callers start it with an intent from one of the two companion helpers. onStartCommand reads that
 * intent's extras and builds a notification titled with the comment, whose tap opens either the
 * alarm screen or the splash screen. The notification's close action sends a dismiss command back
 * to this same service.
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
import androidx.core.app.NotificationCompat
import com.syvirio.todaywork.AlarmShowActivity
import com.syvirio.todaywork.R

/**
 * 알람 등록시 Notification이 포그라운드 서비스로 등록
 */
class AlarmNotificationService :Service(){

    /**
     * ALARM_NOTIFICATION_COMMENT is the extra key for the notification title; when the extra is
     * missing, the title is an empty string.
     */
    companion object {
        const val NOTIFICATION_CHANNEL_ID: String = "SHIFT_CAL_RINGTONE_ALARM_NOTI"
        const val NOTIFICATION_ALARM_ID: Int = 1

        const val ALARM_NOTIFICATION_COMMENT: String = "ALARM_NOTIFICATION_COMMENT"

        @JvmStatic
        fun getServiceIntent(context: Context, id: Long, comment: String): Intent {
            val intent = Intent(context, AlarmNotificationService::class.java)
            intent.putExtra("alarm_id", id)
            intent.putExtra(ALARM_NOTIFICATION_COMMENT, comment)
            return intent
        }

        @JvmStatic
        fun getServiceIntentAtWillEnd(context: Context, id: Long, comment: String): Intent {
            val intent = Intent(context, AlarmNotificationService::class.java)
            intent.putExtra("alarm_id", id)
            intent.putExtra(ALARM_NOTIFICATION_COMMENT, comment)
            intent.putExtra("isWillEnd", true)
            return intent
        }
    }
    /**
     * Binding is refused, so the service is driven only through start commands.
     */
    override fun onBind(intent: Intent):IBinder?{
        return null
    }

    override fun onUnbind(intent: Intent?):Boolean{
        return false
    }

    override fun onDestroy(){
        stopForeground(true)
    }

    override fun onStartCommand(intent:Intent, flags:Int,startId:Int): Int {
        //notification에서 close클릭시 포그라운드 해제
        if (intent.getBooleanExtra("dismiss", false)) {
            // Reached from the close action built below; this takes the service out of the
            // foreground and removes its notification, and no new notification is posted.
            stopForeground(true)
        } else {
            //알람 아이디
            val alarmId = intent.getLongExtra("alarm_id", 0)

            //해당 알람의 코멘트
            val comment = intent.getStringExtra(ALARM_NOTIFICATION_COMMENT) ?: ""

            val isWillend = intent.getBooleanExtra("isWillEnd", false)

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val target: Intent = if (isWillend) {
                Intent().setClassName(this, "com.syvirio.todaywork.SplashActivity").apply {
                    this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
            } else {
                Intent(this, AlarmShowActivity::class.java).apply {
                    putExtra("alarm_id", alarmId)
                    this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
            }

            // Request code 0 with FLAG_UPDATE_CURRENT makes every alarm share one content
            // PendingIntent, so each new command overwrites its extras and a tap opens the latest
            // alarm id.
            val pendingIntent = PendingIntent.getActivity(this, 0, target, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val intentClose = Intent(this, AlarmNotificationService::class.java)
            intentClose.putExtra("dismiss", true)
            val pendingIntentClose = PendingIntent.getService(this, 0, intentClose, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val builder = NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_pushbots_sicon)
                .setContentTitle(comment)
                .addAction(R.drawable.app_icon, getString(R.string.notification_close), pendingIntentClose)
                .setContentIntent(pendingIntent)

            //8.0 Oreo 백그라운드 프로세스 실행 제한으로 인한 채널(Android 8.0 버전(API 레벨 26)) 대응
            val sdkInt = Build.VERSION.SDK_INT

            builder.setCategory(NotificationCompat.CATEGORY_MESSAGE).setPriority(NotificationCompat.PRIORITY_HIGH)
            if (sdkInt >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, getString(R.string.alarm_notification_title), NotificationManager.IMPORTANCE_HIGH)
                // Channels exist only from API 26; calling this again with the same id does not
                // create a second channel.
                notificationManager.createNotificationChannel(notificationChannel)
                builder.setChannelId(NOTIFICATION_CHANNEL_ID)
            }

            // The notification is first posted without auto-cancel; startForeground below posts
            // the rebuilt auto-cancel version under the same id 1, replacing it.
            notificationManager.notify(NOTIFICATION_ALARM_ID, builder.build())
            builder.setAutoCancel(true)
            val notification = builder.build()

            startForeground(NOTIFICATION_ALARM_ID, notification)
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so the notification is rebuilt from the same extras.
        return START_REDELIVER_INTENT
    }
}
