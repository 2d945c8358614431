package calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * One calendar day (year, month 1-12, day) in the device's zone: {@link #getDate()} is its local
 * midnight, {@link #toUTC()} the midnight UTC of the same day, the form in which Realm stores days.
 */
public class CalendarDay {
    public final Calendar mCalendar = Calendar.getInstance();

    /** Today, as the device's clock and zone see it. */
    public CalendarDay() {
        Calendar now = Calendar.getInstance();
        set(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    public CalendarDay(int year, int month, int day) {
        set(year, month, day);
    }

    public CalendarDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public CalendarDay(CalendarDay other) {
        set(other.getYear(), other.getMonth(), other.getDay());
    }

    private void set(int year, int month, int day) {
        mCalendar.clear();
        mCalendar.set(year, month - 1, day, 0, 0, 0);
    }

    public int getYear() {
        return mCalendar.get(Calendar.YEAR);
    }

    /** 1-12 */
    public int getMonth() {
        return mCalendar.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return mCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /** Calendar.SUNDAY (1) .. Calendar.SATURDAY (7) */
    public int getDayOfWeek() {
        return mCalendar.get(Calendar.DAY_OF_WEEK);
    }

    public Date getDate() {
        return mCalendar.getTime();
    }

    public Date toUTC() {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(getYear(), getMonth() - 1, getDay(), 0, 0, 0);
        return utc.getTime();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && ((CalendarDay) o).getDate().equals(getDate());
    }

    @Override
    public int hashCode() {
        return getDate().hashCode();
    }

    @Override
    public String toString() {
        return getYear() + "-" + getMonth() + "-" + getDay();
    }
}
