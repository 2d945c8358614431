/*
 * Follows a plugin push with no server and no boot. A data map marked with the plugin's provider
 * is recognised as a plugin push, shows one notification and is stored. An activity started later
 * finds the stored push and opens ChatActivity on the push's chat id. Opening it uses up the
 * stored push.
 */
package com.dordavel.channel.plugin.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dordavel.channel.plugin.android.ChannelIO;
import com.dordavel.channel.plugin.android.activity.chat.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PluginPushTest {
    @Test
    public void aPluginPushIsShownAndItsChatOpensOnceTheAppStarts() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> data = new HashMap<>();
        data.put("provider", "channel.io");
        data.put("chatId", "chat-1");
        data.put("senderName", "Manager");
        data.put("message", "Your pay slip is ready");

        assertTrue(ChannelIO.isChannelPushNotification(data));
        ChannelIO.receivePushNotification(app, data);
        // One push posts exactly one notification.
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ChannelIO.hasStoredPushNotification(host));
        ChannelIO.openStoredPushNotification(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("chat-1", opened.getStringExtra(ChatActivity.EXTRA_CHAT_ID));
        // Opening the push removes it from storage, so the check now finds none.
        assertFalse(ChannelIO.hasStoredPushNotification(host));
    }
}
