/*
 * Exercises the ObnoVex client under Robolectric against a GroupChatServer started fresh for each
 * test on a free port, which the client reaches through the "obnovex.baseUrl" system property.
 * Tests cover token login, registering the push token, failure codes, handling push payloads and
 * the notification WebSocket. Each callback-based call is awaited through Result, which pumps the
 * main looper for up to ten seconds. Events reach the tests through a proxy listener registered
 * with listen, and each test removes it before asserting. Channel operations need a completed
 * login first.
 */
package io.obnovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.syvirio.todaywork.server.chat.GroupChatServer;

import io.obnovex.entity.channel.TPChannel;
import io.obnovex.entity.channel.TPMember;
import io.obnovex.entity.channel.TPMessage;
import io.obnovex.entity.user.TPUser;
import io.obnovex.internal.http.OkHttpUtil;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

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
        // Port 0 lets the server pick a free port; getBaseUrl then carries the port actually
        // bound.
        server = new GroupChatServer(0);
        server.start();
        // The broken-answer test overrides this property with its own socket's address.
        System.setProperty("obnovex.baseUrl", server.getBaseUrl());
        // Only this token logs user "7" in; any other token is refused with 401.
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
        // The "username" property of the current user comes from the name "Kim" given here.
        ObnoVex.loginWithToken("7", "login-token-7", "Kim", "", data, login);
        assertEquals("7", login.await().getUserId());
        assertEquals("7", ObnoVex.getCurrentUser().getUserId());
        assertEquals("Kim", ObnoVex.getCurrentUser().getProperty("username"));
        assertNotNull(OkHttpUtil.getSessionToken());

        Result<Void> register = new Result<>();
        ObnoVex.registerFCMToken("fcm-token", register);
        // The result is Void, so await is used only to wait for success or failure.
        register.await();
        assertEquals("fcm-token", server.getFcmToken("7"));
    }

    @Test
    public void aWrongLoginTokenIsRefused() {
        Result<TPUser> login = new Result<>();
        ObnoVex.loginWithToken("7", "not-the-token", "Kim", "", null, login);
        login.await();
        // A refused login ends in onFailure, so await returns null and only errorCode is checked.
        assertEquals(401, login.errorCode);
    }

    @Test
    public void anAnswerThatBreaksOffReachesTheCallbackAsAFailure() throws Exception {
        // The socket binds a free loopback port with a backlog of one, for the single login
        // request.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket client = socket.accept()) {
                    // The header promises 100 bytes, but only "{" is written before the socket
                    // closes, so reading the body breaks off.
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{".getBytes());
                } catch (Exception ignored) {
                }
            }).start();
            System.setProperty("obnovex.baseUrl", "http://127.0.0.1:" + socket.getLocalPort());
            Result<TPUser> login = new Result<>();
            ObnoVex.loginWithToken("7", "login-token-7", "Kim", "", null, login);
            login.await();
            // The broken answer is expected to reach onFailure with -1, unlike the HTTP status 401
            // of a refused login.
            assertEquals(-1, login.errorCode);
        }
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

        // The listener is added only after the send has completed, so whatever it records comes
        // from the push below.
        List<Object[]> received = listen("onMessageReceived");
        Map<String, String> push = new HashMap<>();
        // The push payload under "obnovex" is a JSON string whose relative notificationLink names
        // the sent message.
        push.put("obnovex", "{\"uid\":\"7\",\"type\":\"message\",\"notificationLink\":\"/notifications/" + messageId + "\"}");
        ObnoVex.processFirebaseCloudMessagingData(push, false);
        long end = System.currentTimeMillis() + 10000;
        // Channel callbacks are awaited by pumping the main looper; if nothing arrives within ten
        // seconds, get(0) below fails.
        while (received.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // The listener is removed by its tag so that it does not outlive this test.
        ObnoVex.removeChannelListener("test");
        assertEquals("hello", ((TPMessage) received.get(0)[1]).getText());
    }

    @Test
    public void aPushLinkToAnotherHostIsFetchedWithoutTheSession() throws Exception {
        Result<TPUser> login = new Result<>();
        ObnoVex.loginWithToken("7", "login-token-7", "Kim", "", null, login);
        login.await();
        CompletableFuture<Headers> asked = new CompletableFuture<>();
        // A second server on its own port records the request headers of the first request it gets
        // and answers 404.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            asked.complete(exchange.getRequestHeaders());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        other.start();
        try {
            Map<String, String> push = new HashMap<>();
            // The link is absolute and names "localhost", not the session server's base URL.
            push.put("obnovex", "{\"uid\":\"7\",\"type\":\"message\",\"notificationLink\":\"http://localhost:"
                    + other.getAddress().getPort() + "/notifications/1\"}");
            ObnoVex.processFirebaseCloudMessagingData(push, false);
            Headers headers = asked.get(10, TimeUnit.SECONDS);
            // Neither session header may be sent to the other host.
            assertNull(headers.getFirst("sessionToken"));
            assertNull(headers.getFirst("sessionId"));
        } finally {
            other.stop(0);
        }
    }

    @Test
    public void aMessageSentByOneMemberReachesTheOtherMembersListenerThroughTheNotificationSocket() {
        server.putUser("8", "login-token-8");
        TPChannel channel = new TPChannel(server.createChannel("c2", "Team", "7", Arrays.asList("7", "8")));
        Result<TPUser> sender = new Result<>();
        ObnoVex.loginWithToken("8", "login-token-8", "Lee", "", null, sender);
        sender.await();
        // The sender's session is kept because the next login, as "7", replaces the session held
        // by OkHttpUtil.
        String senderSessionId = OkHttpUtil.getSessionId();
        String senderSessionToken = OkHttpUtil.getSessionToken();
        Result<TPUser> receiver = new Result<>();
        ObnoVex.loginWithToken("7", "login-token-7", "Kim", "", null, receiver);
        receiver.await();
        // The server must report 7's notification socket as listening before the send; otherwise
        // the message could go out before anyone receives it.
        long end = System.currentTimeMillis() + 10000;
        while (!server.isListening("7") && System.currentTimeMillis() < end) Thread.yield();

        List<Object[]> received = listen("onMessageReceived");
        // Only the HTTP session goes back to "8", so the message is sent as 8 and reaches 7's
        // listener through 7's socket.
        OkHttpUtil.setSessionId(senderSessionId);
        OkHttpUtil.setSessionToken(senderSessionToken);
        ObnoVex.sendMessage(channel, "see you at 9", "text", null, new Result<>());
        end = System.currentTimeMillis() + 10000;
        while (received.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        ObnoVex.removeChannelListener("test");
        assertEquals("see you at 9", ((TPMessage) received.get(0)[1]).getText());
        assertEquals("8", ((TPMessage) received.get(0)[1]).getUserId());
    }

    @Test
    public void aMemberWhoLeavesIsToldToTheOthersWithTheChannelsNewMembers() {
        server.putUser("8", "login-token-8");
        server.createChannel("c3", "Team", "7", Arrays.asList("7", "8"));
        Result<TPUser> login = new Result<>();
        ObnoVex.loginWithToken("7", "login-token-7", "Kim", "", null, login);
        login.await();
        long end = System.currentTimeMillis() + 10000;
        while (!server.isListening("7") && System.currentTimeMillis() < end) Thread.yield();

        List<Object[]> left = listen("onMemberLeft");
        // The member is removed on the server side, so onMemberLeft can only arrive through the
        // notification socket.
        server.removeMember("c3", "8");
        end = System.currentTimeMillis() + 10000;
        while (left.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        ObnoVex.removeChannelListener("test");
        // The first argument is the channel and the second the members who left: here "8" left,
        // and one member remains.
        assertEquals("8", ((List<TPMember>) left.get(0)[1]).get(0).getUserId());
        assertEquals(1, ((TPChannel) left.get(0)[0]).getMembers().size());
    }

    @Test
    public void aNotificationSocketWhoseFirstFrameHasAWrongSessionTokenIsClosed() throws Exception {
        Result<TPUser> login = new Result<>();
        ObnoVex.loginWithToken("7", "login-token-7", "Kim", "", null, login);
        login.await();
        // The socket's first frame carries authentication as JSON; the session id is correct but
        // the token is not.
        JsonObject auth = new JsonObject();
        auth.addProperty("sessionId", OkHttpUtil.getSessionId());
        auth.addProperty("sessionToken", "not-the-token");
        CompletableFuture<Integer> closeCode = new CompletableFuture<>();
        OkHttpUtil.ws("/users/ws/notifications", new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                webSocket.send(auth.toString());
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // The server's close code is recorded, then the close handshake is answered.
                closeCode.complete(code);
                webSocket.close(code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // A failure completes the future exceptionally, so get throws at once instead of
                // waiting out the timeout.
                closeCode.completeExceptionally(t);
            }
        });
        // 1008 is the WebSocket close code for a policy violation.
        assertEquals(1008, (int) closeCode.get(10, TimeUnit.SECONDS));
    }

    /** A channel listener under the tag "test" that keeps the arguments of each call to method. */
    private List<Object[]> listen(String method) {
        List<Object[]> calls = new ArrayList<>();
        // The proxy stands in for every ChannelListener method, but it records arguments only for
        // calls to the named method.
        ObnoVex.addChannelListener("test", (ObnoVex.ChannelListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ObnoVex.ChannelListener.class}, (proxy, called, args) -> {
                    if (called.getName().equals(method)) calls.add(args);
                    return null;
                }));
        return calls;
    }

    /** Waits on the main looper for the callback, as the app's screens would get it. */
    static class Result<T> implements ObnoVex.CallbackListener<T> {
        /**
         * value and done are written by the callback and read in await's loop; errorCode is a
         * plain field but is written before the volatile done, so it is visible once done is seen.
         */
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
            // Idling the main looper runs callbacks posted to it, and yielding gives network
            // threads time to progress.
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.yield();
            }
            // Without a callback within ten seconds, the test fails with "no callback".
            assertTrue("no callback", done);
            return value.get();
        }
    }
}
