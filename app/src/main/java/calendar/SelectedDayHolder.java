package calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A changeable day held in a java.util.Calendar at midnight UTC (months 0-11, as Calendar counts
 * them); {@link #getDate()} is the form in which Realm stores days.
 */
public class SelectedDayHolder {
    public final Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

    /** Today */
    public SelectedDayHolder() {
        this(new CalendarDay());
    }

    public SelectedDayHolder(CalendarDay day) {
        this(day.getYear(), day.getMonth() - 1, day.getDay());
    }

    /** A stored day (midnight UTC) or any instant, read in UTC. */
    public SelectedDayHolder(Date date) {
        mCalendar.setTime(date);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
    }

    public SelectedDayHolder(int year, int month, int day) {
        mCalendar.clear();
        mCalendar.set(year, month, day, 0, 0, 0);
    }

    public Date getDate() {
        return mCalendar.getTime();
    }

    public int getYear() {
        return mCalendar.get(Calendar.YEAR);
    }

    /** 0-11 */
    public int getMonth() {
        return mCalendar.get(Calendar.MONTH);
    }

    public int getDay() {
        return mCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /** Calendar.SUNDAY (1) .. Calendar.SATURDAY (7) */
    public int getDayOfWeek() {
        return mCalendar.get(Calendar.DAY_OF_WEEK);
    }

    public void setYear(int year) {
        mCalendar.set(Calendar.YEAR, year);
    }

    /** 0-11 */
    public void setMonth(int month) {
        mCalendar.set(Calendar.MONTH, month);
    }

    public void setDay(int day) {
        mCalendar.set(Calendar.DAY_OF_MONTH, day);
    }

    public void addDay(int days) {
        mCalendar.add(Calendar.DAY_OF_MONTH, days);
    }
}
