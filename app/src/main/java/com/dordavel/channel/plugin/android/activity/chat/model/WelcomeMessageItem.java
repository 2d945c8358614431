/*
 * Greeting row made before the chat exists: the profile to show as sender and the text, both kept
 * as given, with the creation time stamped when the item is built.
 */
package com.dordavel.channel.plugin.android.activity.chat.model;

import com.dordavel.channel.plugin.android.activity.chat.type.MessageType;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;

/**
 * The channel's greeting on a new chat, from who speaks for it.
 */
public class WelcomeMessageItem extends InitMessageItem {
  private final ProfileEntity profile;
  private final String text;

  public WelcomeMessageItem(ProfileEntity profile, String text) {
    this.profile = profile;
    this.text = text;
  }

  public ProfileEntity getProfile() {
    return profile;
  }

  public String getText() {
    return text;
  }

  @Override
  public MessageType getType() {
    return MessageType.WELCOME;
  }
}
