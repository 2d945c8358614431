/*
 * Turns text or numbers into a Number or a Long, and gives null for input that cannot be parsed.
 */
package com.dordavel.channel.plugin.android.util;

public class ParseUtils {
  /** A whole or decimal number, null when the text is none. */
  public static Number parseNumber(String text) {
    try {
      // A dot chooses Double, otherwise Long: "3.5" gives 3.5 and "42" gives 42, while "4e2" fails
      // the Long parse and gives null.
      return text.contains(".") ? (Number) Double.valueOf(text) : (Number) Long.valueOf(text);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /** A number or its text as a long, null when it is neither. */
  public static Long parseLong(Object value) {
    if (value instanceof Number) return ((Number) value).longValue();
    if (value instanceof String) {
      try {
        // Parsed as a double and then truncated, so "7.9" gives 7.
        return (long) Double.parseDouble((String) value);
      } catch (NumberFormatException e) {
        return null;
      }
    }
    return null;
  }
}
