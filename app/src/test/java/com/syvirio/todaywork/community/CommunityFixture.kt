/*
 * Sets up a user signed in with a social account for the community tests. logIn initialises Realm
 * under its own name and takes the shared test backend. It starts local plugin and group-chat
 * servers, points the app at them through system properties and routes https through a local proxy
 * setting. It then initialises Firebase once, signs up an account as a social sign-in would and
 * logs in through RetrofitManager, running the main looper until each callback arrives. stop
 * resets the profile, clears the properties and stops both servers; it needs logIn to have run
 * first because those fields are lateinit.
 */
package com.syvirio.todaywork.community

import android.content.Context
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.SignInListener
import com.syvirio.todaywork.data.network.TestBackend
import com.syvirio.todaywork.data.network.model.SignUpData
import util.UserProfile
import com.syvirio.todaywork.server.BackendServer
import com.syvirio.todaywork.server.chat.GroupChatServer
import com.syvirio.todaywork.server.plugin.PluginServer
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowPausedLooper
import util.AesCipher
import java.util.UUID

/**
 * A user signed in with a social account (the board's login gates let only those write), against
 * the replacement backend, with the plugin and group-chat servers the login also reaches.
 */
class CommunityFixture {
    val context: Context = RuntimeEnvironment.getApplication()
    lateinit var backend: BackendServer
    private lateinit var plugin: PluginServer
    private lateinit var groupChat: GroupChatServer
    /** The signed-in account's username on the backend. */
    lateinit var username: String

    fun logIn(name: String) {
        // The login stores what it is told in Realm (as the process's RealmInitializer would set it up).
        Realm.init(context)
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("community-test").build())
        // Shared through TestBackend.get and not stopped in stop.
        backend = TestBackend.get()
        // Port 0 lets the system pick a free port; baseUrl is read only after start.
        plugin = PluginServer(0, "YOUR_CHANNEL_IO_PLUGIN_KEY").apply { start() }
        System.setProperty("channelio.baseUrl", plugin.baseUrl)
        groupChat = GroupChatServer(0).apply { start() }
        System.setProperty("obnovex.baseUrl", groupChat.baseUrl)
        // https connections that honour the JVM proxy properties are sent to local port 1 instead
        // of leaving the machine.
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", "1")
        // initializeApp throws when a default app already exists, so the guard allows logIn to run
        // again in later tests.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        }
        // The account a Google sign-in would have made: its password is the one RetrofitManager.login derives.
        val id = "google-" + UUID.randomUUID()
        username = id
        // Stays null until the callback arrives. Only its arrival is awaited, and the later
        // isLogin check decides success.
        var signedUp: Boolean? = null
        RetrofitManager.signUp(SignUpData(id, AesCipher("YOUR_AES256_KEY").aesEncode(id + "_TODAYWORK"), "GOOGLE",
            name, "", "1990-01-01", "", "$id@example.com", false)) { signedUp = it }
        waitFor { signedUp != null }
        // commit writes these synchronously, so they are in place before login runs.
        context.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
            .putString("common_account_type", "GOOGLE").putString("common_account_id", id)
            // a returning user: home opens without the first-open workplace screen
            .putBoolean("common_is_first_open", false).commit()
        var signedIn: Boolean? = null
        RetrofitManager.login(context, object : SignInListener {
            override fun signInSuccess() { signedIn = true }
            override fun signInFail() { signedIn = false }
        })
        waitFor { signedIn != null }
        // Fails the test here if the sign-in callback reported failure.
        assertTrue(RetrofitManager.isLogin())
    }

    fun stop() {
        // A blank profile, so the next test does not start out signed in.
        RetrofitManager.authProfile = UserProfile()
        System.clearProperty("channelio.baseUrl")
        System.clearProperty("obnovex.baseUrl")
        plugin.stop()
        groupChat.stop()
    }

    /** Runs the main looper (Retrofit answers arrive on it) until done, at most 20 s. */
    fun waitFor(done: () -> Boolean) {
        // poll(50) waits up to 50 ms for a message to be posted and idle runs what is due. The
        // deadline is on the real clock, because the looper's clock does not move on its own.
        val main = Shadow.extract<ShadowPausedLooper>(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            main.poll(50)
            main.idle()
        }
        // Checked once more after the loop, so a missed deadline fails the test with "timed out".
        assertTrue("timed out", done())
    }
}
