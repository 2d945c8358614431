/*
 * Three field-less constants; NONE names no slide, the other two a slide direction.
 */
package com.dordavel.channel.plugin.android.enumerate;

public enum Transition {
  NONE,
  SLIDE_FROM_RIGHT,
  SLIDE_FROM_BOTTOM
}
