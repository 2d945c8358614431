/*
 * Support bot row made before the chat exists, keyed by bot id and revision id, recording which
 * action button was clicked and whether bot mode was revoked.
 */
package com.dordavel.channel.plugin.android.activity.chat.model;

import com.dordavel.channel.plugin.android.activity.chat.type.MessageType;

/**
 * A support bot's first message with its buttons, before the chat exists; a click is shown as
 * pending until the chat is made, and the buttons go away when that fails.
 */
public class SupportBotMessageItem extends InitMessageItem {
  private final String id;
  private final String revisionId;
  /**
   * Null means no button is clicked; an index is held as given, without a range check.
   */
  private Integer clickedIndex;
  private boolean revoked;

  public SupportBotMessageItem(String id, String revisionId) {
    this.id = id;
    this.revisionId = revisionId;
  }

  public String getId() {
    return id;
  }

  public String getRevisionId() {
    return revisionId;
  }

  public void callSupportBotActionButton(int index) {
    clickedIndex = index;
  }

  public void setSupportBotModeRevoked() {
    revoked = true;
    // Revoking also drops any click, so a pending click never outlives a revoke.
    clickedIndex = null;
  }

  @Override
  public MessageType getType() {
    return MessageType.SUPPORT_BOT;
  }
}
