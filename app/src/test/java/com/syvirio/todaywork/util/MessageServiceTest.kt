/*
 * Checks how MessageService turns data-only push messages into notifications. push starts a fresh
 * service for every message and passes a RemoteMessage whose data map holds the given pairs.
 * Notifications are found through the shadow NotificationManager, using the channel id as tag and
 * 122 as id.
 */
package com.syvirio.todaywork.util

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The builder's address is only what RemoteMessage.Builder requires. The service reads just
     * the data map.
     */
    private fun push(vararg data: Pair<String, String>) =
        Robolectric.setupService(MessageService::class.java)
            .onMessageReceived(RemoteMessage.Builder("server@fcm").setData(mapOf(*data)).build())

    @Test
    fun aCommentPushPostsItsNotificationAndItsTapOpensThePost() {
        push("channel_id" to "community_channel_comment", "type" to "0", "sender" to "Mina",
            "content" to "Same shift here", "post_id" to "42", "comment_id" to "7", "category" to "3")

        val notification = shadowOf(notifications).getNotification("community_channel_comment", 122)
        assertEquals("Mina commented on your post", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Same shift here", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        // The tap intent is read from the PendingIntent. The string values for post, comment and
        // category come back as int extras.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.syvirio.todaywork.RoutingActivity", tap.component!!.className)
        assertEquals(42, tap.getIntExtra("post_id", 0))
        assertEquals(7, tap.getIntExtra("comment_id", 0))
        assertEquals(3, tap.getIntExtra("category", 0))
    }

    @Test
    fun anAnonymousReplyHidesItsSenderAndAPushWithoutAPostIsDropped() {
        // Type 1 with is_anonymous set gives a reply title that hides the sender.
        push("channel_id" to "community_channel_comment", "type" to "1", "sender" to "Mina",
            "is_anonymous" to "1", "post_id" to "42")
        val notification = shadowOf(notifications).getNotification("community_channel_comment", 122)
        assertEquals("Anonymous replied to your comment", notification.extras.getString(NotificationCompat.EXTRA_TITLE))

        // This like push carries no post_id, and nothing is posted under its channel tag.
        push("channel_id" to "community_channel_like", "type" to "2")
        assertNull(shadowOf(notifications).getNotification("community_channel_like", 122))
    }
}
