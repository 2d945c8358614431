/*
 * A plugin as the server sends it, known only by its id.
 */
package com.dordavel.channel.plugin.android.model.rest;

import com.dordavel.channel.plugin.android.model.entity.Entity;

public class Plugin implements Entity {
  private String id;

  @Override
  public String getId() {
    return id;
  }
}
