/*
 * Pending upload row for one picked file: it keeps the file's uri, name and size, and derives its
 * row type from the send state inherited from SendItem.
 */
package com.dordavel.channel.plugin.android.activity.chat.model;

import android.net.Uri;

import com.dordavel.channel.plugin.android.activity.chat.type.MessageType;

/**
 * A picked file to send; index is its place among the files picked together.
 */
public class SendFileItem extends SendItem {
  private final int index;
  private final Uri uri;
  private final String name;
  private final long size;

  public SendFileItem(String chatId, int index, Uri uri, String name, long size) {
    super(chatId);
    this.index = index;
    this.uri = uri;
    this.name = name;
    this.size = size;
  }

  public int getIndex() {
    return index;
  }

  public Uri getUri() {
    return uri;
  }

  public String getName() {
    return name;
  }

  public long getSize() {
    return size;
  }

  @Override
  public MessageType getType() {
    // The type follows the failed flag, so doFail turns the row into FAILED_FILE and renew turns
    // it back into SENDING_FILE without making a new item.
    return isFailed() ? MessageType.FAILED_FILE : MessageType.SENDING_FILE;
  }
}
