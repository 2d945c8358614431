/*
 * Produces UTC date texts with a separator the caller chooses, and two Joda helpers for the start
 * of a day.
 */
package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {
    /** "2024. 03. 01" for separator ". "; the long form adds the day of the week, "2024. 03. 01 (Fri)". */
    fun getYearMonthDayString(date: Date, separator: String, isLong: Boolean = false): String {
        // For example, separator "-" with isLong gives 2024-03-01 (Fri) in an English locale. The
        // weekday follows the device locale, not AppSettings.
        val pattern = "yyyy${separator}MM${separator}dd" + if (isLong) " (EEE)" else ""
        // UTC, so a stored UTC midnight prints as its own day in any zone.
        return SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
    }
}

/** The day's start (midnight) in the date-time's own zone. */
fun withClearTime(dateTime: org.joda.time.DateTime): org.joda.time.DateTime = dateTime.withTimeAtStartOfDay()

/** The same calendar day at midnight UTC. */
fun toUTC(dateTime: org.joda.time.DateTime): org.joda.time.DateTime = DimenUtil.toUTC(dateTime)
