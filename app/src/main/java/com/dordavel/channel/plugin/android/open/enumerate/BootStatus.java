/*
 * Passed to BootCallback.onComplete to tell the app how boot ended.
 */
package com.dordavel.channel.plugin.android.open.enumerate;

/**
 * Outcome of ChannelIO.boot: SUCCESS, a plugin key the server refused, no answer from the server,
 * or any other refusal.
 */
public enum BootStatus {
  SUCCESS,
  ACCESS_DENIED,
  NETWORK_TIMEOUT,
  UNKNOWN_ERROR
}
