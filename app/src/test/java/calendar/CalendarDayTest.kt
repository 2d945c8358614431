/*
 * Sets the default zone to one ahead of UTC and checks three things. CalendarDay takes a one-based
 * month, so 1 reads back as Calendar.JANUARY. Storing a day gives midnight UTC of the same date,
 * not local midnight. Adding a day past the month's end rolls into the next month.
 */
package calendar

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.TimeZone

class CalendarDayTest {
    private val zone = TimeZone.getDefault()

    /**
     * TimeZone.setDefault is JVM-wide, so the saved zone is put back after each test.
     */
    @After
    fun restore() = TimeZone.setDefault(zone)

    @Test
    fun aLocalDayIsStoredAsTheUtcMidnightOfTheSameDate() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"))
        val day = CalendarDay(2024, 1, 31)
        assertEquals(Calendar.JANUARY, day.month)

        val stored = SelectedDayHolder(day).date
        assertEquals(1706659200000L, stored.time) // 2024-01-31T00:00Z
        assertEquals(stored, day.toUTC())
        assertEquals(stored, SelectedDayHolder(2024, Calendar.JANUARY, 31).date)
        assertTrue(CalendarDay(stored).isEqual(day))

        day.addDay(1)
        assertEquals(Calendar.FEBRUARY, day.month)
        assertEquals(1, day.day)
        assertEquals(Calendar.THURSDAY, day.dayOfWeek)
    }
}
