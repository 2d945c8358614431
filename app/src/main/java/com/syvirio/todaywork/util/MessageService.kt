/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a visible result: ChannelIO
 * pushes go to that SDK, service and community pushes become local notifications that open
 * RoutingActivity, and all others go to ObnoVex when the chat screen is not showing. Community
 * pushes are rebuilt from data fields into a localized title, and the target post, comment and
 * category are passed on as intent extras. A new token is forwarded to the app server and to
 * ChannelIO. sendObnoVexNotification is separate from the receive path: it checks shared
 * preferences for a global switch and a per-channel ignore set, then builds text from the message
 * type and posts it to the group channel.
 */
package com.syvirio.todaywork.util

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.syvirio.todaywork.RoutingActivity
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.ChatType
import com.dordavel.channel.plugin.android.ChannelIO
import util.AppSettings
import ib.ChatState
import com.syvirio.todaywork.util.NotificationUtil as NotificationChannels
import com.syvirio.todaywork.R.mipmap as IconRes
import com.syvirio.todaywork.ChatActivity
import io.obnovex.ObnoVex
import io.obnovex.entity.channel.TPChannel
import io.obnovex.entity.channel.TPMessage
import java.util.HashSet
import java.util.Locale
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.string as StringRes

/**
 * 파이어베이스 메시지 서비스
 * 파이어베이스 토큰생성 및 업데이트시 처리, 메시지 수신시 처리, ZOYI 채널톡 메시지 처리 등
 */
