/*
 * A chat as the server sends it, read-only, with an assignee manager id, a front message id, and
 * created and updated times stored as longs.
 */
package com.dordavel.channel.plugin.android.model.rest;

import com.dordavel.channel.plugin.android.model.entity.Entity;

/**
 * One support chat of the user. state: opened or closed; the assignee is a manager, if any.
 */
public class UserChat implements Entity {
  /**
   * Compare getState against this value to detect a closed chat; no other state constant is
   * defined here.
   */
  public static final String STATE_CLOSED = "closed";

  private String id;
  private String channelId;
  private String state;
  private String assigneeId;
  private String frontMessageId;
  private Long version;
  private long createdAt;
  private long updatedAt;

  @Override
  public String getId() {
    return id;
  }

  public String getChannelId() {
    return channelId;
  }

  public String getState() {
    return state;
  }

  public String getAssigneeId() {
    return assigneeId;
  }

  public String getFrontMessageId() {
    return frontMessageId;
  }

  public Long getVersion() {
    return version;
  }

  public long getCreatedAt() {
    return createdAt;
  }

  public long getUpdatedAt() {
    return updatedAt;
  }
}
