/*
 * CalendarDay wraps a mutable Calendar tied to one zone and keeps it at a day boundary. Every
 * public constructor funnels into one of the two protected zone constructors. The date setters
 * clear the time. setDay, setMonth, setYear and addDay change the calendar fields directly. equals
 * compares exact instants, so the same day in two zones is unequal even though isEqual matches it.
 */
package calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * One calendar day, held as mCalendar at that day's midnight in the device's zone. Months read
 * back 0-based (Calendar's); the (year, month, day) constructor takes the month 1-based, as
 * people write it. SelectedDayHolder is the same day at UTC midnight, the form the app stores.
 */
public class CalendarDay {
  /**
   * The field is public and mutable; the value stays at midnight only while callers go through
   * these methods.
   */
  public final Calendar mCalendar;

  /** Today. */
  public CalendarDay() {
    this(TimeZone.getDefault(), new Date());
  }

  /** The day the date falls on, in the device's zone. */
  public CalendarDay(Date date) {
    this(TimeZone.getDefault(), date);
  }

  /** month is 1-based: CalendarDay(2024, 1, 31) is 31 January 2024. */
  public CalendarDay(int year, int month, int day) {
    this(TimeZone.getDefault(), new Date());
    // The calendar starts from now, then setTime clears it, so no time of day survives;
    // CalendarDay(2024, 1, 31) sets Calendar month 0, day 31.
    setTime(year, month - 1, day);
  }

  /** The same day as another. */
  public CalendarDay(CalendarDay day) {
    this(TimeZone.getDefault(), day);
  }

  protected CalendarDay(TimeZone zone, Date date) {
    mCalendar = Calendar.getInstance(zone);
    setTime(date);
  }

  /** The same day as another, in this one's zone. */
  protected CalendarDay(TimeZone zone, CalendarDay day) {
    mCalendar = Calendar.getInstance(zone);
    // The fields are copied, not the instant: midnight of a day in one zone becomes midnight of
    // the same day in this one.
    setTime(day.getYear(), day.getMonth(), day.getDay());
  }

  /** Moves to the day the date falls on in this zone. */
  public void setTime(Date date) {
    mCalendar.setTime(date);
    // Setting the instant and then clearing the time keeps the day the instant falls on in this
    // zone.
    clearTime();
  }

  /** The same day as another. */
  public void setTime(CalendarDay day) {
    setTime(day.getYear(), day.getMonth(), day.getDay());
  }

  /** month is 0-based. */
  public void setTime(int year, int month, int day) {
    // clear() resets every field, hour included, so the result is midnight. Calendar is lenient by
    // default, so day 32 of month 0 rolls over to day 1 of month 1.
    mCalendar.clear();
    mCalendar.set(year, month, day);
  }

  private void clearTime() {
    mCalendar.set(Calendar.HOUR_OF_DAY, 0);
    mCalendar.set(Calendar.MINUTE, 0);
    mCalendar.set(Calendar.SECOND, 0);
    mCalendar.set(Calendar.MILLISECOND, 0);
  }

  public void addDay(int days) {
    // Negative counts move backwards, and months and years roll over: the 31st plus 1 gives the
    // 1st of the next month.
    mCalendar.add(Calendar.DAY_OF_MONTH, days);
  }

  public int getYear() {
    return mCalendar.get(Calendar.YEAR);
  }

  /** 0-based. */
  public int getMonth() {
    return mCalendar.get(Calendar.MONTH);
  }

  public int getDay() {
    return mCalendar.get(Calendar.DAY_OF_MONTH);
  }

  public void setDay(int day) {
    // Out-of-range days roll into the next or previous month instead of failing.
    mCalendar.set(Calendar.DAY_OF_MONTH, day);
  }

  public void setYear(int year) {
    mCalendar.set(Calendar.YEAR, year);
  }

  /** 0-based. */
  public void setMonth(int month) {
    mCalendar.set(Calendar.MONTH, month);
  }

  /** Calendar's weekday: 1 = Sunday .. 7 = Saturday. */
  public int getDayOfWeek() {
    return mCalendar.get(Calendar.DAY_OF_WEEK);
  }

  /** Midnight of the day in this one's zone. */
  public Date getDate() {
    return mCalendar.getTime();
  }

  /** The same year, month and day (whatever the zones). */
  public boolean isEqual(CalendarDay other) {
    return other != null && getYear() == other.getYear() && getMonth() == other.getMonth()
        && getDay() == other.getDay();
  }

  @Override
  public boolean equals(Object o) {
    // Classes must match, so a subclass instance never equals a plain CalendarDay.
    return o != null && o.getClass() == getClass() && ((CalendarDay) o).getDate().equals(getDate());
  }

  @Override
  public int hashCode() {
    // Consistent with equals, since both use the instant.
    return getDate().hashCode();
  }

  @Override
  public String toString() {
    // The month is printed 1-based and unpadded: month field 0, day 5 prints as year-1-5.
    return getYear() + "-" + (getMonth() + 1) + "-" + getDay();
  }

  /** The day at UTC midnight, as the app stores days. */
  public Date toUTC() {
    return new SelectedDayHolder(this).getDate();
  }
}
