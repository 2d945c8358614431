package io.obnovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.syvirio.todaywork.server.chat.GroupChatServer;

import io.obnovex.entity.user.TPUser;
import io.obnovex.internal.http.OkHttpUtil;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObnoVexTest {
    private GroupChatServer server;

    @Before
    public void startServer() throws Exception {
        server = new GroupChatServer(0);
        server.start();
        System.setProperty("obnovex.baseUrl", server.getBaseUrl());
        server.putUser("7", "login-token-7");
    }

    @After
    public void stopServer() {
        System.clearProperty("obnovex.baseUrl");
        server.stop();
    }

    @Test
    public void loginWithTokenKeepsTheSessionAndTheUserAndRegistersThePushToken() {
        JsonObject data = new JsonObject();
        data.addProperty("company", "Blue");
        Result<TPUser> login = new Result<>();
        ObnoVex.loginWithToken("7", "login-token-7", "Kim", "", data, login);
        assertEquals("7", login.await().getUserId());
        assertEquals("7", ObnoVex.getCurrentUser().getUserId());
        assertEquals("Kim", ObnoVex.getCurrentUser().getProperty("username"));
        assertNotNull(OkHttpUtil.getSessionToken());

        Result<Void> register = new Result<>();
        ObnoVex.registerFCMToken("fcm-token", register);
        register.await();
        assertEquals("fcm-token", server.getFcmToken("7"));
    }

    @Test
    public void aWrongLoginTokenIsRefused() {
        Result<TPUser> login = new Result<>();
        ObnoVex.loginWithToken("7", "not-the-token", "Kim", "", null, login);
        login.await();
        assertEquals(401, login.errorCode);
    }

    /** Waits on the main looper for the callback, as the app's screens would get it. */
    static class Result<T> implements ObnoVex.CallbackListener<T> {
        final AtomicReference<T> value = new AtomicReference<>();
        volatile boolean done;
        int errorCode;

        @Override
        public void onSuccess(T result) {
            value.set(result);
            done = true;
        }

        @Override
        public void onFailure(int errorCode, Exception e) {
            this.errorCode = errorCode;
            done = true;
        }

        T await() {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.yield();
            }
            assertTrue("no callback", done);
            return value.get();
        }
    }
}
