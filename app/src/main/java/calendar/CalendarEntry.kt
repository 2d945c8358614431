/*
 * CalendarEntry queries Android's calendar provider for event instances over a Julian-day range
 * and turns each row into a CalendarEntry. The three public loaders differ only in how the end day
 * is given and in an optional ALL_DAY filter. All of them funnel into load, which clears the
 * output list and refills it in start-day, then begin-time order. The query runs synchronously on
 * the caller's thread through the ContentResolver.
 */
package calendar

import android.content.ContentUris
import android.content.Context
import android.provider.CalendarContract
import java.util.concurrent.atomic.AtomicInteger

/**
 * One instance of a device calendar event (CalendarContract.Instances), with the calendar it comes
 * from (account type and name, display name). Days are Julian days as CalendarContract counts them.
 */
class CalendarEntry(
    var type: String = "",
    var name: String = "",
    var displayName: String = "",
    var title: String = "",
    var color: Int = 0,
    var allDay: Boolean = false,
    var startMillis: Long = 0,
    var endMillis: Long = 0,
    var startDay: Int = 0,
    var endDay: Int = 0
) {
    companion object {
        /**
         * The column order is fixed: load reads by index 0 to 9, so adding or moving a column
         * means changing those getters too.
         */
        private val PROJECTION = arrayOf(
            CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Instances.CALENDAR_DISPLAY_NAME,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.DISPLAY_COLOR,
            CalendarContract.Instances.ALL_DAY,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END,
            CalendarContract.Instances.START_DAY,
            CalendarContract.Instances.END_DAY
        )
        /**
         * Rows are ordered by start day, then by begin millis within the same day.
         */
        private const val SORT = "${CalendarContract.Instances.START_DAY} ASC, ${CalendarContract.Instances.BEGIN} ASC"

        /** The instances of days startDay .. startDay + days - 1, all-day and timed. */
        fun loadEvents(context: Context, events: ArrayList<CalendarEntry>, startDay: Int, days: Int, requestId: Int, sequenceNumber: AtomicInteger) {
            // days is a count, so startDay d with days 7 queries d through d + 6 inclusive.
            load(context, events, startDay, startDay + days - 1, null)
        }

        /** The all-day instances of days startDay .. endDay. */
        fun loadAllDayEvents(context: Context, events: ArrayList<CalendarEntry>, startDay: Int, endDay: Int, requestId: Int, sequenceNumber: AtomicInteger) {
            // Unlike the other two loaders, this one takes an inclusive end day rather than a
            // count.
            load(context, events, startDay, endDay, true)
        }

        /** The timed (not all-day) instances of days startDay .. startDay + days - 1. */
        fun loadOnlyTimeEvents(context: Context, events: ArrayList<CalendarEntry>, startDay: Int, days: Int, requestId: Int, sequenceNumber: AtomicInteger) {
            load(context, events, startDay, startDay + days - 1, false)
        }

        private fun load(context: Context, events: ArrayList<CalendarEntry>, startDay: Int, endDay: Int, allDay: Boolean?) {
            // The list is cleared first, so it holds only this query's rows and stays empty if the
            // query returns null.
            events.clear()
            val builder = CalendarContract.Instances.CONTENT_BY_DAY_URI.buildUpon()
            // CONTENT_BY_DAY_URI takes the start and end Julian days as two path segments, in that
            // order.
            ContentUris.appendId(builder, startDay.toLong())
            ContentUris.appendId(builder, endDay.toLong())
            // A null allDay means no selection, so every instance matches; true or false filters
            // on ALL_DAY equal to 1 or 0.
            val selection = allDay?.let { "${CalendarContract.Instances.ALL_DAY}=?" }
            val args = allDay?.let { arrayOf(if (it) "1" else "0") }
            // use closes the cursor even if reading a row throws.
            context.contentResolver.query(builder.build(), PROJECTION, selection, args, SORT)?.use { c ->
                while (c.moveToNext()) {
                    events.add(
                        CalendarEntry(
                            type = c.getString(0) ?: "",
                            name = c.getString(1) ?: "",
                            displayName = c.getString(2) ?: "",
                            title = c.getString(3) ?: "",
                            color = c.getInt(4),
                            allDay = c.getInt(5) != 0,
                            startMillis = c.getLong(6),
                            endMillis = c.getLong(7),
                            startDay = c.getInt(8),
                            endDay = c.getInt(9)
                        )
                    )
                }
            }
        }
    }
}
