/*
 * Two field-less constants; DISCONNECTED is declared first, so its ordinal is 0.
 */
package com.dordavel.channel.plugin.android.enumerate;

/**
 * READY: the plugin's events reach the stores (after boot), DISCONNECTED: they don't.
 */
public enum SocketStatus {
  DISCONNECTED,
  READY
}
