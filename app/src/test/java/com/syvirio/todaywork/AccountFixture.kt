/*
 * Sets up what account-screen tests need. It uses the shared test backend, starts a plugin server
 * and a group chat server and makes each known through a system property, and creates a Firebase
 * app. It then signs in through RetrofitManager.login and waits until the listener answers. logIn
 * must run before stop, which clears the two base-URL properties, stops both servers and deletes
 * the default Realm. waitFor is the polling wait the account tests share.
 */
package com.syvirio.todaywork

import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.SignInListener
import com.syvirio.todaywork.data.network.TestBackend
import com.syvirio.todaywork.server.BackendServer
import com.syvirio.todaywork.server.chat.GroupChatServer
import com.syvirio.todaywork.server.plugin.PluginServer
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowPausedLooper

/**
 * The servers an account screen talks to, and a temporary account logged in on the backend the way
 * the launcher logs in.
 */
class AccountFixture {
    lateinit var backend: BackendServer
    /**
     * lateinit: calling stop before logIn throws UninitializedPropertyAccessException.
     */
    private lateinit var plugin: PluginServer
    private lateinit var groupChat: GroupChatServer
    private val context = RuntimeEnvironment.getApplication()

    fun logIn() {
        backend = TestBackend.get()
        plugin = PluginServer(0, "YOUR_CHANNEL_IO_PLUGIN_KEY").apply { start() }
        System.setProperty("channelio.baseUrl", plugin.baseUrl)
        groupChat = GroupChatServer(0).apply { start() }
        System.setProperty("obnovex.baseUrl", groupChat.baseUrl)
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", "1")
        // Initialising the default Firebase app a second time throws, so it is done only when no
        // app exists yet.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        }
        // Stays null until the listener answers; waitFor below ends once either callback has run.
        var signedIn: Boolean? = null
        RetrofitManager.login(context, object : SignInListener {
            override fun signInSuccess() { signedIn = true }
            override fun signInFail() { signedIn = false }
        })
        waitFor { signedIn != null }
        assertEquals(true, signedIn)
    }

    fun stop() {
        System.clearProperty("channelio.baseUrl")
        System.clearProperty("obnovex.baseUrl")
        plugin.stop()
        groupChat.stop()
        // signing in opened the default Realm: a later test's first run must find no store
        Realm.getDefaultConfiguration()?.let { Realm.deleteRealm(it) }
    }

    companion object {
        fun waitFor(done: () -> Boolean) {
            val main = Shadow.extract<ShadowPausedLooper>(Looper.getMainLooper())
            val end = System.currentTimeMillis() + 20000
            while (!done() && System.currentTimeMillis() < end) {
                // Waits up to 50 ms for a message on the main looper and then runs whatever is
                // due; the whole wait gives up after twenty seconds.
                main.poll(50)
                main.idle()
            }
            assertTrue("timed out", done())
        }
    }
}
