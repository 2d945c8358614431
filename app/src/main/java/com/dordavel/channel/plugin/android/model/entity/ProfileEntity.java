/*
 * Implemented by Bot and Manager, so either can be shown the same way.
 */
package com.dordavel.channel.plugin.android.model.entity;

/**
 * Whoever speaks in a chat (channel, manager, bot): a name and an avatar.
 */
public interface ProfileEntity {
  String getName();

  String getAvatarUrl();
}
