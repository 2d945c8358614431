/*
 * Wraps CalendarDay so that every day it holds uses the UTC zone. Each constructor hands UTC to
 * the superclass, and getTime and setTime convert between the day and a plain millisecond count.
 * Because all instances share one zone, days can be stored as longs and ordered by comparing those
 * longs, which is what isBefore and isAfter do.
 */
package calendar;

import java.util.Date;
import java.util.TimeZone;

/**
 * A calendar day at UTC midnight: the form in which the app stores and compares days (work
 * schedules, memos, periods). Dates given to it are read in UTC.
 */
public class SelectedDayHolder extends CalendarDay {
  private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

  /** Today (the device's date). */
  public SelectedDayHolder() {
    this(new CalendarDay());
  }

  public SelectedDayHolder(CalendarDay day) {
    super(UTC, day);
  }

  /** month is 0-based, as Calendar gives it. */
  public SelectedDayHolder(int year, int month, int day) {
    // The epoch date only gives the superclass a starting value; setTime on the next line moves it
    // to the requested year, month and day.
    super(UTC, new Date(0));
    setTime(year, month, day);
  }

  /** The UTC day the date falls on. */
  public SelectedDayHolder(Date date) {
    super(UTC, date);
  }

  /** The day as milliseconds (its UTC midnight). */
  public long getTime() {
    return mCalendar.getTimeInMillis();
  }

  /** Moves to the UTC day the milliseconds fall on. */
  public void setTime(long millis) {
    setTime(new Date(millis));
  }

  /** Whether this day comes strictly before other. */
  public boolean isBefore(SelectedDayHolder other) {
    // Equal days give false here and in isAfter, so a caller testing for "not the same day" must
    // check both.
    return getTime() < other.getTime();
  }

  /** Whether this day comes strictly after other. */
  public boolean isAfter(SelectedDayHolder other) {
    return getTime() > other.getTime();
  }
}
