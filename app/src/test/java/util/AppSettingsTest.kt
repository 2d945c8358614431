/*
 * Checks that AppSettings writes one fixed day in the year, month and day order of
 * AppSettings.country: KR puts the year first, US the month first and GB the day first. The
 * default zone is pinned to UTC.
 */
package util

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date
import java.util.TimeZone

class AppSettingsTest {
    private val zone = TimeZone.getDefault()
    // 3 May 2024, 12:00 UTC: the same day in every zone from UTC-11 to UTC+11.
    private val day = Date(1714737600000L)

    /**
     * The default zone and the country are process-wide, so each test's changes are undone here.
     */
    @After
    fun restore() {
        TimeZone.setDefault(zone)
        AppSettings.country = "US"
    }

    @Test
    fun datesFollowTheCountrysOrderOfYearMonthAndDay() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        AppSettings.country = "KR"
        assertEquals("2024.05.03", AppSettings.getYearMonthDayString(day, "."))
        assertEquals("05.03", AppSettings.getMonthDayString(day, "."))
        AppSettings.country = "US"
        assertEquals("05/03/2024", AppSettings.getYearMonthDayString(day, "/"))
        AppSettings.country = "GB"
        assertEquals("03.05.2024", AppSettings.getYearMonthDayString(day, "."))
        assertEquals("03.05", AppSettings.getMonthDayString(day, "."))
        assertEquals("05.2024", AppSettings.getYearMonthString(day))
    }
}
