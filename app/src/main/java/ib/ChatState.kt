/*
 * Process-wide mutable holder that any part of the app reads and writes; only callers change or
 * reset its values.
 */
package ib

import android.app.NotificationManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.syvirio.todaywork.util.NotificationUtil

/**
 * Group-chat state kept for the process: the push that opened the app before the chat login was
 * done (pendingMessage, pendingChannelIoId), this user's chat id, whether the chat screen is
 * showing (pushes are not shown then), and chat service events. The fields also have setters
 * because callers use both forms.
 */
object ChatState {
    /**
     * An empty string means no channel is pending.
     */
    @JvmField var pendingChannelIoId: String = ""

    /**
     * null means no push is pending.
     */
    @JvmField var pendingMessage: Map<String, String>? = null

    /**
     * -1 until setMyId is called.
     */
    @JvmField var myId: Int = -1

    @JvmField var showChat: Boolean = false

    val isShowChat: Boolean get() = showChat

    /**
     * Each event is a list of untyped values; observers decide what each element is.
     */
    val serviceEvent = MutableLiveData<ArrayList<Any>>()

    fun setPendingChannelIoId(channelIoId: String) {
        pendingChannelIoId = channelIoId
    }

    fun setPendingMessage(message: Map<String, String>?) {
        pendingMessage = message
    }

    fun setMyId(id: Int) {
        myId = id
    }

    /** Clears the group-chat notifications in the status bar. */
    fun requestCancelNotification(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // activeNotifications lists only this app's notifications; just those on the group channel
        // are cancelled, each by tag and id.
        manager.activeNotifications
            .filter { it.notification.channelId == NotificationUtil.NOTIFICATION_CHANNEL_GROUP_ID }
            .forEach { manager.cancel(it.tag, it.id) }
    }
}
