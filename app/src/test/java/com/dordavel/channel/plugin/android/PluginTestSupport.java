/*
 * Shared steps for the plugin tests. startServer and stopServer bracket a test and point the
 * channelio.baseUrl property at its server. boot signs a member in and requires success, and
 * openChatsTab shows the lounge's chats tab. waitFor is the polling wait they all use, so each
 * asynchronous step is awaited on the main looper before the next one starts.
 */
package com.dordavel.channel.plugin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dordavel.channel.plugin.android.open.config.BootConfig;
import com.dordavel.channel.plugin.android.open.enumerate.BootStatus;
import com.syvirio.todaywork.server.plugin.PluginServer;

import io.channel.plugin.android.feature.lounge.LoungeActivity;
import io.channel.plugin.android.feature.lounge.screens.LoungeScreenType;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * A local plugin server for a test, boot against it, and waiting for the main thread.
 */
public class PluginTestSupport {
    /**
     * The same key the server is started with; ChannelIOTest shows that a different key is denied.
     */
    public static final String KEY = "YOUR_CHANNEL_IO_PLUGIN_KEY";

    public static PluginServer startServer() throws Exception {
        PluginServer server = new PluginServer(0, KEY);
        server.start();
        System.setProperty("channelio.baseUrl", server.getBaseUrl());
        return server;
    }

    public static void stopServer(PluginServer server) {
        System.clearProperty("channelio.baseUrl");
        server.stop();
    }

    public static void boot(String memberId) {
        // A one-element array, because the lambda may only capture an effectively final local but
        // may still write into the array's element.
        BootStatus[] status = new BootStatus[1];
        ChannelIO.boot(BootConfig.create(KEY).setMemberId(memberId), (bootStatus, user) -> status[0] = bootStatus);
        waitFor(() -> status[0] != null);
        // Once this returns, callers can rely on a booted plugin.
        assertEquals(BootStatus.SUCCESS, status[0]);
    }

    /**
     * Opens the lounge through ChannelIO.showMessenger from an activity of the app, switches to
     * its chats tab and returns the tab.
     */
    public static View openChatsTab() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelIO.showMessenger(host);
        // Under Robolectric, showMessenger only records the intent it starts, so the lounge is
        // built from that intent on the next line.
        Intent intent = shadowOf(host).getNextStartedActivity();
        LoungeActivity lounge = Robolectric.buildActivity(LoungeActivity.class, intent).setup().get();
        lounge.switchTab(LoungeScreenType.Chats);
        // Waits for the chats recycler to exist before its loader is looked up below.
        waitFor(() -> lounge.findViewById(R.id.ch_recyclerChats) != null);
        // The recycler sits inside the chats loader; the loader's parent is the screen's root.
        return (View) lounge.findViewById(R.id.ch_loaderChats).getParent();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            // Each round advances the paused main looper's clock by 20 ms, so delayed posts run
            // too, then sleeps 5 ms so other threads can progress.
            while (!condition.call() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                Thread.sleep(5);
            }
            // The condition is checked once more after the loop, so a timeout fails with "timed
            // out".
            assertTrue("timed out", condition.call());
        } catch (Exception e) {
            // Checked exceptions thrown by the condition become test failures. The AssertionError
            // above is an Error, not an Exception, so it passes through unwrapped.
            throw new AssertionError(e);
        }
    }
}
