/*
 * Formats one weekday's operating hours as text.
 */
package com.dordavel.channel.plugin.android.model.rest;

import java.util.Locale;

/**
 * An operating time of one weekday, in minutes from midnight.
 */
public class TimeRange {
  private String dayOfWeek;
  private int from;
  private int to;

  public String getMessage() {
    // For example, from 540 and to 1080 give dayOfWeek followed by 09:00 - 18:00; Locale.US keeps
    // the digits ASCII.
    return String.format(Locale.US, "%s %02d:%02d - %02d:%02d", dayOfWeek, from / 60, from % 60, to / 60, to % 60);
  }
}
