package com.dordavel.channel.plugin.android.open.model;

/**
 * An in-app popup passed to ChannelPluginListener.onPopupDataReceived. Its contents come with the
 * popup views; no caller reads any yet.
 */
public class PopupData {
}
