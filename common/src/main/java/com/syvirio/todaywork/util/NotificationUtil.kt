/*
 * Creates notification channels and channel groups, looks them up, and posts notifications to
 * them. Each public channel getter calls createOrGetChannel, which returns the channel the system
 * already has or registers a new one with a localized name, HIGH importance and, for community and
 * alarm ids, a group it creates first. getChannelWithId maps an id string back to its getter, and
 * sendNotification uses it to make sure the channel exists before posting. The two enabled checks
 * read the user's channel and group settings and treat a missing channel or group as enabled.
 */
package com.syvirio.todaywork.util

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.syvirio.todaywork.shared.R

object NotificationUtil {
    val today_notification_id = 50000
    val alarm_notification_id = 1
    val alarm_snooze_notification_id = 2

    /**
     * The system stores a channel under its id once it is created. Changing a value here therefore
     * makes a separate new channel, and the old one keeps its name and the user's settings.
     */
    const val NOTIFICATION_CHANNEL_ALARM_MEMO_ID = "TODAY_SHIFT_MEMO_NOTIFICATION"
    const val NOTIFICATION_CHANNEL_ALARM_SNOOZE_ID = "TODAY_WORK_SNOOZE_ALARM"
    const val NOTIFICATION_CHANNEL_ALARM_ID = "SHIFT_CAL_RINGTONE_ALARM_NOTI"
    const val NOTIFICATION_CHANNEL_ALARM_RING_ID = "today_work_notification"
    const val NOTIFICATION_CHANNEL_TODAY_ID = "today_notification_channel_id"
    const val NOTIFICATION_CHANNEL_GROUP_ID = "group_notification_channel_id"
    const val NOTIFICATION_CHANNEL_SERVICE_ID = "service_notification_channel_id"
    const val NOTIFICATION_CHANNEL_GUIDE_ID = "guide_notification_channel_id"
    const val NOTIFICATION_CHANNEL_CHANNELIO_ID = "ChannelIO"
    const val NOTIFICATION_CHANNEL_PAYDAY_ID = "payday_notification_channel_id"

    const val NOTIFICATION_CHANNEL_COMMUNITY_COMMENT_ID = "community_channel_comment"
    const val NOTIFICATION_CHANNEL_COMMUNITY_LIKE_ID = "community_channel_like"
    const val NOTIFICATION_CHANNEL_GROUP_COMMUNITY_ID = "community_channel_group"
    const val NOTIFICATION_CHANNEL_GROUP_ALARM_ID = "alarm_notification_group"

    /**
     * Each getter creates its channel on the first call and afterwards returns the stored one. The
     * Boolean allows bubbles only at creation: true for memo, snooze, both community channels,
     * service and ChannelIO.
     */
    fun getMemoAlarmChannel(context: Context): NotificationChannel = createOrGetChannel(context, NOTIFICATION_CHANNEL_ALARM_MEMO_ID, true)
    fun getAlarmSnoozeChannel(context: Context): NotificationChannel = createOrGetChannel(context, NOTIFICATION_CHANNEL_ALARM_SNOOZE_ID, true)
    fun getCommunityCommentChannel(context: Context): NotificationChannel = createOrGetChannel(context, NOTIFICATION_CHANNEL_COMMUNITY_COMMENT_ID, true)
    fun getCommunityLikeChannel(context: Context): NotificationChannel = createOrGetChannel(context, NOTIFICATION_CHANNEL_COMMUNITY_LIKE_ID, true)
    fun getServiceChannel(context: Context): NotificationChannel = createOrGetChannel(context, NOTIFICATION_CHANNEL_SERVICE_ID, true)
    fun getGroupChannel(context: Context): NotificationChannel = createOrGetChannel(context, NOTIFICATION_CHANNEL_GROUP_ID, false)
    fun getPayDayChannel(context: Context): NotificationChannel = createOrGetChannel(context, NOTIFICATION_CHANNEL_PAYDAY_ID, false)

