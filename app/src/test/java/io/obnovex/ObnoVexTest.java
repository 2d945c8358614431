package io.obnovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.syvirio.todaywork.server.chat.GroupChatServer;

import io.obnovex.entity.channel.TPChannel;
import io.obnovex.entity.channel.TPMessage;
import io.obnovex.entity.user.TPUser;
import io.obnovex.internal.http.OkHttpUtil;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

    @Test
    public void aMessagePushFetchesItsLinkAndReachesTheChannelListeners() {
        Result<TPUser> login = new Result<>();
        ObnoVex.loginWithToken("7", "login-token-7", "Kim", "", null, login);
        login.await();
        TPChannel channel = new TPChannel(server.createChannel("c1", "Team", "7", Collections.singletonList("7")));
        Result<TPMessage> sent = new Result<>();
        ObnoVex.sendMessage(channel, "hello", "text", null, sent);
        String messageId = sent.await().getMessageId();

        List<TPMessage> received = new ArrayList<>();
        ObnoVex.addChannelListener("test", (ObnoVex.ChannelListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ObnoVex.ChannelListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onMessageReceived")) received.add((TPMessage) args[1]);
                    return null;
                }));
        Map<String, String> push = new HashMap<>();
        push.put("obnovex", "{\"uid\":\"7\",\"type\":\"message\",\"notificationLink\":\"/notifications/" + messageId + "\"}");
        ObnoVex.processFirebaseCloudMessagingData(push, false);
        long end = System.currentTimeMillis() + 10000;
        while (received.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        ObnoVex.removeChannelListener("test");
        assertEquals("hello", received.get(0).getText());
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