class MessageService : FirebaseMessagingService() {
    /**
     * 파이어베이스 메시지 수신
     * [channel_id]값으로 메시지 종류 구분
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("123123", "onMessageReceived")
        val data: Map<String, String> = remoteMessage.data
        Log.d("123123", "remoteMessage : " + remoteMessage)
        Log.d("123123", "remoteMessage : " + data)
        // ChannelIO pushes are detected first and handed off whole; the return keeps them out of
        // the service, community and ObnoVex branches below.
        if (ChannelIO.isChannelPushNotification(data)) {
            ChannelIO.receivePushNotification(applicationContext, data)
            return
        }

        // The service branch matches on the notification payload's channel id, but the community
        // branch matches on data["channel_id"]. Anything matching neither falls through to
        // ObnoVex.
        if (remoteMessage.notification?.channelId == "service_notification_channel_id") {
            // Every key of the data payload is copied as a string extra, so RoutingActivity
            // receives the server's fields unchanged. FLAG_ACTIVITY_SINGLE_TOP reuses a
            // RoutingActivity already on top instead of stacking a new one.
            val intent = Intent().setClassName(this, "com.syvirio.todaywork.RoutingActivity")
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            val set: Set<String> = remoteMessage.data.keys
            for (key in set) {
                val value = remoteMessage.data[key]
                intent.putExtra(key, value)
            }
            // The request code is the current time in milliseconds cut to its low 32 bits, so
            // successive notifications get distinct PendingIntents instead of sharing one and its
            // extras. From Android 12 (S) a mutability flag must be given, which is why
            // FLAG_MUTABLE is added there.
            val pendingIntent = PendingIntent.getActivity(
                this,
                System.currentTimeMillis().toInt(),
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_ONE_SHOT
            )
            val sound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // The title falls back to the app name and the body to an empty string when the push
            // has no notification part or those fields are null.
            val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(
                this,
                "service_notification_channel_id"
            )
                .setSmallIcon(IconRes.ic_launcher)
                .setContentTitle(
                    remoteMessage.notification?.title
                        ?: getString(StringRes.app_name)
                )
                .setContentText(remoteMessage.notification?.body ?: "")
                .setAutoCancel(true)
                .setSound(sound)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // The channel helper is called only on Android 8 (O) and later, where notification
            // channels exist, and before notify.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannels.getServiceChannel(applicationContext)
            }
            // The tag and id are fixed, so a new service push replaces any service notification
            // still shown instead of adding another.
            notificationManager.notify("service_notification_channel_id", 121, notificationBuilder.build())
        } else if (
            remoteMessage.data["channel_id"] == "community_channel_comment"
            || remoteMessage.data["channel_id"] == "community_channel_like"
        ) {
            // type and post_id are required: if either key is missing the method returns without
            // posting anything. A value that is not a number makes toInt throw.
            val type = remoteMessage.data["type"]?.toInt() ?: return
            val content = remoteMessage.data["content"] ?: ""
            var author = remoteMessage.data["sender"] ?: ""
            // Only a value that parses to 1 counts as anonymous. A missing key gives null, which
            // is not equal to 1.
            val anonymous = remoteMessage.data["is_anonymous"]?.toInt() == 1
            val postId = remoteMessage.data["post_id"]?.toInt() ?: return
            // A missing comment_id becomes -1 and a missing category becomes 1, and these defaults
            // are what RoutingActivity receives as extras.
            val commentId = remoteMessage.data["comment_id"]?.toInt() ?: -1
            val category = remoteMessage.data["category"]?.toInt() ?: 1
            var message = ""

            // For anonymous senders the sender name is replaced by the localized anonymous label,
            // so the formatted title never shows the sender field.
            if(anonymous) {
                author = AppSettings.getLocaleStringResource(this, Locale(AppSettings.language), StringRes.anonymous)
            }
            // Types 0 and 1 format the author into a comment title in AppSettings.language. Types
            // 2 and 3 use getString, which follows the context's own configuration. Any other type
            // leaves the title empty. Example: type 1 with is_anonymous 1 gives the child-comment
            // string formatted with the anonymous label.
            when(type) {
                0 -> {
                    message = String.format(AppSettings.getLocaleStringResource(this, Locale(AppSettings.language), StringRes.notification_post_comment), author)
                }
                1 -> {
                    message = String.format(AppSettings.getLocaleStringResource(this, Locale(AppSettings.language), StringRes.notification_post_child_comment), author)
                }
                2 -> {
                    message = getString(StringRes.notification_post_like)
                }
                3 -> {
                    message = getString(StringRes.notification_comment_like)
                }
            }

            // The channel comes from type, not from data["channel_id"]. Types 0 and 1 go to the
            // comment channel, and every other value, unknown ones included, goes to the like
            // channel.
            val channelId = if(type==0 || type==1) { "community_channel_comment" } else { "community_channel_like" }

            // Unlike the service branch, only post_id, comment_id and category are passed on, all
            // as Int extras.
            val intent = Intent(this, RoutingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("post_id", postId)
            intent.putExtra("comment_id", commentId)
            intent.putExtra("category", category)
            val pendingIntent = PendingIntent.getActivity(
                this,
                System.currentTimeMillis().toInt(),
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_ONE_SHOT
            )
            val sound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(
                this,
                channelId
            )
                .setSmallIcon(IconRes.ic_launcher)
                .setContentTitle(message)
                .setContentText(content)
                .setSound(sound)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setColor(ContextCompat.getColor(applicationContext, ColorRes.colorPrimary))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            Log.d("123123", "notification $message / $content")
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if(channelId == "community_channel_comment")
                    NotificationChannels.getCommunityCommentChannel(applicationContext)
                else if(channelId == "community_channel_like")
                    NotificationChannels.getCommunityLikeChannel(applicationContext)
            }
            // The channel id doubles as the tag with the fixed id 122, so at most one comment and
            // one like notification are shown at a time, each replacing the one before it.
            notificationManager.notify(channelId, 122, notificationBuilder.build())
        }
        else {
            Log.d("123123", "obnoVex Message");
            // ObnoVex data is processed only while the chat screen is not showing and the payload
            // carries a "obnovex" key. Otherwise the message is ignored.
            val isChatShowing = ChatState.isShowChat
            if (!isChatShowing && remoteMessage.data.containsKey("obnovex")) {
                ObnoVex.processFirebaseCloudMessagingData(remoteMessage.data, false)
            }
        }
    }

    /**
     * 파이어베이스 토큰생성 및 업데이트시 처리
     * 해당 토큰을 채널톡, 서버에 업데이트
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The same token is sent to the app server and registered with ChannelIO, one call after
        // the other.
        RetrofitManager.sendFcmToken(token)
        ChannelIO.initPushToken(token)
    }

    /**
     * 그룹채팅 (톡플러스) 메시지 알림 전송
     */
    fun sendObnoVexNotification(channel: TPChannel, message: TPMessage) {
        // Defaults to true, so notifications stay on unless false has been stored under
        // common_talk_notification.
        var shouldSendNotification = getSharedPreferences(
            "common",
            Context.MODE_PRIVATE
        )
            .getBoolean("common_talk_notification", true)
        // If no set is stored, an empty set is used, so no channel is ignored.
        val ignoredChannelList: MutableSet<String> = getSharedPreferences(
            "common",
            Context.MODE_PRIVATE
        )
            ?.getStringSet(
                "common_talk_notification_ignore_set",
                null
            ) ?: HashSet<String>(0)
        // A channel id found in the ignore set silences that channel even when the global switch
        // is on.
        if (ignoredChannelList.contains(channel.channelId)) {
            shouldSendNotification = false
        }
        if (!shouldSendNotification) return
        val intent = Intent(applicationContext, ChatActivity::class.java)
        // The whole TPChannel is put into the intent as an extra for ChatActivity.
        intent.putExtra("channel", channel)
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_IMMUTABLE
        )

