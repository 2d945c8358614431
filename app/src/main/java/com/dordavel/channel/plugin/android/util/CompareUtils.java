/*
 * Compares with null in mind; a non-null first value decides through its own equals.
 */
package com.dordavel.channel.plugin.android.util;

public class CompareUtils {
  /** Equal values, two nulls included. */
  public static boolean isSame(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }
}
