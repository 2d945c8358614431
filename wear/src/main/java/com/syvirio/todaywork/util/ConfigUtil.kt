/*
 * Holds the app's language and country codes and formats dates with them. init must run first: it
 * takes the country from the first system locale, picks a default language from it, and lets
 * values saved in the "COMMON" preferences override both. The formatting functions read language
 * and country, and for non-Korean languages they map the country through dateMap and
 * monthDayWeekPatternMap to a day/month order.
 */
package com.syvirio.todaywork.util

import android.content.Context
import android.content.res.Resources
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

object ConfigUtil {
    const val LANGUAGE_ENGLISH = "en"
    const val LANGUAGE_KOREAN = "ko"
    const val LANGUAGE_JAPANESE = "ja"

    const val COUNTRY_USA = "US"
    const val COUNTRY_KOREA = "KR"
    const val COUNTRY_AUSTRALIA = "AU"
    const val COUNTRY_JP = "JP"
    const val COUNTRY_HK = "HK"
    const val COUNTRY_PH = "PH"
    const val COUNTRY_SG = "SG"
    const val COUNTRY_UK = "GB"
    const val COUNTRY_FR = "FR"
    const val COUNTRY_IRELAND = "IE"

    const val YEAR_MONTH_DAY = "YMD"
    const val DAY_MONTH_YEAR = "DMY"
    const val MONTH_DAY_YEAR = "MDY"

    var language: String = ""
    var country: String = ""

    private val monthDayFormatterKo = DateTimeFormatter.ofPattern("MMM dd일 (E)")
    private val monthDayFormatterJa = DateTimeFormatter.ofPattern("MMM dd (E)")
    private val monthDayFormatterEn = DateTimeFormatter.ofPattern("MMM dd (E)")

    val isPremium = false

    /**
     * If the system has no locales, the country stays "KR". KR gives Korean, JP gives Japanese,
     * and every other country gives English, unless "language" or "country" is stored in
     * preferences.
     */
    fun init(context: Context) {
        var countryCode = "KR"
        if (!Resources.getSystem().configuration.locales.isEmpty) {
            val locale = Resources.getSystem().configuration.locales[0]
            countryCode = locale?.country ?: "GB"
        }

        val defaultLanguage = if (countryCode == "KR") {
            LANGUAGE_KOREAN
        } else if (countryCode == "JP") {
            LANGUAGE_JAPANESE
        } else {
            LANGUAGE_ENGLISH
        }
        language = context.getSharedPreferences("COMMON", Context.MODE_PRIVATE)
            .getString("language", defaultLanguage) ?: defaultLanguage
        country = context.getSharedPreferences("COMMON", Context.MODE_PRIVATE)
            .getString("country", countryCode) ?: countryCode
    }

    /**
     * Day of month plus narrow weekday; for example, 2024-03-05 with "en"/"US" gives "5 T".
     */
    fun getDayWeekString(localDate: LocalDate): String {
        return "${localDate.dayOfMonth} ${localDate.dayOfWeek.getDisplayName(TextStyle.NARROW, Locale(language, country))}"
    }

    /**
     * Korean uses the fixed Korean pattern, built without a locale, so its month and weekday names
     * follow the device's default format locale. Other languages look up the country's order. For
     * example, "GB" maps to DMY and "dd MMM (E)", which gives "05 Mar (Tue)" for 2024-03-05; a
     * country not in dateMap falls back to "MMM dd (E)".
     */
    fun getMonthDayWeekString(localDate: LocalDate): String {
        val result = if (language == LANGUAGE_KOREAN)
            monthDayFormatterKo?.format(localDate)
        else DateTimeFormatter.ofPattern(monthDayWeekPatternMap[dateMap[country]] ?: "MMM dd (E)", Locale(language, country)).format(localDate)
        return result ?: ""
    }

    private val monthDayWeekPatternMap = hashMapOf(
        YEAR_MONTH_DAY to "MMM dd (E)",
        DAY_MONTH_YEAR to "dd MMM (E)",
        MONTH_DAY_YEAR to "MMM dd (E)"
    )

    private val dateMap = hashMapOf(
        COUNTRY_KOREA to YEAR_MONTH_DAY,
        COUNTRY_AUSTRALIA to DAY_MONTH_YEAR,
        COUNTRY_USA to MONTH_DAY_YEAR,
        COUNTRY_IRELAND to DAY_MONTH_YEAR,
        COUNTRY_UK to DAY_MONTH_YEAR,
        COUNTRY_HK to DAY_MONTH_YEAR,
        COUNTRY_PH to MONTH_DAY_YEAR,
        COUNTRY_FR to DAY_MONTH_YEAR,
        COUNTRY_JP to YEAR_MONTH_DAY,
        COUNTRY_SG to DAY_MONTH_YEAR
    )

    private var aFormat =
        SimpleDateFormat("a", Locale.getDefault())

}
