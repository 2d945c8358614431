/*
 * Three field-less constants; their ordinals run NONE 0, NORMAL 1, CLOSED 2.
 */
package com.dordavel.channel.plugin.android.enumerate;

/**
 * What the chat screen's input allows: nothing, writing, or nothing more because the chat is closed.
 */
public enum ChatInteractionState {
  NONE,
  NORMAL,
  CLOSED
}
