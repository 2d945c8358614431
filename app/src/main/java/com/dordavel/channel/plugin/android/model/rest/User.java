/*
 * The booted user's state: badge counts, main chat, language, unsubscribe flags and a free-form
 * profile map. Only the profile can change locally, through setProfileValue; every other field is
 * read-only after parsing.
 */
package com.dordavel.channel.plugin.android.model.rest;

import java.util.Map;

/**
 * The plugin's user as the server returns it: the profile by key, and whether the mobile number
 * and the email have been confirmed; unread counts the messages of all its chats not yet read.
 */
public class User {
  private String id;
  private String memberId;
  private int unread;
  private int alert;
  private String language;
  private String mainChatId;
  private boolean unsubscribeTexting;
  private boolean unsubscribeEmail;
  private Map<String, Object> profile;
  private boolean mobileNumberQualified;
  private boolean emailQualified;

  public String getId() {
    return id;
  }

  public int getUnread() {
    return unread;
  }

  public int getAlert() {
    return alert;
  }

  public String getMainChatId() {
    return mainChatId;
  }

  public String getLanguage() {
    return language;
  }

  public boolean isUnsubscribeTexting() {
    return unsubscribeTexting;
  }

  public boolean isUnsubscribeEmail() {
    return unsubscribeEmail;
  }

  public Object getProfileValue(String key) {
    // A missing map and a missing key both give null, so the two cases look the same to a caller.
    return profile == null ? null : profile.get(key);
  }

  public void setProfileValue(String key, Object value) {
    // The map is created on the first write, so a user parsed without a profile can still take
    // values; writing the same key again replaces the earlier value.
    if (profile == null) profile = new java.util.HashMap<>();
    profile.put(key, value);
  }

  public boolean isMobileNumberQualified() {
    return mobileNumberQualified;
  }

  public boolean isEmailQualified() {
    return emailQualified;
  }
}
