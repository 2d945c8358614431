/*
 * An implementing class must provide every method, since none has a default body. onBadgeChanged
 * comes in two overloads: one with the unread count alone and one that adds the alert count.
 */
package com.dordavel.channel.plugin.android.open.listener;

import com.dordavel.channel.plugin.android.open.model.PopupData;

import java.util.Map;

/**
 * Events the plugin reports to the app, set with ChannelIO.setListener. The two boolean methods
 * return true when the app handled the event itself.
 */
public interface ChannelPluginListener {
  void onBadgeChanged(int unread);

  void onBadgeChanged(int unreadCount, int alertCount);

  void onChatCreated(String chatId);

  void onFollowUpChanged(Map<String, String> data);

  void onShowMessenger();

  void onHideMessenger();

  void onPopupDataReceived(PopupData popupData);

  boolean onPushNotificationClicked(String chatId);

  boolean onUrlClicked(String url);
}
