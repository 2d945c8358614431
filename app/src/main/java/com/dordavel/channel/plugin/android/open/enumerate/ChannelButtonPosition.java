/*
 * The two horizontal sides a channel button position can name.
 */
package com.dordavel.channel.plugin.android.open.enumerate;

public enum ChannelButtonPosition {
  LEFT,
  RIGHT
}
