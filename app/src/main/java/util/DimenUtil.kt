/*
 * Converts sizes from dp to pixels and parses and prints server dates. It maps weekday numbers
 * between Joda, Calendar and java.time, and has small view and package helpers. The extension
 * properties and top-level functions delegate to the members here, so both call styles give the
 * same result.
 */
package util

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.view.View
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.time.DayOfWeek
import java.util.Date

/**
 * Sizes in dp turned into pixels, and the small conversions the app's screens and models share.
 * Each is both a member here and an extension (below), because callers use both forms.
 */
object DimenUtil {
    /**
     * The system resources' density, read at each use.
     */
    private val density get() = Resources.getSystem().displayMetrics.density

    /**
     * Truncates toward zero; for example, 10 dp at density 2.625 is 26.25, so 26 px.
     */
    fun getToPx(dp: Int): Int = (dp * density).toInt()

    fun getToPx(dp: Float): Float = dp * density

    fun getToPxF(dp: Int): Float = dp * density

    fun getToPxI(dp: Float): Int = (dp * density).toInt()

    /** The date as yyyy-MM-dd in the device's zone. */
    fun toBarString(date: Date): String = DateFormatter.ymdBarFormat.format(date)

    /**
     * Joins each element's toString; for example, [1, 2] with ", " gives "1, 2".
     */
    fun toCombineString(list: List<*>, separator: String): String = list.joinToString(separator)

    /** A server date (yyyy-MM-dd) as the UTC midnight it names. */
    fun toDateTime(text: String): DateTime = DateTime(DateFormatter.dateFormat.parse(text), DateTimeZone.UTC)

    /** A server date (yyyy-MM-dd) as the stored day it names. */
    fun toUniversalDay(text: String): calendar.SelectedDayHolder = calendar.SelectedDayHolder(DateFormatter.dateFormat.parse(text)!!)

    /** The same wall-clock fields in UTC (util/DateTimeUtil.kt): a local midnight becomes that day's UTC midnight. */
    fun toUTC(time: DateTime): DateTime = time.toUTC()

    /** Joda's weekday (1 = Monday .. 7 = Sunday) as Calendar's (1 = Sunday .. 7 = Saturday). */
    fun dateTimeWeekToCalendarWeek(week: Int): Int = week % 7 + 1

    /**
     * Forwards to the openSafe extension in OpenSafe.kt.
     */
    fun openSafe(kClass: kotlin.reflect.KClass<com.dordavel.channel.plugin.android.ChannelIO>, context: android.content.Context) =
        kClass.openSafe(context)

    /**
     * API 33 added the PackageInfoFlags overload and deprecated the int form; the version check
     * picks the form the device has.
     */
    fun getPackageInfoCompat(packageManager: PackageManager, packageName: String, flags: Int): PackageInfo =
        if (Build.VERSION.SDK_INT >= 33) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, flags)
        }
}

/**
 * Truncates like getToPx, so 1 dp at density 1.5 is 1 px.
 */
val Int.toPx: Int get() = DimenUtil.getToPx(this)
val Float.toPx: Float get() = DimenUtil.getToPx(this)
val Int.toPxF: Float get() = DimenUtil.getToPxF(this)
val Float.toPxI: Int get() = DimenUtil.getToPxI(this)

fun List<*>.toCombineString(separator: String): String = DimenUtil.toCombineString(this, separator)

/**
 * The JVM name avoids a clash with the extension above, which compiles to the same static
 * toCombineString(List, String).
 */
@JvmName("toCombineStringOf")
fun toCombineString(list: List<*>, separator: String): String = DimenUtil.toCombineString(list, separator)

/**
 * split keeps empty pieces, so "a,,b" with "," gives three pieces.
 */
fun String.toSplitArrayList(separator: String): ArrayList<String> = ArrayList(split(separator))

/** A server date (yyyy-MM-dd) as the UTC midnight it names. */
fun String.toDate(): Date = DateFormatter.dateFormat.parse(this)!!

/**
 * Throws if the text is not in yyyy-MM-dd form.
 */
fun String.toDateTime(): DateTime = DimenUtil.toDateTime(this)

fun DateTime.withClearTime(): DateTime = withTimeAtStartOfDay()

fun Date.toBarString(): String = DimenUtil.toBarString(this)

/**
 * For example, Joda Sunday 7 gives 7 % 7 + 1 = 1, and Monday 1 gives 2.
 */
fun dateTimeWeekToCalendarWeek(week: Int): Int = DimenUtil.dateTimeWeekToCalendarWeek(week)

/** Calendar's weekday (1 = Sunday .. 7 = Saturday) as Joda's (1 = Monday .. 7 = Sunday). */
fun Int.calendarWeekToDateWeek(): Int = if (this == 1) 7 else this - 1

/**
 * The JVM name keeps this from clashing with the extension's identical static signature.
 */
@JvmName("calendarWeekToDateWeekOf")
fun calendarWeekToDateWeek(week: Int): Int = week.calendarWeekToDateWeek()

/**
 * DayOfWeek numbers Monday 1 to Sunday 7, like Joda, so the same mapping applies and SUNDAY gives
 * 1.
 */
fun DayOfWeek.localDateWeekToCalendarWeek(): Int = value % 7 + 1

fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo =
    DimenUtil.getPackageInfoCompat(this, packageName, flags)

/** Shown when condition holds, else gone. */
fun View.setViewVisibleIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

/**
 * Renamed for the JVM for the same signature clash with the extension above.
 */
@JvmName("setViewVisibleIfOf")
fun setViewVisibleIf(view: View, condition: Boolean) = view.setViewVisibleIf(condition)

/** Gone when condition holds, else shown. */
fun View.setViewGoneIf(condition: Boolean) {
    visibility = if (condition) View.GONE else View.VISIBLE
}

/** Plays the view's ripple once, to point the user at it. */
fun View.showRipple() {
    isPressed = true
    // The pressed state is cleared after 300 ms, which ends the ripple.
    postDelayed({ isPressed = false }, 300)
}
