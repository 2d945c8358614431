/*
 * A manager as the server sends it; like Bot it implements Entity and ProfileEntity, and it adds
 * the displayAsChannel flag.
 */
package com.dordavel.channel.plugin.android.model.rest;

import com.dordavel.channel.plugin.android.model.entity.Entity;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;

public class Manager implements Entity, ProfileEntity {
  private String id;
  private String name;
  private String avatarUrl;
  private Boolean displayAsChannel;

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getAvatarUrl() {
    return avatarUrl;
  }

  /** The manager is shown as the channel (its name and avatar); a missing flag reads as false. */
  public boolean getDisplayAsChannel() {
    // displayAsChannel is a boxed Boolean, so it is checked for null before unboxing to avoid a
    // NullPointerException.
    return displayAsChannel != null && displayAsChannel;
  }
}