        // The type is read as a string from the "type" field of message.data and parsed. A missing
        // field or missing data counts as BASIC.
        val chatType = message.data
            ?.get("type")
            ?.asString?.toInt() ?: ChatType.BASIC.value
        val locale = Locale(AppSettings.language)
        // BASIC shows "name: text". Create and change types show fixed localized strings. Enter,
        // left and owner-change types format names from join, quit, old_owner and new_owner into
        // their templates. Unknown types post an empty body.
        val content = when {
            chatType == ChatType.BASIC.value ->
                message.username + ": " + message.text
            chatType == ChatType.CHANNEL_CREATE.value ->
                AppSettings.getLocaleStringResource(this, locale, StringRes.chat_make_introduce)
            chatType == ChatType.CHANGE_COMPANY.value ->
                AppSettings.getLocaleStringResource(this, locale, StringRes.chat_change_company)
            chatType == ChatType.CHANGE_GROUP.value ->
                AppSettings.getLocaleStringResource(this, locale, StringRes.chat_change_group)
            chatType == ChatType.CHANGE_PATTERN.value ->
                AppSettings.getLocaleStringResource(this, locale, StringRes.chat_change_pattern)
            chatType == ChatType.CHANGE_WORK.value ->
                AppSettings.getLocaleStringResource(this, locale, StringRes.chat_change_work)
            chatType == ChatType.CHANNEL_ENTER.value -> {
                val userName: String? = message.data?.get("join")?.asString
                String.format(
                    AppSettings.getLocaleStringResource(
                        this,
                        locale,
                        StringRes.chat_enter_message
                    ), userName
                )
            }
            chatType == ChatType.CHANNEL_LEFT.value -> {
                val userName: String? = message.data?.get("quit")?.asString
                String.format(
                    AppSettings.getLocaleStringResource(
                        this,
                        locale,
                        StringRes.chat_left_message
                    ), userName
                )
            }
            chatType == ChatType.CHANNEL_OWNER_CHANGE.value -> {
                val oldOwner: String? =
                    message.data?.get("old_owner")?.asString
                val newOwner: String? =
                    message.data?.get("new_owner")?.asString
                String.format(
                    AppSettings.getLocaleStringResource(
                        this,
                        locale,
                        StringRes.chat_change_owner_message
                    ),
                    oldOwner,
                    newOwner
                )
            }
            else -> ""
        }
        // Posted to the group channel with the fixed id 1234 and the channel name as title.
        NotificationChannels.sendNotification(
            applicationContext,
            "group_notification_channel_id",
            1234,
            channel.channelName,
            content,
            pendingIntent
        )
    }
}
