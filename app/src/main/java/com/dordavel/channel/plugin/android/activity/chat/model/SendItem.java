/*
 * Shared state of rows the user sends: each gets a random request id and a timestamp on creation;
 * doFail marks it failed and renew starts a fresh attempt with a new id.
 */
package com.dordavel.channel.plugin.android.activity.chat.model;

import java.util.UUID;

/**
 * Something the user sends, shown at once; it keeps its request id until it is renewed for a
 * retry, and is failed when the server refused it.
 */
public abstract class SendItem implements MessageItem {
  private String chatId;
  private String requestId;
  private long createdAt;
  private boolean failed;

  protected SendItem(String chatId) {
    this.chatId = chatId;
    // The constructor reuses renew, so a new item and a retried one start from the same state.
    renew();
  }

  public String getChatId() {
    return chatId;
  }

  /**
   * Only chatId can be changed from outside; the other fields change through doFail and renew
   * alone.
   */
  public void setChatId(String chatId) {
    this.chatId = chatId;
  }

  public String getRequestId() {
    return requestId;
  }

  @Override
  public long getCreatedAt() {
    return createdAt;
  }

  public boolean isFailed() {
    return failed;
  }

  public void doFail() {
    failed = true;
  }

  public void renew() {
    requestId = UUID.randomUUID().toString();
    createdAt = System.currentTimeMillis();
    failed = false;
  }
}