    fun getGuideChannel(context: Context): NotificationChannel = createOrGetChannel(context, NOTIFICATION_CHANNEL_GUIDE_ID, false)
    fun getTodayChannel(context: Context): NotificationChannel = createOrGetChannel(context, NOTIFICATION_CHANNEL_TODAY_ID, false)
    fun getAlarmChannel(context: Context): NotificationChannel = createOrGetChannel(context, NOTIFICATION_CHANNEL_ALARM_ID, false)
    fun getAlarmRingChannel(context: Context): NotificationChannel = createOrGetChannel(context, NOTIFICATION_CHANNEL_ALARM_RING_ID, false)
    fun getChannelIoChannel(context: Context): NotificationChannel = createOrGetChannel(context, NOTIFICATION_CHANNEL_CHANNELIO_ID, true)

    /**
     * When the manager already has the id, the stored channel is returned unchanged. Bubble,
     * group, name and importance are set only on first creation, so edits here do not reach
     * devices that already created the channel.
     */
    private fun createOrGetChannel(context: Context, id: String, isBubble: Boolean): NotificationChannel {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return notificationManager.getNotificationChannel(id) ?: run {
            // Every channel is created with IMPORTANCE_HIGH; after that, the user's settings on
            // the device take over.
            val channel = NotificationChannel(id, getChannelName(context, id), NotificationManager.IMPORTANCE_HIGH)
            if (isBubble) {
                channel.setAllowBubbles(true)
            }
            // The group is looked up and created, if missing, before the channel is registered, so
            // the group id set on the channel refers to a registered group.
            when (id) {
                NOTIFICATION_CHANNEL_COMMUNITY_LIKE_ID,
                NOTIFICATION_CHANNEL_COMMUNITY_COMMENT_ID -> {
                    // 커뮤니티 채널 그룹 생성
                        notificationManager.getNotificationChannelGroup(NOTIFICATION_CHANNEL_GROUP_COMMUNITY_ID)
                            ?: run {
                            val communityGroup = NotificationChannelGroup(
                                NOTIFICATION_CHANNEL_GROUP_COMMUNITY_ID,
                                context.getString(R.string.notification_community_group_title)
                            )
                            notificationManager.createNotificationChannelGroup(communityGroup)
                        }
                    channel.group = NOTIFICATION_CHANNEL_GROUP_COMMUNITY_ID
                }

                NOTIFICATION_CHANNEL_ALARM_MEMO_ID,
                NOTIFICATION_CHANNEL_ALARM_ID,
                NOTIFICATION_CHANNEL_ALARM_RING_ID,
                NOTIFICATION_CHANNEL_ALARM_SNOOZE_ID -> {
                    // 알람 채널 그룹 생성
                        notificationManager.getNotificationChannelGroup(NOTIFICATION_CHANNEL_GROUP_ALARM_ID)
                            ?: run {
                            val communityGroup = NotificationChannelGroup(
                                NOTIFICATION_CHANNEL_GROUP_ALARM_ID,
                                context.getString(R.string.alarm)
                            )
                            notificationManager.createNotificationChannelGroup(communityGroup)
                        }
                    channel.group = NOTIFICATION_CHANNEL_GROUP_ALARM_ID
                }
            }
            // This registers the channel under its id, and later getNotificationChannel(id) calls
            // find it here.
            notificationManager.createNotificationChannel(channel)
            channel
        }
    }

