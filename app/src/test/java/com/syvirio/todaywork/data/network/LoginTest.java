/*
 * Runs RetrofitManager.login against local backend, plugin and group-chat servers, then checks the
 * stored preferences, tokens and server state. Each test sets up what a device holds before a
 * start: nothing, a temporary account, a wrong password, a social account with a widget expiry, or
 * a group member. It then waits for the listener to report. The backend is shared across the JVM,
 * so accounts from other tests stay in it. The other servers are started and stopped per test, and
 * their URLs are passed through system properties.
 */
package com.syvirio.todaywork.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syvirio.todaywork.data.network.model.SignUpData;
import com.syvirio.todaywork.server.BackendServer;
import com.syvirio.todaywork.server.chat.GroupChatServer;
import com.syvirio.todaywork.server.plugin.PluginServer;
import io.obnovex.ObnoVex;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import java.util.function.BooleanSupplier;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;
import util.AesCipher;
import util.PremiumChecker;

/** The start's login (RetrofitManager.login) against the replacement servers on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private PluginServer plugin;
    private GroupChatServer groupChat;
    private BackendServer backend;
    private Context context;
    private SharedPreferences prefs;
    /**
     * Stays null until the listener fires, and login waits for it to become non-null. JUnit builds
     * a new instance for each test, so every test starts from null.
     */
    private Boolean signedIn;

    private final SignInListener listener = new SignInListener() {
        @Override public void signInSuccess() { signedIn = true; }
        @Override public void signInFail() { signedIn = false; }
    };

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // Port 0 makes the server take a free port, and the URL it actually got is published
        // through the property below.
        plugin = new PluginServer(0, "YOUR_CHANNEL_IO_PLUGIN_KEY");
        plugin.start();
        System.setProperty("channelio.baseUrl", plugin.getBaseUrl());
        groupChat = new GroupChatServer(0);
        groupChat.start();
        System.setProperty("obnovex.baseUrl", groupChat.getBaseUrl());
        backend.onChatLoginToken(groupChat::putUser);
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("common", Context.MODE_PRIVATE);
        // Firebase's token fetch goes out over HTTPS: send it to a closed port on this machine
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        // FirebaseApp is process-wide and rejects a second default app, so it is initialized only
        // when no app exists yet.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build());
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("channelio.baseUrl");
        System.clearProperty("obnovex.baseUrl");
        plugin.stop();
        groupChat.stop();
        // the sign-in reads the company from the default Realm, which creates its file: leave none behind
        RealmConfiguration realm = Realm.getDefaultConfiguration();
        if (realm != null) Realm.deleteRealm(realm);
    }

    private void login() {
        RetrofitManager.INSTANCE.login(context, listener);
        // Blocks until the listener reports either success or failure, so the assertions that
        // follow can check which one it was.
        waitFor(() -> signedIn != null);
    }

    private static void waitFor(BooleanSupplier done) {
        // With Robolectric's paused looper, work posted to the main thread from network threads
        // runs only when the test idles it. poll waits up to 50 ms for new work and idle then runs
        // it.
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        // Gives up after 10 seconds, and the final check then fails the test with "timed out"
        // instead of returning quietly.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            main.poll(50);
            main.idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private void signUp(String username, String password, String regType) throws Exception {
        // Signs up synchronously through the Retrofit service, so the account exists before login
        // runs.
        SignUpData data = new SignUpData(username, password, regType, "Kim", "", "2000-01-01", "", username, false, 0);
        assertEquals(200, RetrofitManager.INSTANCE.getRetrofitService().signUp(data).execute().code());
    }

    @Test
    public void firstStartCreatesATemporaryAccountAndLogsIn() {
        login();
        assertTrue(signedIn);
        String username = prefs.getString("username", null);
        assertTrue(username.endsWith("@temp-account.example"));
        assertTrue(backend.hasAccount(username));
        assertEquals("TEMP", prefs.getString("common_account_type", null));
        assertTrue(RetrofitManager.INSTANCE.getAccessToken().startsWith("Bearer "));
        assertNotEquals("", prefs.getString("refresh", ""));
        assertFalse(PremiumChecker.isPremium());
        // The default true lets this pass only if login actually stored false.
        assertFalse(prefs.getBoolean("common_is_premium", true));
    }

    @Test
    public void aStoredAccountLogsInWithToken() throws Exception {
        signUp("stored@temp-account.example", "secret", "TEMP");
        prefs.edit().putString("username", "stored@temp-account.example").putString("password", "secret").apply();
        login();
        assertTrue(signedIn);
        assertEquals("stored@temp-account.example", prefs.getString("username", null));
        assertEquals("stored@temp-account.example", RetrofitManager.INSTANCE.getAuthProfile().getId());
    }

    @Test
    public void aWrongPasswordIsRefusedAndANewTemporaryAccountIsMade() throws Exception {
        signUp("forgot@temp-account.example", "secret", "TEMP");
        prefs.edit().putString("username", "forgot@temp-account.example").putString("password", "wrong").apply();
        login();
        assertTrue(signedIn);
        String username = prefs.getString("username", null);
        assertNotEquals("forgot@temp-account.example", username);
        assertTrue(backend.hasAccount(username));
    }

    private void signUpSocial(String id) throws Exception {
        // A social account's password is its id with a suffix, encrypted with AesCipher. The
        // backend therefore holds the password the following login is expected to succeed with.
        signUp(id, new AesCipher("YOUR_AES256_KEY").aesEncode(id + "_TODAYWORK"), "GOOGLE");
        prefs.edit().putString("common_account_type", "GOOGLE").putString("common_account_id", id).apply();
    }

    @Test
    public void aLaterWidgetExpiryOnThisDeviceIsSentToTheServer() throws Exception {
        signUpSocial("google-7");
        // The device keeps the expiry as epoch millis, and the backend must report the same moment
        // as a local date-time string.
        prefs.edit().putLong("common_month_widget_expired", new DateTime(2030, 1, 2, 3, 4, 5).getMillis()).apply();
        login();
        // The expiry upload may finish after the sign-in callback, so this waits again for the
        // server to record it.
        waitFor(() -> backend.widgetPeriod("google-7") != null);
        assertEquals("2030-01-02 03:04:05", backend.widgetPeriod("google-7"));
    }

    @Test
    public void aGroupMembersLoginReachesTheGroupChatLogin() throws Exception {
        String id = "google-42";
        signUpSocial(id);
        // Marks the account as a group member on the backend before login, so the sign-in goes on
        // to the group-chat login checked below.
        backend.setGroupMember(id, true);
        login();
        assertTrue(signedIn);
        String userId = String.valueOf(RetrofitManager.INSTANCE.getUser().getId());
        // another test in this JVM may have logged a group-chat user in before: wait for this one
        waitFor(() -> ObnoVex.getCurrentUser() != null && userId.equals(ObnoVex.getCurrentUser().getUserId()));
        assertEquals(userId, ObnoVex.getCurrentUser().getUserId());
    }
}
