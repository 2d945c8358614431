/*
 * Keeps the app's language and country in memory and in the setting preferences. It turns dates
 * into texts in that language and in the country's year, month and day order. init fills both at
 * start-up from saved choices or the device locale, and choose saves a new pick and applies it at
 * once. Every formatter is built per call and reads the current values, so a change shows in the
 * next text made.
 */
package util

import android.content.Context
import android.content.res.Configuration
import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.util.Date
import java.util.Locale

/**
 * The language and country the app shows itself in (chosen in settings, else the device's), and
 * the date texts that depend on them. language, country and the two arrays are fields and also
 * have getters, because callers use both forms.
 */
object AppSettings {
    /** Languages offered in settings, in the order of their labels (Korean, English, Japanese). */
    @JvmField val languageArray = arrayOf("ko", "en", "ja")

    /** Countries offered in settings, in the order of their labels. */
    @JvmField val countryArray = arrayOf("KR", "JP", "AU", "IE", "GB", "US", "HK", "PH", "FR", "SG")

    @JvmField var language: String = "en"

    @JvmField var country: String = "US"

    /** Preference file and keys where settings keep the chosen language and country. */
    const val PREFS = "setting"
    const val KEY_LANGUAGE = "setting_language"
    const val KEY_COUNTRY = "setting_country"

    fun getLanguageArray(): Array<String> = languageArray

    fun getCountryArray(): Array<String> = countryArray

    fun getLanguage(): String = language

    fun getCountry(): String = country

    /** Keeps the chosen language or country (key KEY_LANGUAGE or KEY_COUNTRY) and uses it from now on. */
    fun choose(context: Context, key: String, value: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply()
        // Any key other than KEY_LANGUAGE is stored and applied as the country.
        if (key == KEY_LANGUAGE) language = value else country = value
    }

    /** Reads the chosen language and country; a device language or country not offered falls back to en / US. */
    fun init(context: Context) {
        val device = context.resources.configuration.locales[0] ?: Locale.US
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // A saved choice wins, even one not in languageArray. For example, with nothing saved, a
        // device in fr gives en and one in ja gives ja.
        language = prefs.getString(KEY_LANGUAGE, null)
            ?: device.language.takeIf { it in languageArray } ?: "en"
        // The country follows the same order: with nothing saved, a device region DE gives US,
        // while PH is kept.
        country = prefs.getString(KEY_COUNTRY, null)
            ?: device.country.takeIf { it in countryArray } ?: "US"
    }

    /** A string resource as it reads in the given locale, whatever the device's locale. */
    fun getLocaleStringResource(context: Context, locale: Locale, resId: Int): String {
        // Works on a copy, so the app's own configuration is unchanged; only a throwaway context
        // uses the locale.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration).getString(resId)
    }

    /** The order of year, month and day in the country's dates: "YMD", "MDY" or "DMY". */
    fun getDateOrder(): String = when (country) {
        "KR", "JP", "HK" -> "YMD"
        "US", "PH" -> "MDY"
        else -> "DMY"
    }

    /**
     * Month and day names follow language, not country, and the date is read in the device's zone.
     */
    private fun format(pattern: String, date: Date) = SimpleDateFormat(pattern, Locale(language)).format(date)

    private fun ZonedDateTime.toDate(): Date = Date.from(toInstant())

    /**
     * For example, 3 May 2024 with separator "-" gives 2024-05-03 for KR, 05-03-2024 for US and
     * 03-05-2024 for GB.
     */
    fun getYearMonthDayString(date: Date, separator: String = "."): String = when (getDateOrder()) {
        "YMD" -> format("yyyy${separator}MM${separator}dd", date)
        "MDY" -> format("MM${separator}dd${separator}yyyy", date)
        else -> format("dd${separator}MM${separator}yyyy", date)
    }

    /**
     * Formats the same instant as the Date overload, in the device's zone rather than the time's
     * own zone.
     */
    fun getYearMonthDayString(time: ZonedDateTime, separator: String = "."): String =
        getYearMonthDayString(time.toDate(), separator)

    /**
     * YMD countries share the month-first form. For example, 3 May 2024 is 05.03 for KR and US but
     * 03.05 for FR.
     */
    fun getMonthDayString(date: Date, separator: String = "."): String = when (getDateOrder()) {
        "DMY" -> format("dd${separator}MM", date)
        else -> format("MM${separator}dd", date)
    }

    /**
     * Year and month, year first only where dates are written year first. isUTC reads the date
     * as a UTC day (the days the app stores as UTC midnights) instead of in the device's zone.
     */
    fun getYearMonthString(date: Date, isUTC: Boolean = false): String {
        // For example, 2024.05 for KR, and 05.2024 for both US and FR.
        val pattern = if (getDateOrder() == "YMD") "yyyy.MM" else "MM.yyyy"
        return SimpleDateFormat(pattern, Locale(language)).apply {
            // Without this, a stored UTC midnight read in a zone west of UTC shows the previous
            // day, and on the 1st the previous month.
            if (isUTC) timeZone = java.util.TimeZone.getTimeZone("UTC")
        }.format(date)
    }

    /** The hour on a 12-hour clock, two digits (the AM/PM text is DateFormatter.getAString). */
    fun getHourString(time: ZonedDateTime): String = format("hh", time.toDate())
}
