package com.dordavel.channel.plugin.android.model.rest;

import java.util.Map;

/**
 * The plugin's user as the server returns it: the profile by key, and whether the mobile number
 * and the email have been confirmed.
 */
public class User {
  private Map<String, Object> profile;
  private boolean mobileNumberQualified;
  private boolean emailQualified;

  public Object getProfileValue(String key) {
    return profile == null ? null : profile.get(key);
  }

  public boolean isMobileNumberQualified() {
    return mobileNumberQualified;
  }

  public boolean isEmailQualified() {
    return emailQualified;
  }
}
