/*
 * Reply of ChannelApi.getMessengerConnect, holding one uri string.
 */
package com.dordavel.channel.plugin.android.model.rest;

/**
 * Where to open a chat with the channel in another messenger.
 */
public class AppMessengerUri {
  private String uri;

  public String getUri() {
    return uri;
  }
}
