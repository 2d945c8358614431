/*
 * Holds one button placement fixed at construction; the getters only return the constructor's
 * values, so changing the placement means building a new option.
 */
package com.dordavel.channel.plugin.android.open.option;

import com.dordavel.channel.plugin.android.open.enumerate.ChannelButtonPosition;

/**
 * Where the floating chat button sits: the side, and its margins from that side and from the
 * bottom, in dp.
 */
public class ChannelButtonOption {
  private final ChannelButtonPosition position;
  private final float xMargin;
  private final float yMargin;

  /**
   * The margins are not checked, so zero or negative values are kept as given.
   */
  public ChannelButtonOption(ChannelButtonPosition position, float xMargin, float yMargin) {
    this.position = position;
    this.xMargin = xMargin;
    this.yMargin = yMargin;
  }

  public ChannelButtonPosition getPosition() {
    return position;
  }

  public float getXMargin() {
    return xMargin;
  }

  public float getYMargin() {
    return yMargin;
  }
}
