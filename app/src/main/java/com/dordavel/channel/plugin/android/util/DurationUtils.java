/*
 * Parses with java.time.Duration, which throws on text it cannot read; "PT30M" gives 1800000.
 */
package com.dordavel.channel.plugin.android.util;

import java.time.Duration;

public class DurationUtils {
  /**
   * An ISO-8601 duration ("PT30M") in milliseconds.
   */
  public static Long parse(String duration) {
    return Duration.parse(duration).toMillis();
  }
}
