/*
 * Recognises the plugin's pushes by their data, shows each one as a high-importance notification,
 * and remembers its chat id in private shared preferences. isPluginPush is the check a caller
 * makes before receive. receive writes the stored chat id, getStoredChatId reads it and clear
 * removes it, so only the latest push's chat is kept.
 */
package com.dordavel.channel.plugin.android.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dordavel.channel.plugin.android.R;

import java.util.Map;

/**
 * The plugin's pushes. The plugin server's push data carries provider=channel.io, the chat id,
 * the sender's name and the message. A received push is shown as a notification that opens the
 * app, and its chat is kept until the app opens it (ChannelIO.openStoredPushNotification).
 */
public class PushStore {
  public static final String KEY_PROVIDER = "provider";
  public static final String PROVIDER = "channel.io";
  public static final String KEY_CHAT_ID = "chatId";
  public static final String KEY_SENDER = "senderName";
  public static final String KEY_MESSAGE = "message";

  private static final String PREFERENCES = "ch_plugin_push";
  private static final String NOTIFICATION_CHANNEL = "ch_plugin_push";

  /**
   * Gives false for a null map, a different provider or a missing chat id; receive depends on the
   * chat id, because it reads the id's hash code.
   */
  public static boolean isPluginPush(Map<String, String> data) {
    return data != null && PROVIDER.equals(data.get(KEY_PROVIDER)) && data.get(KEY_CHAT_ID) != null;
  }

  public static void receive(Context context, Map<String, String> data) {
    String chatId = data.get(KEY_CHAT_ID);
    // The chat id is stored before the notification is built, and each push overwrites the
    // previous one, so the second of two pushes replaces the first's chat.
    preferences(context).edit().putString(KEY_CHAT_ID, chatId).apply();

    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Notification channels exist only from Android O on; creating one again with the same id adds
    // no second channel, so this runs on every push.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
          context.getString(R.string.ch_push_channel_name), NotificationManager.IMPORTANCE_HIGH));
    }
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // The chat id's hash is both the request code and the notification id, so a later push for the
    // same chat replaces its notification and, through FLAG_UPDATE_CURRENT, its pending intent;
    // with no launch intent the notification opens nothing.
    PendingIntent open = launch == null ? null : PendingIntent.getActivity(context, chatId.hashCode(), launch,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    manager.notify(chatId.hashCode(), new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
        .setSmallIcon(R.drawable.ch_icon_chat_progress_selector)
        .setContentTitle(data.get(KEY_SENDER))
        .setContentText(data.get(KEY_MESSAGE))
        .setContentIntent(open)
        .setAutoCancel(true)
        .build());
  }

  /** The chat of the last push not opened yet, null when there is none. */
  public static String getStoredChatId(Context context) {
    return preferences(context).getString(KEY_CHAT_ID, null);
  }

  public static void clear(Context context) {
    preferences(context).edit().remove(KEY_CHAT_ID).apply();
  }

  private static SharedPreferences preferences(Context context) {
    return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
  }
}
