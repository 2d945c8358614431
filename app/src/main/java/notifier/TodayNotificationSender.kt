/*
 * Builds and posts one notification naming today's work type. The date comes from the device's
 * local Calendar, and that month is read through WorkManager's alarm view of the schedule. Posting
 * under a fixed id replaces any earlier notification of this kind instead of stacking them.
 */
package notifier

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.gson.JsonObject
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.util.NotificationUtil
import scheduler.PendingIntentFlags
import java.util.Calendar

/**
 * Today's-shift notification (setting "setting_direct_is_today_notification"): today's work type
 * from the alarm's view of the schedule; the stored JSON's "title", when given, is the title.
 * Tapping it opens RoutingActivity with is_from_today_notification.
 */
object TodayNotificationSender {
    @JvmStatic
    fun sendTodayNotification(context: Context, json: JsonObject) {
        val today = Calendar.getInstance()
        // Calendar months are 0-based, so +1 gives the 1..12 month that getShiftMonthForAlarm
        // takes. A day with no work type returns without posting.
        val workType = WorkManager.getShiftMonthForAlarm(context, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1)
            .getDay(today.get(Calendar.DAY_OF_MONTH))?.dayWorkType?.name ?: return
        // The activity is named by string, and FLAG_ACTIVITY_NEW_TASK is needed because context
        // may be a non-activity context such as a receiver's.
        val intent = Intent().setClassName(context, "com.syvirio.todaywork.RoutingActivity")
            .putExtra("is_from_today_notification", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val title = if (json.has("title")) json.get("title").asString else context.getString(R.string.today_notification_title)
        // today_notification_id serves as both the PendingIntent request code and the notification
        // id. updateFlag makes a later post replace the earlier intent's extras.
        val notification = NotificationCompat.Builder(context, NotificationUtil.getTodayChannel(context).id)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(workType)
            .setContentIntent(PendingIntent.getActivity(context, NotificationUtil.today_notification_id, intent, PendingIntentFlags.updateFlag))
            .build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(NotificationUtil.today_notification_id, notification)
    }
}
