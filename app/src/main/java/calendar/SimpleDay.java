package calendar;

import java.util.Date;

/** The day cursor of the shift builders: a SelectedDayHolder set with months 1-12, as CalendarDay counts them. */
public class SimpleDay extends SelectedDayHolder {
    public SimpleDay() {
        super();
    }

    public SimpleDay(Date date) {
        super(date);
    }

    public SimpleDay(CalendarDay day) {
        super(day);
    }

    /** month 1-12 */
    public void setTime(int year, int month, int day) {
        mCalendar.clear();
        mCalendar.set(year, month - 1, day, 0, 0, 0);
    }
}