    /**
     * Names come from string resources in the locale active at creation time; since existing
     * channels are returned as stored, their names do not follow later language changes. Memo and
     * today share one title, and both alarm ids share one name.
     */
    private fun getChannelName(context: Context, id: String): String = when (id) {

        NOTIFICATION_CHANNEL_ALARM_MEMO_ID -> context.getString(R.string.memo_notification_title)
        NOTIFICATION_CHANNEL_TODAY_ID -> context.getString(R.string.memo_notification_title)
        NOTIFICATION_CHANNEL_GROUP_ID -> context.getString(R.string.notification_channel_group)
        NOTIFICATION_CHANNEL_ALARM_SNOOZE_ID -> context.getString(R.string.alarm_notification_snooze_noti_title)
        NOTIFICATION_CHANNEL_SERVICE_ID -> context.getString(R.string.notification_channel_service)
        NOTIFICATION_CHANNEL_GUIDE_ID -> context.getString(R.string.notification_channel_guide)
        NOTIFICATION_CHANNEL_CHANNELIO_ID -> context.getString(R.string.notification_channel_channelio)
        NOTIFICATION_CHANNEL_PAYDAY_ID -> context.getString(R.string.notification_channel_payday)
        NOTIFICATION_CHANNEL_ALARM_ID, NOTIFICATION_CHANNEL_ALARM_RING_ID -> context.getString(R.string.notification_channel_alarm)
        NOTIFICATION_CHANNEL_COMMUNITY_LIKE_ID -> context.getString(R.string.like)
        NOTIFICATION_CHANNEL_COMMUNITY_COMMENT_ID -> context.getString(R.string.comment)
        else -> ""
    }

    /**
     * Maps each channel constant to its getter except NOTIFICATION_CHANNEL_ALARM_RING_ID; any id
     * not listed throws IllegalArgumentException.
     */
    fun getChannelWithId(context: Context, id: String): NotificationChannel = when(id) {
        NOTIFICATION_CHANNEL_ALARM_MEMO_ID -> getMemoAlarmChannel(context)
        NOTIFICATION_CHANNEL_TODAY_ID -> getTodayChannel(context)
        NOTIFICATION_CHANNEL_GROUP_ID -> getGroupChannel(context)
        NOTIFICATION_CHANNEL_ALARM_SNOOZE_ID -> getAlarmSnoozeChannel(context)
        NOTIFICATION_CHANNEL_SERVICE_ID -> getServiceChannel(context)
        NOTIFICATION_CHANNEL_GUIDE_ID -> getGuideChannel(context)
        NOTIFICATION_CHANNEL_CHANNELIO_ID -> getChannelIoChannel(context)
        NOTIFICATION_CHANNEL_PAYDAY_ID -> getPayDayChannel(context)
        NOTIFICATION_CHANNEL_ALARM_ID -> getAlarmChannel(context)
        NOTIFICATION_CHANNEL_COMMUNITY_COMMENT_ID -> getCommunityCommentChannel(context)
        NOTIFICATION_CHANNEL_COMMUNITY_LIKE_ID -> getCommunityLikeChannel(context)
        else -> throw IllegalArgumentException("")
    }

    /**
     * Posts a notification on channelId, creating that channel first if needed. The sound and
     * PRIORITY_HIGH set on the builder take effect only before Android 8; from Android 8 on, the
     * channel's settings decide.
     */
    fun sendNotification(context: Context, channelId: String, notificationId: Int, title: String, text: String, pendingIntent: PendingIntent) {
        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // setGroup(channelId) bundles notifications from the same channel under one group key.
        // setAutoCancel removes a notification when it is tapped.
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setGroup(channelId)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        //채널 설정
        getChannelWithId(context, channelId)

        // The channelId tag together with notificationId identifies the notification. Reusing an
        // id replaces the earlier notification only when the channel matches, so the same id on
        // two channels gives two notifications.
        notificationManager.notify(channelId, notificationId, notificationBuilder.build())
    }

    /**
     * Returns false only when the channel exists and the user set it to IMPORTANCE_NONE. A missing
     * manager or a channel not yet created counts as enabled; app-wide and group blocking are not
     * checked here.
     */
    fun isNotificationChannelEnabled(context: Context, channelId: String): Boolean {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        val channel = notificationManager?.getNotificationChannel(channelId)

        if (channel != null) {
            return channel.importance != NotificationManager.IMPORTANCE_NONE
        }
        return true
    }

    /**
     * Returns false only when the group exists and is blocked; a missing manager or group counts
     * as enabled.
     */
    fun isNotificationGroupEnabled(context: Context, groupId: String): Boolean {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        val channelGroup = notificationManager?.getNotificationChannelGroup(groupId)

        if (channelGroup != null && channelGroup.isBlocked) {
            return false
        }

        return true
    }
}
