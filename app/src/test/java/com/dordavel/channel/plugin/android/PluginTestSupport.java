package com.dordavel.channel.plugin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dordavel.channel.plugin.android.activity.base.navigation.GlobalNavigation;
import com.dordavel.channel.plugin.android.activity.common.chat.ChatContentType;
import com.dordavel.channel.plugin.android.enumerate.Transition;
import com.dordavel.channel.plugin.android.open.config.BootConfig;
import com.dordavel.channel.plugin.android.open.enumerate.BootStatus;
import com.syvirio.todaywork.server.plugin.PluginServer;

import io.channel.plugin.android.feature.lounge.LoungeActivityDelegate;
import io.channel.plugin.android.feature.lounge.screens.LoungeScreenType;
import io.channel.plugin.android.feature.lounge.screens.chats.ChatsScreenView;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * A local plugin server for a test, boot against it, and waiting for the main thread.
 */
public class PluginTestSupport {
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
        BootStatus[] status = new BootStatus[1];
        ChannelIO.boot(BootConfig.create(KEY).setMemberId(memberId), (bootStatus, user) -> status[0] = bootStatus);
        waitFor(() -> status[0] != null);
        assertEquals(BootStatus.SUCCESS, status[0]);
    }

    /** The lounge's chats tab in an activity of its own. */
    public static View openChatsTab() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatsScreenView view = new ChatsScreenView(activity, new LoungeActivityDelegate() {
            public String getPage() { return null; }
            public void onCloseButtonClick() { }
            public void startChat(ChatContentType type, String chatId, Transition transition) { }
            public void startNewChat(Transition transition) { }
            public void switchTab(LoungeScreenType screenType) { }
            public void onGlobalNavigationButtonClick(GlobalNavigation.Button button) { }
        });
        activity.setContentView(view);
        return view;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                Thread.sleep(5);
            }
            assertTrue("timed out", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
