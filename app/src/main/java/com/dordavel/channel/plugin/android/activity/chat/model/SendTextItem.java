/*
 * Pending text row: holds the text and reports SENDING_TEXT or FAILED_TEXT from the inherited
 * failed flag, which doFail and renew switch.
 */
package com.dordavel.channel.plugin.android.activity.chat.model;

import com.dordavel.channel.plugin.android.activity.chat.type.MessageType;

public class SendTextItem extends SendItem {
  private final String text;

  public SendTextItem(String chatId, String text) {
    super(chatId);
    this.text = text;
  }

  public String getText() {
    return text;
  }

  @Override
  public MessageType getType() {
    return isFailed() ? MessageType.FAILED_TEXT : MessageType.SENDING_TEXT;
  }
}
