/*
 * Checks NotificationUtil's channels on a Robolectric NotificationManager. Channels are created on
 * first request, in the alarm group, with resource names. A channel that already exists is
 * returned as stored, and an unknown id throws. A missing channel reports enabled, while one set
 * to IMPORTANCE_NONE reports disabled.
 */
package com.syvirio.todaywork.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = context.getSystemService(NotificationManager.class);

    @Test
    public void alarmChannelsAreCreatedOnceInTheAlarmGroupWithTheirResourceNames() {
        NotificationChannel memo = NotificationUtil.INSTANCE.getMemoAlarmChannel(context);
        assertEquals("Memo alarm", memo.getName().toString());
        assertEquals(NotificationUtil.NOTIFICATION_CHANNEL_GROUP_ALARM_ID, memo.getGroup());
        // The memo channel is created with bubbles allowed.
        assertTrue(memo.canBubble());
        assertEquals("Alarm", manager.getNotificationChannelGroup(NotificationUtil.NOTIFICATION_CHANNEL_GROUP_ALARM_ID).getName().toString());

        // Creating the payday channel first shows that the getter keeps an existing channel: its
        // name stays "kept" and bubbles stay off.
        manager.createNotificationChannel(new NotificationChannel(NotificationUtil.NOTIFICATION_CHANNEL_PAYDAY_ID, "kept", NotificationManager.IMPORTANCE_LOW));
        assertEquals("kept", NotificationUtil.INSTANCE.getPayDayChannel(context).getName().toString());
        assertFalse(NotificationUtil.INSTANCE.getPayDayChannel(context).canBubble());
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownChannelIdIsRefused() {
        // getChannelWithId throws IllegalArgumentException for an id it does not know.
        NotificationUtil.INSTANCE.getChannelWithId(context, "no such channel");
    }

    @Test
    public void aChannelTurnedOffReportsDisabledAndAnUnknownOneEnabled() {
        // The payday channel has not been created yet, and it still reports enabled.
        assertTrue(NotificationUtil.INSTANCE.isNotificationChannelEnabled(context, NotificationUtil.NOTIFICATION_CHANNEL_PAYDAY_ID));
        NotificationChannel payday = NotificationUtil.INSTANCE.getPayDayChannel(context);
        // Re-registering the channel with IMPORTANCE_NONE makes it report disabled.
        payday.setImportance(NotificationManager.IMPORTANCE_NONE);
        manager.createNotificationChannel(payday);
        assertFalse(NotificationUtil.INSTANCE.isNotificationChannelEnabled(context, NotificationUtil.NOTIFICATION_CHANNEL_PAYDAY_ID));
    }
}
