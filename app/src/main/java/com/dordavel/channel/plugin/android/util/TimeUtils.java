/*
 * Reads the wall clock in epoch milliseconds and renders such a time with the default locale's
 * date-time formatter.
 */
package com.dordavel.channel.plugin.android.util;

import java.text.DateFormat;
import java.util.Date;

public class TimeUtils {
  public static long getCurrentTime() {
    return System.currentTimeMillis();
  }

  /** A time as a date and a time of the device's format. */
  public static String formatDatetime(Long timestamp) {
    // A null timestamp throws NullPointerException when unboxed for Date.
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(timestamp));
  }
}
