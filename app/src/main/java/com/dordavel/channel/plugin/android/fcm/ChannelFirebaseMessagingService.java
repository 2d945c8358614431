/*
 * Connects Firebase Cloud Messaging to ChannelIO. Channel push payloads are handed to ChannelIO,
 * and each refreshed registration token is passed on through initPushToken.
 */
package com.dordavel.channel.plugin.android.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dordavel.channel.plugin.android.ChannelIO;

import java.util.Map;

public class ChannelFirebaseMessagingService extends FirebaseMessagingService {

	@Override
	public void onMessageReceived(RemoteMessage message) {
		// Only push notifications sent by Channel are handled here.
		Map<String, String> data = message.getData();
		if (ChannelIO.isChannelPushNotification(data)) {
			ChannelIO.receivePushNotification(getApplication(), data);
		}
	}

	@Override
	public void onNewToken(String token) {
		// Called whenever Firebase issues a new registration token; forwarding it lets ChannelIO
		// address pushes to this device.
		ChannelIO.initPushToken(token);
	}
}
