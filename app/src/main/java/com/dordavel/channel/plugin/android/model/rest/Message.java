/*
 * A chat message parsed from the server, plus two in-memory flags that track its support bot
 * buttons. callSupportBotActionButton records a pending click. setSupportBotModeRevoked clears
 * that click and hides the buttons. consumeSupportBotButton hides the buttons but leaves the
 * recorded index as it is.
 */
package com.dordavel.channel.plugin.android.model.rest;

import com.dordavel.channel.plugin.android.model.entity.Entity;

import java.util.List;

/**
 * One message of a chat; personType is user, manager or bot. A support bot's message carries
 * buttons: a click is pending until the server answers, and all are gone once one is consumed or
 * the support bot mode is revoked.
 */
public class Message implements Entity {
  private String id;
  private String chatId;
  private String personType;
  private String personId;
  private String requestId;
  private String plainText;
  private long createdAt;
  private List<ProfileBot> profileBot;
  /**
   * Marked transient, so Java serialization and Gson's default settings skip it; null means no
   * click is pending.
   */
  private transient Integer clickedButtonIndex;
  /**
   * Transient like clickedButtonIndex, and once it is true no method here sets it back to false.
   */
  private transient boolean supportBotButtonsGone;

  @Override
  public String getId() {
    return id;
  }

  public String getChatId() {
    return chatId;
  }

  public String getPersonType() {
    return personType;
  }

  public String getPersonId() {
    return personId;
  }

  public String getRequestId() {
    return requestId;
  }

  public String getPlainText() {
    return plainText;
  }

  public long getCreatedAt() {
    return createdAt;
  }

  public List<ProfileBot> getProfileBot() {
    return profileBot;
  }

  public Integer getClickedButtonIndex() {
    return clickedButtonIndex;
  }

  public boolean isSupportBotButtonsGone() {
    return supportBotButtonsGone;
  }

  public void callSupportBotActionButton(int index) {
    clickedButtonIndex = index;
  }

  public void setSupportBotModeRevoked() {
    clickedButtonIndex = null;
    supportBotButtonsGone = true;
  }

  public void consumeSupportBotButton(Message answer) {
    supportBotButtonsGone = true;
  }
}
