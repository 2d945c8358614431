/*
 * Reply wrapper for sendMessage, deleteMessage and updateProfileBot, each of which returns one
 * message.
 */
package com.dordavel.channel.plugin.android.model.repo;

import com.dordavel.channel.plugin.android.model.rest.Message;

/**
 * A reply that carries one message.
 */
public class MessageRepo {
  private Message message;

  public Message getMessage() {
    return message;
  }
}
