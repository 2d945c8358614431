/*
 * Checks account deletion. The setup signs a user in to a local test backend, with local plugin
 * and group-chat servers and a local Firebase app. The test then shows that the quit screen
 * deletes the server account, clears the saved username and returns RESULT_OK, but only after the
 * agreement is ticked. System properties carry the local servers' base URLs and are cleared after
 * each test, along with the default Realm.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.SignInListener
import com.syvirio.todaywork.data.network.TestBackend
import com.syvirio.todaywork.server.BackendServer
import com.syvirio.todaywork.server.chat.GroupChatServer
import com.syvirio.todaywork.server.plugin.PluginServer
import io.realm.Realm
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowPausedLooper

@RunWith(RobolectricTestRunner::class)
class UserQuitActivityTest {
    private lateinit var backend: BackendServer
    private lateinit var plugin: PluginServer
    private lateinit var groupChat: GroupChatServer
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() {
        backend = TestBackend.get()
        // Port 0 leaves the port to the server, and the test reads it back through baseUrl.
        plugin = PluginServer(0, "YOUR_CHANNEL_IO_PLUGIN_KEY").apply { start() }
        System.setProperty("channelio.baseUrl", plugin.baseUrl)
        groupChat = GroupChatServer(0).apply { start() }
        System.setProperty("obnovex.baseUrl", groupChat.baseUrl)
        // HTTPS connections that honor the standard proxy properties are sent to port 1 on the
        // loopback address rather than to an outside host.
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", "1")
        // A FirebaseApp is made only once per process, so a later test reuses the one an earlier
        // test made.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        }
        // Stays null until a callback runs, so waitFor can tell a failure from no answer yet.
        var signedIn: Boolean? = null
        RetrofitManager.login(context, object : SignInListener {
            override fun signInSuccess() { signedIn = true }
            override fun signInFail() { signedIn = false }
        })
        waitFor { signedIn != null }
        assertEquals(true, signedIn)
    }

    @After
    fun stop() {
        System.clearProperty("channelio.baseUrl")
        System.clearProperty("obnovex.baseUrl")
        plugin.stop()
        groupChat.stop()
        Realm.getDefaultConfiguration()?.let { Realm.deleteRealm(it) }
    }

    @Test
    fun quittingDeletesTheAccountOnTheServerOnlyOnceAgreed() {
        val prefs = context.getSharedPreferences("common", Context.MODE_PRIVATE)
        // The username saved by the sign-in, used to check the account on the backend.
        val username = prefs.getString("username", null)!!
        val activity = Robolectric.buildActivity(UserQuitActivity::class.java).setup().get()

        // Not agreed yet: the delete button is off, and the handler itself asks nothing of the server.
        assertFalse(activity.findViewById<View>(R.id.userQuit_delete_button).isEnabled)
        activity.onClickUserDelete()
        assertTrue(backend.hasAccount(username))

        activity.findViewById<View>(R.id.userQuit_agree_textView).performClick()
        assertTrue(activity.findViewById<View>(R.id.userQuit_delete_button).isEnabled)
        activity.findViewById<View>(R.id.userQuit_delete_button).performClick()
        waitFor { activity.isFinishing }

        assertFalse(backend.hasAccount(username))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNull(prefs.getString("username", null))
    }

    private fun waitFor(done: () -> Boolean) {
        val main = Shadow.extract<ShadowPausedLooper>(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            // poll waits up to 50 ms for a message posted from another thread, then idle runs
            // everything due, so network callbacks sent to the main thread get handled.
            main.poll(50)
            main.idle()
        }
        assertTrue("timed out", done())
    }
}
