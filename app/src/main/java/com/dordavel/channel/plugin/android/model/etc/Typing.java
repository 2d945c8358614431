/*
 * Carries one typing event for a chat; no field is reassigned after construction, so instances
 * never change.
 */
package com.dordavel.channel.plugin.android.model.etc;

/**
 * Someone of a chat starts or stops writing (action start|stop; personType manager|bot|user).
 */
public class Typing {
  private String chatId;
  private String personType;
  private String personId;
  private String action;

  public Typing(String chatId, String personType, String personId, String action) {
    this.chatId = chatId;
    this.personType = personType;
    this.personId = personId;
    this.action = action;
  }

  /** The stop of this typing. */
  public Typing toStop() {
    // Returns a new object instead of changing this one, copying the chat and person so the stop
    // matches the same typist; the original keeps its own action.
    return new Typing(chatId, personType, personId, "stop");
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

  public String getAction() {
    return action;
  }
}
