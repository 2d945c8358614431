/*
 * Runs the group chat screen end to end against a GroupFixture. The fixture provides a backend,
 * sign-up, sign-in, a chat login, sessions and a waitFor helper. Two phones share one process: a
 * member's session writes, then the owner signs in. The owner's chat opens from a fetched push,
 * from a channel intent, or from a push stored before login. send and serverChannel wrap
 * asynchronous chat calls and block through waitFor until their callback has fired. The fixture is
 * stopped after each test.
 */
package com.syvirio.todaywork.group

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.syvirio.todaywork.ChatActivity
import com.syvirio.todaywork.ImageViewActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.PendingNotificationCallback
import com.syvirio.todaywork.data.network.RetrofitManager
import android.os.Looper
import ib.ChatState
import io.obnovex.ObnoVex
import io.obnovex.internal.api.ObnoVexImpl
import io.obnovex.entity.channel.TPMessage
import io.obnovex.internal.http.OkHttpCallback
import io.obnovex.internal.http.OkHttpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowPausedLooper
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    private lateinit var f: GroupFixture

    @Before
    fun setUp() {
        f = GroupFixture()
    }

    @After
    fun tearDown() {
        f.stop()
    }

    private fun send(channelId: String, text: String): TPMessage {
        var sent: TPMessage? = null
        // Only the channel id is filled in, with no name, owner or members.
        ObnoVex.sendMessage(f.channel(channelId, "", "", emptyList()), text, "text", null, object : ObnoVex.CallbackListener<TPMessage> {
            override fun onSuccess(result: TPMessage?) { sent = result }
            override fun onFailure(errorCode: Int, e: Exception?) {}
        })
        // Blocks until onSuccess has stored the message; the !! below relies on that.
        f.waitFor { sent != null }
        return sent!!
    }

    /** The channel as the group-chat server holds it now, read through a message's push link. */
    private fun serverChannel(messageId: String): JsonObject {
        var body: String? = null
        // Fetches the notification a message's push link points at, and reads the channel from it.
        OkHttpUtil.getNotification("/notifications/$messageId", object : OkHttpCallback<String> {
            override fun onResponse(result: String) { body = result }
            override fun onException(errorCode: Int, e: Exception?) {}
        })
        f.waitFor { body != null }
        // The channel sits under notification.data.channel in the body.
        return Gson().fromJson(body, JsonObject::class.java)
            .getAsJsonObject("notification").getAsJsonObject("data").getAsJsonObject("channel")
    }

    @Test
    fun aMessageFromOneMemberReachesTheOthersOpenChatAndTheOwnersOwnIsSent() {
        val owner = f.signUp("Kim")
        val member = f.signUp("Lee")
        val channelId = f.backend.createGroup(owner, "Night shift", "")

        // The member's phone: becomes a group-chat user, joins the group and writes first.
        f.joinAsChatUser(member, channelId)
        // Kept so asUser can write as the member after the owner has signed in.
        val memberSession = f.session()
        val first = send(channelId, "Who has the keys?")

        // The owner's phone: the push of that message, kept until the chat login, opens the chat.
        f.signIn(owner)
        f.waitForChatLogin()
        val ownerId = f.chatId()
        // Fetching the push with PendingNotificationCallback starts ChatActivity. Robolectric only
        // records that start, so the test builds the activity from the recorded intent.
        OkHttpUtil.getNotification("/notifications/" + first.messageId, PendingNotificationCallback("message"))
        val app = f.context as Application
        f.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        f.waitFor { chat.messages.size == 1 }
        assertEquals("Night shift", chat.mDataBinding.chatSideLayout.chatGroupNameTextView.text.toString())
        // A lastReadAt above zero for the owner shows that opening the chat marked the channel
        // read on the server.
        assertTrue(serverChannel(first.messageId).getAsJsonArray("members")
            .map { it.asJsonObject }.first { it["id"].asString == ownerId }["lastReadAt"].asLong > 0)

        chat.mDataBinding.chatChattingEditText.setText("I have them")
        chat.mDataBinding.chatChattingSendLayout.performClick()
        // The owner's own message is counted once it is added to the list.
        f.waitFor { chat.messages.size == 2 }

        // The member writes while the owner's chat is open: it arrives through the socket.
        f.asUser(memberSession) {
            ObnoVex.sendMessage(f.channel(channelId, "", "", emptyList()), "Thanks!", "text", null, null)
        }
        f.waitFor { chat.messages.size == 3 }

        // Messages are held newest first.
        assertEquals(listOf("Thanks!", "I have them", "Who has the keys?"), chat.messages.map { it.text })
        val list = chat.mDataBinding.chatChattingRecyclerView
        // Measuring the list at 480x800 binds its rows so their text can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        val shown = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.itemChat_text_textView).text.toString() }
        // containsAll ignores order and extra rows. The shown list is the failure message.
        assertTrue(shown.toString(), shown.containsAll(listOf("Thanks!", "I have them", "Who has the keys?")))
    }

    @Test
    fun aPictureChosenWithTheImageButtonIsSentAsAnImageMessage() {
        val owner = f.signUp("Kim")
        val channelId = f.backend.createGroup(owner, "Night shift", "")
        f.signIn(owner)
        f.waitForChatLogin()
        val open = Intent(f.context, ChatActivity::class.java)
            .putExtra("channel", f.channel(channelId, "Night shift", f.chatId(), listOf(f.chatId())))
        val chat = Robolectric.buildActivity(ChatActivity::class.java, open).setup().get()
        f.waitFor { chat.isOnceLoad }

        chat.mDataBinding.chatImageSendLayout.performClick()
        // The image button starts a pick for result. Answering that same intent with RESULT_OK and
        // a content Uri stands for choosing a picture.
        val pick = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val picture = Uri.parse("content://media/external/images/media/7")
        // Gives the picture's Uri three bytes of content, so reading it succeeds.
        shadowOf(chat.contentResolver).registerInputStream(picture, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))

        assertFalse(chat.isFinishing)
        f.waitFor { chat.messages.size == 1 }
        // The sent message carries a file URL.
        assertTrue(chat.messages[0].fileUrl.isNotEmpty())
    }

    @Test
    fun aPendingPushOpensTheChatOnceAndAMembersImageMessageOpensInTheImageScreen() {
        val owner = f.signUp("Kim")
        val member = f.signUp("Lee")
        val channelId = f.backend.createGroup(owner, "Night shift", "")
        f.joinAsChatUser(member, channelId)
        var sent: JsonObject? = null
        // Sends, as the member, a message with no text and only a file URL.
        ObnoVexImpl.sendMessage(channelId, "", "text", null, null, null, "http://127.0.0.1:1/chat/keys.png", null,
            object : OkHttpCallback<JsonObject> {
                override fun onResponse(result: JsonObject) { sent = result }
                override fun onException(errorCode: Int, e: Exception?) {}
            })
        f.waitFor { sent != null }

        // The push of that image came to the owner's phone before the chat login, kept as RoutingActivity keeps it.
        val push = JsonObject().apply {
            addProperty("type", "message")
            // The stored push holds only a type and the notification link built from the
            // response's message.id.
            addProperty("notificationLink", "/notifications/" + sent!!.getAsJsonObject("message")["id"].asString)
        }
        // Stored before sign-in, so the chat login finds it pending.
        ChatState.setPendingMessage(mapOf("obnovex" to push.toString()))
        f.signIn(owner)
        f.waitForChatLogin()
        val app = f.context as Application
        f.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        f.waitFor { chat.messages.size == 1 }
        val list = chat.mDataBinding.chatChattingRecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        // Row 0 is the image message. Tapping its image starts ImageViewActivity.
        list.getChildAt(0).findViewById<View>(R.id.itemChat_image_imageView).performClick()
        assertEquals(ImageViewActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)

        // The next start's chat login opens no chat.
        val session = f.session()
        f.signIn(owner)
        // Waits for a new session and a live listener on the owner's chat id, so the second login
        // has completed.
        f.waitFor { f.session() != session && f.groupChat.isListening(f.chatId()) }
        val main = Shadow.extract<ShadowPausedLooper>(Looper.getMainLooper())
        // Polls the paused main looper 20 times for up to 50 ms each and idles it, leaving time
        // for any late activity start.
        repeat(20) { main.poll(50); main.idle() }
        // The second login starts nothing, as the test name expects.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
