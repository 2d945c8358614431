/*
 * Provides shared formatters for the server's UTC date texts and for the device's local dates. It
 * also builds display texts from AppSettings' language and date order. The field formatters are
 * built once and reused. The display helpers build a fresh formatter on each call, so they follow
 * a language change at once.
 */
package util

import android.content.res.Resources
import com.syvirio.todaywork.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date texts. The formats marked UTC read and write the days the app stores as UTC midnights
 * (the server's dates); the display texts follow AppSettings' language and date order.
 * The formats are fields (and also have getters) because callers use both forms.
 */
object DateFormatter {
    /**
     * Shared by the three UTC formats, so all of them parse and print in one zone.
     */
    private val UTC: TimeZone = TimeZone.getTimeZone("UTC")

    /** yyyy-MM-dd in UTC: the server's date. */
    @JvmField val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = UTC }

    /** yyyy-MM-dd'T'HH:mm:ss'Z' in UTC: the server's time stamps. */
    @JvmField val dateTFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = UTC }

    /** yyyy-MM-dd HH:mm:ss in UTC. */
    @JvmField val allDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = UTC }

    /** yyyy-MM-dd in the device's zone. */
    @JvmField val ymdBarFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** Leave days: at most one decimal (1, 0.5, 1.5). */
    @JvmField val vacationDecimalFormat = DecimalFormat("#.#")

    fun getDateFormat(): SimpleDateFormat = dateFormat

    fun getYmdBarFormat(): SimpleDateFormat = ymdBarFormat

    fun getVacationDecimalFormat(): DecimalFormat = vacationDecimalFormat

    /**
     * The locale comes from AppSettings.language at each call, and the zone is the device's.
     */
    private fun format(pattern: String, date: Date): String =
        SimpleDateFormat(pattern, Locale(AppSettings.language)).format(date)

    /** The day of month, two digits. */
    fun getDayString(date: Date): String = format("dd", date)

    /** Month and day in the date order of AppSettings, joined by ".". */
    fun getMDString(date: Date): String = AppSettings.getMonthDayString(date, ".")

    /**
     * Gives the same text as getYearMonthString; both read the date in the device's zone, not as
     * UTC.
     */
    fun getYMString(date: Date): String = AppSettings.getYearMonthString(date)

    fun getYearMonthString(date: Date): String = AppSettings.getYearMonthString(date)

    /**
     * For example, with separator "/" and country US, 3 May 2024 reads 05/03/2024.
     */
    fun getYearMonthDayString(date: Date, separator: String = "."): String =
        AppSettings.getYearMonthDayString(date, separator)

    /** yyyy.MM.dd whatever the date order (the community board's dates). */
    fun getYmdDotString(date: Date): String = format("yyyy.MM.dd", date)

    /** The day in the date order and the time, e.g. 2024.05.03 14:30. */
    fun getYMDTimeString(date: Date): String = "${getYearMonthDayString(date)} ${format("HH:mm", date)}"

    /** AM or PM in AppSettings' language. */
    fun getAString(date: Date): String = format("a", date)

    /**
     * The instant is shown in the device's zone. For example, 11:00 in a zone nine hours ahead of
     * UTC reads as AM on a UTC device.
     */
    fun getAString(time: ZonedDateTime): String = getAString(Date.from(time.toInstant()))

    /** The short weekday name; weekDay is Calendar's (1 = Sunday .. 7 = Saturday). */
    fun getWeekDayString(weekDay: Int, resources: Resources): String =
        resources.getStringArray(R.array.week_days_sun_start)[weekDay - 1]
}
