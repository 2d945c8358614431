/*
 * Lets model classes be handled alike by their server id alone.
 */
package com.dordavel.channel.plugin.android.model.entity;

/**
 * A server object with an id.
 */
public interface Entity {
  String getId();
}
