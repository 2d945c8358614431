/*
 * Opens the system date picker and reports the chosen day as epoch milliseconds.
 */
package com.dordavel.channel.plugin.android.view.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

import rx.functions.Action1;

/**
 * Picks a date (from the given time, or today) and hands back its start as a time.
 */
public class DatetimeDialog {
  private final Context context;

  public DatetimeDialog(Context context) {
    this.context = context;
  }

  public void show(Long timestamp, Action1<Object> onPicked) {
    Calendar calendar = Calendar.getInstance();
    // A null time opens the picker on today.
    if (timestamp != null) calendar.setTimeInMillis(timestamp);
    new DatePickerDialog(context, (view, year, month, day) -> {
      Calendar picked = Calendar.getInstance();
      // clear zeroes the time fields, so the result is midnight of the picked day in the default
      // time zone. The picker's month is zero-based like Calendar's, so it passes through
      // unchanged.
      picked.clear();
      picked.set(year, month, day);
      onPicked.call(picked.getTimeInMillis());
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
  }
}
