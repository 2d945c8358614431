/*
 * Builder for boot settings. create fixes the plugin key, which cannot change afterwards. Each
 * setter stores one value and returns the same object, so calls chain, and setting a value twice
 * keeps the last one. Member id, profile and button option stay null until they are set.
 */
package com.dordavel.channel.plugin.android.open.config;

import com.dordavel.channel.plugin.android.open.model.Profile;
import com.dordavel.channel.plugin.android.open.option.ChannelButtonOption;

/**
 * What ChannelIO.boot sends: the plugin key, the app's member id for the user, the profile, and
 * where the chat button goes.
 */
public class BootConfig {
  private final String pluginKey;
  private String memberId;
  private Profile profile;
  private ChannelButtonOption channelButtonOption;

  /**
   * Private, so instances come only from create.
   */
  private BootConfig(String pluginKey) {
    this.pluginKey = pluginKey;
  }

  public static BootConfig create(String pluginKey) {
    return new BootConfig(pluginKey);
  }

  public BootConfig setMemberId(String memberId) {
    this.memberId = memberId;
    return this;
  }

  public BootConfig setProfile(Profile profile) {
    this.profile = profile;
    return this;
  }

  public BootConfig setChannelButtonOption(ChannelButtonOption channelButtonOption) {
    this.channelButtonOption = channelButtonOption;
    return this;
  }

  public String getPluginKey() {
    return pluginKey;
  }

  public String getMemberId() {
    return memberId;
  }

  public Profile getProfile() {
    return profile;
  }

  public ChannelButtonOption getChannelButtonOption() {
    return channelButtonOption;
  }
}
