/*
 * Two plain constants with no fields or behaviour attached.
 */
package com.dordavel.channel.plugin.android.enumerate;

public enum ActionType {
  SHUTDOWN,
  SOCKET_DISCONNECTED
}
