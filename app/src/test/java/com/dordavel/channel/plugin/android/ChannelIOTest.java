/*
 * Boots the plugin against a local PluginServer and checks the status and user passed to the boot
 * callback. Each test starts the server on a free port and points the plugin at it through the
 * channelio.baseUrl system property. Teardown clears that property before stopping the server. The
 * boot helper sends a fixed member, profile and button option, then waits for the callback.
 */
package com.dordavel.channel.plugin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.open.config.BootConfig;
import com.dordavel.channel.plugin.android.open.enumerate.BootStatus;
import com.dordavel.channel.plugin.android.open.enumerate.ChannelButtonPosition;
import com.dordavel.channel.plugin.android.open.model.Profile;
import com.dordavel.channel.plugin.android.open.option.ChannelButtonOption;
import com.syvirio.todaywork.server.plugin.PluginServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelIOTest {
    private PluginServer server;
    private BootStatus status;
    private User user;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take a free port. The key given here is the one it accepts, which
        // the denied-key test depends on.
        server = new PluginServer(0, "YOUR_CHANNEL_IO_PLUGIN_KEY");
        server.start();
        System.setProperty("channelio.baseUrl", server.getBaseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("channelio.baseUrl");
        server.stop();
    }

    @Test
    public void bootReturnsSuccessAndTheUserWithTheProfileSent() {
        boot("YOUR_CHANNEL_IO_PLUGIN_KEY");
        assertEquals(BootStatus.SUCCESS, status);
        assertEquals("Kim", user.getProfileValue("name"));
        assertEquals(false, user.getProfileValue("isPremium"));
    }

    @Test
    public void aKeyTheServerDoesNotKnowIsDenied() {
        boot("another key");
        assertEquals(BootStatus.ACCESS_DENIED, status);
        assertNull(user);
    }

    @Test
    public void anAnswerThatBreaksOffIsANetworkTimeout() throws Exception {
        // Port 0 on loopback with a backlog of one. The header promises 100 bytes but only one is
        // written before try-with-resources closes the client, so the read breaks off.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket client = socket.accept()) {
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{".getBytes());
                } catch (Exception ignored) {
                }
            }).start();
            // Replaces the property set in @Before, so the boot reaches this socket instead of the
            // plugin server.
            System.setProperty("channelio.baseUrl", "http://127.0.0.1:" + socket.getLocalPort());
            boot("YOUR_CHANNEL_IO_PLUGIN_KEY");
            assertEquals(BootStatus.NETWORK_TIMEOUT, status);
        }
    }

    private void boot(String key) {
        ChannelIO.boot(BootConfig.create(key).setMemberId("7")
                        .setProfile(Profile.create().setName("Kim").setProperty("isPremium", false))
                        .setChannelButtonOption(new ChannelButtonOption(ChannelButtonPosition.RIGHT, 16f, 80f)),
                (status, user) -> {
                    this.status = status;
                    this.user = user;
                });
        // Robolectric runs main-looper callbacks only when the looper is idled. This loop drains
        // it until status is set or ten seconds pass.
        long end = System.currentTimeMillis() + 10000;
        while (status == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no callback", status != null);
    }
}
