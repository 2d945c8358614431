/*
 * Keeps the chat reply and the first page of its messages side by side, so one value carries both;
 * the two fields are final and are set only by the constructor.
 */
package com.dordavel.channel.plugin.android.model.bundle;

import com.dordavel.channel.plugin.android.model.repo.MessagesRepo;
import com.dordavel.channel.plugin.android.model.repo.UserChatRepo;

/**
 * What a chat screen loads first: the chat with the user's session, and its newest messages.
 */
public class ChatBundle {
  private final UserChatRepo userChatRepo;
  private final MessagesRepo messagesRepo;

  public ChatBundle(UserChatRepo userChatRepo, MessagesRepo messagesRepo) {
    this.userChatRepo = userChatRepo;
    this.messagesRepo = messagesRepo;
  }

  public UserChatRepo getUserChatRepo() {
    return userChatRepo;
  }

  public MessagesRepo getMessagesRepo() {
    return messagesRepo;
  }
}
