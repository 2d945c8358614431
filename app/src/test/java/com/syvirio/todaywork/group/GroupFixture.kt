/*
 * Starts local plugin and group-chat servers for each test, links them to the JVM-wide backend and
 * sets up Firebase. It offers the steps that move the single app client between accounts: sign up,
 * sign in, become a chat user, wait for the chat login and swap sessions. Each wait polls the
 * paused main looper, because network callbacks reach the app through it. stop must run after
 * every test to clear the URLs, stop the servers and delete the default Realm that sign-ins
 * create.
 */
package com.syvirio.todaywork.group

import android.content.Context
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.gson.JsonObject
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.SignInListener
import com.syvirio.todaywork.data.network.TestBackend
import com.syvirio.todaywork.data.network.model.SignUpData
import com.syvirio.todaywork.server.BackendServer
import com.syvirio.todaywork.server.chat.GroupChatServer
import com.syvirio.todaywork.server.plugin.PluginServer
import io.obnovex.ObnoVex
import io.obnovex.internal.http.OkHttpUtil
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowPausedLooper
import java.util.UUID

/**
 * Two signed-up users of the replacement backend and the group-chat server on 127.0.0.1: the app
 * signs in as one of them at a time, as a phone would after its own sign-in; each sign-in of a
 * group member reaches the group-chat login, whose session the ObnoVex client then holds.
 */
class GroupFixture {
    val context: Context = RuntimeEnvironment.getApplication()
    val backend: BackendServer = TestBackend.get()
    /**
     * Each fixture takes fresh free ports, so the URLs set in init differ between tests.
     */
    val plugin = PluginServer(0, "YOUR_CHANNEL_IO_PLUGIN_KEY").apply { start() }
    val groupChat = GroupChatServer(0).apply { start() }

    init {
        System.setProperty("channelio.baseUrl", plugin.baseUrl)
        System.setProperty("obnovex.baseUrl", groupChat.baseUrl)
        backend.onChatLoginToken(groupChat::putUser)
        backend.useGroupChat(groupChat)
        // Firebase's token fetch goes out over HTTPS: send it to a closed port on this machine
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", "1")
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        }
    }

    fun stop() {
        System.clearProperty("channelio.baseUrl")
        System.clearProperty("obnovex.baseUrl")
        plugin.stop()
        groupChat.stop()
        // There may be no default configuration if nothing set one, hence the null check.
        Realm.getDefaultConfiguration()?.let { Realm.deleteRealm(it) }
    }

    /** A new account signed up with a sign-in platform (not a temporary one); returns its username. */
    fun signUp(firstName: String): String {
        // A random username keeps every account new, since the shared backend still holds accounts
        // from earlier tests.
        val username = "google-" + UUID.randomUUID()
        // The password is the fixed secret that signIn stores alongside the username.
        val data = SignUpData(username, "secret", "google", firstName, "", "2000-01-01", "", username, false, 0)
        assertEquals(200, RetrofitManager.retrofitService.signUp(data).execute().code())
        return username
    }

    /** Signs the app in as this account, as a start with it stored does. */
    fun signIn(username: String) {
        context.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
            .putString("username", username).putString("password", "secret").commit()
        var signedIn: Boolean? = null
        RetrofitManager.login(context, object : SignInListener {
            override fun signInSuccess() { signedIn = true }
            override fun signInFail() { signedIn = false }
        })
        waitFor { signedIn != null }
        // A failed sign-in fails the test right here rather than at some later wait.
        assertEquals(true, signedIn)
    }

    /** Signs in as this account, makes it a group-chat user (logged in, socket open) and joins it to the channel. */
    fun joinAsChatUser(username: String, channelId: String) {
        signIn(username)
        var chatUser = false
        // Only the success callback ends the wait. A failure leaves chatUser false, so the wait
        // times out.
        RetrofitManager.checkChatUserId({ chatUser = true }, {})
        waitFor { chatUser }
        waitForChatLogin()
        // Runs synchronously while this member is signed in, so the join is done before the method
        // returns.
        assertTrue(RetrofitManager.retrofitService.joinChatUser(channelId, JsonObject()).execute().body()!!.success)
    }

    /** The signed-in user's group-chat id (the backend's user id). */
    fun chatId() = RetrofitManager.user!!.id.toString()

    /** Waits for the group-chat login of the signed-in user and its notification socket. */
    fun waitForChatLogin() {
        val id = chatId()
        // Both the client's current user and the server's open socket must match this id, so an
        // earlier account's login does not satisfy the wait.
        waitFor { ObnoVex.getCurrentUser()?.userId == id && groupChat.isListening(id) }
    }

    /** The group-chat session the client holds now, to act as that user later. */
    fun session() = OkHttpUtil.getSessionId() to OkHttpUtil.getSessionToken()

    /** Runs block with the client in another user's session, then puts the current one back. */
    fun <T> asUser(session: Pair<String, String>, block: () -> T): T {
        // The current session is saved first and restored in finally, so the client gets it back
        // even if block throws.
        val current = session()
        OkHttpUtil.setSessionId(session.first)
        OkHttpUtil.setSessionToken(session.second)
        try {
            return block()
        } finally {
            OkHttpUtil.setSessionId(current.first)
            OkHttpUtil.setSessionToken(current.second)
        }
    }

    /** The channel as a chat push hands it to the app (see RoutingActivity / MessageService). */
    fun channel(id: String, name: String, ownerId: String, memberIds: List<String>) =
        io.obnovex.entity.channel.TPChannel(JsonObject().apply {
            addProperty("id", id)
            addProperty("name", name)
            addProperty("ownerId", ownerId)
            addProperty("type", "private")
            // Members carry only their ids, and memberCount comes from the same list, so the two
            // always agree.
            add("members", com.google.gson.JsonArray().apply {
                memberIds.forEach { add(JsonObject().apply { addProperty("id", it) }) }
            })
            addProperty("memberCount", memberIds.size)
        })

    fun waitFor(done: () -> Boolean) {
        val main = Shadow.extract<ShadowPausedLooper>(Looper.getMainLooper())
        // Each wait is bounded at 10 seconds, and the closing assertion fails with "timed out" if
        // done is still false.
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            main.poll(50)
            main.idle()
        }
        assertTrue("timed out", done())
    }
}
