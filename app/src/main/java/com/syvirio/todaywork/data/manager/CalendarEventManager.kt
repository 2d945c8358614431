/*
 * Reads the device calendar through the Android calendar provider and returns events for one day
 * or a range, skipping any calendar whose account type, account name and display name all match an
 * entry in the exclusion list. loadCalendarEvent copies rows from the Events table into one of two
 * in-memory lists, one for the app and one for the widget, and getEvent then filters that list for
 * a given day. The other getters query the Instances table or the CalendarEntry loaders afresh on
 * each call. The exclusion list is applied only while rows are read, so updateExceptList should
 * run before any load. Each provider query first checks READ_CALENDAR and yields an empty result
 * when it is not granted.
 */
package com.syvirio.todaywork.data.manager

import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.provider.CalendarContract
import calendar.CalendarEntry
import calendar.CalendarDay
import androidx.core.content.ContextCompat
import io.realm.RealmResults
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat
import com.syvirio.todaywork.R.string as StringRes
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicInteger

class CalendarEventManager {
    /**
     * Columns for the Calendars table; getCalendarList looks each one up by name, so the order
     * here does not matter.
     */
    private val accountProjection = arrayOf("_id", CalendarContract.Calendars.ACCOUNT_NAME, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars.OWNER_ACCOUNT, CalendarContract.Calendars.CALENDAR_COLOR, CalendarContract.Calendars.ACCOUNT_TYPE)

    /**
     * Columns for the Instances table. getEventRange and the ranged getEventDay read them by
     * position: 0 account type, 1 account name, 2 display name, 3 start, 4 end, 5 title, 6
     * calendar color, 7 event color, 8 all-day, 9 duration, 10 RRULE, 11 RDATE. Reordering or
     * inserting entries would shift every one of those reads.
     */
    private val eventProjection = arrayOf(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.Calendars.ACCOUNT_NAME, CalendarContract.Instances.CALENDAR_DISPLAY_NAME, CalendarContract.Instances.DTSTART, CalendarContract.Instances.DTEND, CalendarContract.Instances.TITLE, CalendarContract.Instances.CALENDAR_COLOR, CalendarContract.Instances.EVENT_COLOR, CalendarContract.Instances.ALL_DAY, CalendarContract.Instances.DURATION, CalendarContract.Instances.RRULE, CalendarContract.Instances.RDATE, CalendarContract.Instances.EVENT_TIMEZONE)

    /**
     * Calendars to hide, rebuilt by updateExceptList. A row is dropped only when type, name and
     * displayName all match one entry.
     */
    private var exceptList = ArrayList<CalendarExcept>()
    /**
     * In-memory copy of the Events table for the app, filled by loadCalendarEvent(isWidget =
     * false) and read by getEvent.
     */
    private val eventArray = ArrayList<Event>()
    /**
     * Same as eventArray but for the widget, so reloading one does not clear the other.
     */
    private val eventWidgetArray = ArrayList<Event>()

    /**
     * Filters the cached Event list for the day starting at dateTime, and returns an empty list if
     * loadCalendarEvent has not filled that list. Each event is matched by one rule only, chosen
     * in this order: an RDATE string, then an RRULE, then a start/end overlap when dtEnd is set,
     * else an exact start-time match. Results keep the cache order, which is newest start first.
     */
    fun getEvent(dateTime: DateTime, isWidget: Boolean = false) : List<Event>{
        if((isWidget && eventWidgetArray.isEmpty()) || (!isWidget && eventArray.isEmpty())) return Collections.emptyList()

        val getEventArr = if(isWidget) eventWidgetArray else eventArray

        val eventList = ArrayList<Event>()
        for(i in getEventArr) {
            var add = false
            // An RDATE matches when it contains the timestamp of dateTime formatted in UTC.
            if(i.rDate != null){
                // RDATE
                val fromTimeString = DateTimeFormat.forPattern("yyyyMMdd'T'HHmmSS'Z'").withZoneUTC().print(dateTime)
                add = i.rDate.contains(fromTimeString)
            } else if(i.rRule != null) {
                // The start is read in the event's own timezone, and the window ends one second
                // before the next day starts. For example, a dateTime of 00:00 gives a window
                // ending at 23:59:59 the same day.
                val dtStart = DateTime(i.dtStart, DateTimeZone.forID(i.eventTimeZone))
                val dtEnd = DateTime(dateTime, DateTimeZone.UTC).plusDays(1).plusSeconds(-1)

                val rule = stringToRule(i.rRule)

                // The rule is applied only when the series starts on or before dateTime, or starts
                // within the day's window.
                add = if(dtStart <= dateTime || dtStart >= dateTime && dtStart <= dtEnd) {
                    if(rule.freq == CalendarRule.FREQ_DAILY)
                        // For a daily rule the day gap must be a multiple of the interval. An
                        // interval of 0, the default when no INTERVAL part exists, is treated as
                        // 1. For example, with a start on the 1st, dateTime on the 7th and
                        // INTERVAL=2, days = 6 and 6 % 2 == 0, so the event matches. If COUNT=3 is
                        // also set, 6 / 2 = 3 is not below 3, so it does not match.
                        Days.daysBetween(dtStart.toLocalDate(), dateTime.toLocalDate()).days.let { days ->
                            days % rule.interval.coerceAtLeast(1) == 0 && (rule.count == -1 || days / rule.interval.coerceAtLeast(1) < rule.count)
                        }
                    else if(rule.freq == CalendarRule.FREQ_WEEKLY)
                        (stringToDayOfWeekJoda(rule.byDay) == dateTime.dayOfWeek) &&
                                (rule.count == -1 || (Days.daysBetween(dtStart.toLocalDate(), dateTime.toLocalDate()).days / 7) < rule.count)
                    else if(rule.freq == CalendarRule.FREQ_MONTHLY)
                        (rule.byMonthDay == dateTime.dayOfMonth) &&
                                (rule.count == -1 || (Days.daysBetween(dtStart.toLocalDate(), dateTime.toLocalDate()).days / 31) < rule.count)
                    else if(rule.freq == CalendarRule.FREQ_YEARLY)
                        (dtStart.monthOfYear == dateTime.monthOfYear && dtStart.dayOfMonth == dateTime.dayOfMonth) &&
                                (rule.count == -1 || (Days.daysBetween(dtStart.toLocalDate(), dateTime.toLocalDate()).days / 365) < rule.count)
                    else
                        false
                } else {
                    false
                }

                // The DURATION value is parsed here only to exercise the parser. A malformed value
                // throws IllegalArgumentException, which is caught and logged so that the loop
                // continues.
                try {
                    RFC2445ToMilliseconds(i.duration)
                } catch(e: Exception){
                    e.printStackTrace()
                }

                //rRule
                // 문자열 파싱
                //FREQ WEEKLY
                //WKST SU
                //BYDAY WE,MO
            } else if(i.dtEnd != 0L) {
                // start is the same instant as dateTime, only expressed in UTC. dayLimitTime is
                // one second before the next day.
                val start = DateTime(dateTime, DateTimeZone.UTC)
                val dayLimitTime = start.plusDays(1).plusSeconds(-1)
                // All-day events use a half-open test, start inclusive and end exclusive, so an
                // event ending exactly at dateTime does not match that day.
                if(i.allDay) {
                    // 종일 일정
                    add = i.dtStart <= dateTime.millis && dateTime.millis < i.dtEnd
                } else {
                    // 24시간 아님
                    add = DateTime(i.dtStart) >= start && DateTime(i.dtStart) <= dayLimitTime ||
                            DateTime(i.dtEnd) >= start && DateTime(i.dtEnd) <= dayLimitTime ||
                            dateTime <= DateTime(i.dtEnd) && dateTime >= DateTime(i.dtStart) ||
                            dayLimitTime >= DateTime(i.dtStart) && dayLimitTime <= DateTime(i.dtEnd)
                }

            } else {
                // Without a rule or an end time, only an event starting at exactly dateTime in
                // milliseconds matches.
                add = i.dtStart == dateTime.millis
            }

            if(add) {
                eventList.add(i)
            }
        }


        return eventList
    }

    /**
     * Groups the device's calendars by account. The TreeMap orders its keys by
     * CalendarType.compareTo, which compares type first and then name. Every key is built with id
     * "", so two calendars from the same account land in the same list.
     */
    fun getCalendarList(context: Context): TreeMap<CalendarType, ArrayList<CalendarList>> {
        val treeMap = TreeMap<CalendarType, ArrayList<CalendarList>>()

        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return treeMap
        }

        val contentCursor = context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, accountProjection, null, null, null)
        contentCursor?.use {
            while (it.moveToNext()) {

                val type = it.getString(it.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE))
                val name = it.getString(it.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME))
                val dName = it.getString(it.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME))
                val color = it.getInt(it.getColumnIndex(CalendarContract.Calendars.CALENDAR_COLOR))

                val calendarType = CalendarType("", type, name)
                if (!treeMap.containsKey(calendarType)) {
                    treeMap[calendarType] = ArrayList()
                }

                treeMap[calendarType]?.add(CalendarList(dName, color))
            }
        }

        return treeMap
    }

    /**
     * Runs getEventDay on an Anko background thread and hands the result to onDone on the UI
     * thread. The caller must keep context valid until the callback runs.
     */
    fun getEventAsync(context: Context, date: Date, onDone: (ArrayList<CalendarEntry>) -> Unit) {
        doAsync {
            val eventArray: ArrayList<CalendarEntry> = getEventDay(context, date)
            uiThread {
                onDone(eventArray)
            }
        }
    }

    /**
     * Loads one day of entries through CalendarEntry.loadEvents and drops those from excluded
     * calendars. Titles that are empty are replaced in place with the memo_empty string, so the
     * change is visible on the CalendarEntry objects themselves.
     */
    fun getEventDay(context: Context, date: Date) : ArrayList<CalendarEntry> {
        val eventArray = ArrayList<CalendarEntry>()

        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return eventArray
        }

        val eventArrayTemp = ArrayList<CalendarEntry>()

        // 율리우스일 정수부에 1을 더한 날의 하루치 일정을 불러온다
        val localDateTime = DateTime(date)
        val startJulianDay = DateTimeUtils.toJulianDay(localDateTime.millis).toInt() + 1

        try {
            // The loader's SecurityException is caught, so a permission that is revoked mid-call
            // yields an empty list instead of a crash.
            CalendarEntry.loadEvents(context, eventArrayTemp, startJulianDay, 1, 0, AtomicInteger(0))
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        for (event in eventArrayTemp) {
            if (exceptList.firstOrNull { it.type == event.type && it.name == event.name && it.displayName == event.displayName } == null) {
                if (event.title.isEmpty()) {
                    event.title = context.getString(StringRes.memo_empty)
                }

                eventArray.add(event)
            }
        }

        return eventArray
    }

    /**
     * Queries the Instances table for [from, to] and turns each matching instance into a
     * CalendarEvent. The provider expands recurring events, so each row is one occurrence with its
     * own start and end.
     */
    fun getEventRange(context: Context, from: Date, to: Date) : ArrayList<CalendarEvent> {
        val eventArray = ArrayList<CalendarEvent>()

        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return eventArray
        }

        val rangeStartTime = from.time
        val rangeEndTime = to.time

        val fromUri = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(fromUri, rangeStartTime)
        ContentUris.appendId(fromUri, rangeEndTime)

        // The query returns early with an empty list when the cursor is null or when the provider
        // throws a SecurityException.
        val contentCursor = try {
            context.contentResolver.query(fromUri.build(), eventProjection, null, null, null) ?: return eventArray
        } catch (e: SecurityException) {
            e.printStackTrace()
            return eventArray
        }

        try {
            contentCursor.use {
                while (it.moveToNext()) {
                    // Instance 테이블에서 읽어오는 정보 (반복 관련의 instance별 날짜)
                    val type: String = it.getString(0)
                    val name: String = it.getString(1)
                    val displayName: String = it.getString(2)
                    val dtStart = it.getLong(3)
                    val dtEnd = it.getLong(4)
                    var title = it.getString(5) ?: ""

                    // Despite the variable names, position 6 is CALENDAR_COLOR and position 7 is
                    // EVENT_COLOR. Because of the swap below, an event-specific color wins
                    // whenever it is nonzero.
                    var eventColor = it.getInt(6)
                    val calendarEventColor = it.getInt(7)
                    val allDay = it.getInt(8) == 1
                    val duration = it.getString(9)
                    val rRule = it.getString(10)

                    val except = exceptList.firstOrNull { exceptIndex -> exceptIndex.type == type && exceptIndex.name == name && exceptIndex.displayName == displayName }

                    val startTime = Calendar.getInstance().apply { time = Date(dtStart) }
                    val startDay = CalendarDay(startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH) + 1, startTime.get(Calendar.DAY_OF_MONTH))

                    val rangeStartDay = CalendarDay(from)

                    val rule = stringToRule(rRule)

                    val rangeEndTime2 = Calendar.getInstance().apply { time = Date(dtEnd) }
                    val rangeEndDay2 = CalendarDay(rangeEndTime2.get(Calendar.YEAR), rangeEndTime2.get(Calendar.MONTH) + 1, rangeEndTime2.get(Calendar.DAY_OF_MONTH))

                    // 제외 캘린더가 아니고, 시작일에 걸리거나 반복 규칙에 맞는 일정만 추가
                    if (except == null
                            && (
                            !allDay
                                    || allDay && startDay.month == rangeStartDay.month && startDay.day <= rangeStartDay.day && rangeStartDay.date < rangeEndDay2.date

                                    || rule.freq == CalendarRule.FREQ_DAILY
                                    || rule.freq == CalendarRule.FREQ_WEEKLY && stringToDayOfWeek(rule.byDay) == rangeStartDay.dayOfWeek
                                    || rule.freq == CalendarRule.FREQ_MONTHLY && rule.byMonthDay == rangeStartDay.day

                                    || rule.freq == CalendarRule.FREQ_YEARLY && startDay.month == rangeStartDay.month && startDay.day == rangeStartDay.day
                            )

                    ) {
                        if (calendarEventColor != 0) {
                            eventColor = calendarEventColor
                        }

                        // dtEnd is passed as the fourth argument, so getCalendarEvent derives a
                        // timed event's endDate from the instance end.
                        val calendarEvent = getCalendarEvent(title, startDay, allDay, dtEnd, eventColor, context.resources)

                        // For daily rules, an instance equal to one already added is skipped. Data
                        // class equality compares title, start, end, color and all-day, so
                        // repeated daily occurrences on one start day collapse into one entry.
                        if (rule.freq == CalendarRule.FREQ_DAILY && eventArray.contains(calendarEvent)) continue

                        eventArray.add(calendarEvent)
                    }
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
            return eventArray
        }


        return eventArray
    }

    /**
     * Builds the events for one day in two passes. The first collects all-day instances that carry
     * an RDATE, queried over a UTC day window. The second handles everything else over [from, to]
     * and skips RDATE rows, so no instance is added twice.
     */
    fun getEventDay(context: Context, from: Date, to: Date) : ArrayList<CalendarEvent> {
        val eventArray = ArrayList<CalendarEvent>()

        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return eventArray
        }

        val rangeStartTime = from.time
        val rangeEndTime = to.time

        val fromDateTime = DateTime(from)

        val fromUri = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(fromUri, rangeStartTime)
        ContentUris.appendId(fromUri, rangeEndTime)

        // RDATE가 있는 종일 일정은 UTC 기준 하루 범위로 따로 조회한다
        val dayStart = DateTime(fromDateTime.year, fromDateTime.monthOfYear, fromDateTime.dayOfMonth, 0, 0, DateTimeZone.UTC)
        val dayEnd = dayStart.plusDays(1).plusSeconds(-1)
        val dayString = DateTimeFormat.forPattern("yyyyMMdd'T'HHmmSS'Z'").withZoneUTC().print(dayStart)

        try {
            val dayUri = CalendarContract.Instances.CONTENT_URI.buildUpon()
            ContentUris.appendId(dayUri, dayStart.millis)
            ContentUris.appendId(dayUri, dayEnd.millis)

            // The provider filters the rows by selection: only all-day instances with an RDATE are
            // returned.
            context.contentResolver.query(dayUri.build(), eventProjection, "allDay = 1 AND rdate IS NOT NULL", null, null)?.use {
                while (it.moveToNext()) {
                    val type: String = it.getString(0)
                    val name: String = it.getString(1)
                    val displayName: String = it.getString(2)
                    val dtStart = it.getLong(3)
                    val dtEnd = it.getLong(4)
                    val title = it.getString(5) ?: ""

                    val calendarColor = it.getInt(6)
                    var eventColor = it.getInt(7)
                    val allDay = it.getInt(8) == 1
                    val rDate = it.getString(11)

                    val except = exceptList.firstOrNull { exceptIndex -> exceptIndex.type == type && exceptIndex.name == name && exceptIndex.displayName == displayName }
                    if (except != null) continue

                    // RDATE 목록에 해당 날짜가 없으면 제외
                    if (rDate != null && rDate.split(",").firstOrNull { date -> date == dayString } == null) continue

                    val startTime = Calendar.getInstance().apply { time = Date(dtStart) }
                    val startDay = CalendarDay(startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH) + 1, startTime.get(Calendar.DAY_OF_MONTH))

                    // Here position 7 is the event color, and the calendar color at position 6 is
                    // used only when the event color is 0.
                    if (eventColor == 0) {
                        eventColor = calendarColor
                    }

                    eventArray.add(getCalendarEvent(title, startDay, allDay, dtEnd, eventColor, context.resources))
                }
            }

            // A null cursor from the main query returns only the RDATE entries collected above.
            val contentCursor = context.contentResolver.query(fromUri.build(), eventProjection, null, null, null) ?: return eventArray

            contentCursor.use {
                while (it.moveToNext()) {
                    val type: String = it.getString(0)
                    val name: String = it.getString(1)
                    val displayName: String = it.getString(2)
                    val dtStart = it.getLong(3)
                    val dtEnd = it.getLong(4)
                    val title = it.getString(5) ?: ""

                    var eventColor = it.getInt(6)
                    val calendarEventColor = it.getInt(7)
                    val allDay = it.getInt(8) == 1
                    val rRule = it.getString(10)
                    val rDate = it.getString(11)

                    val except = exceptList.firstOrNull { exceptIndex -> exceptIndex.type == type && exceptIndex.name == name && exceptIndex.displayName == displayName }

                    val startTime = Calendar.getInstance().apply { time = Date(dtStart) }
                    val startDay = CalendarDay(startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH) + 1, startTime.get(Calendar.DAY_OF_MONTH))

                    val rangeStartDay = CalendarDay(from)

                    val rule = stringToRule(rRule)

                    val rangeEndTime2 = Calendar.getInstance().apply { time = Date(dtEnd) }
                    val rangeEndDay2 = CalendarDay(rangeEndTime2.get(Calendar.YEAR), rangeEndTime2.get(Calendar.MONTH) + 1, rangeEndTime2.get(Calendar.DAY_OF_MONTH))

                    // RDATE 일정은 위에서 처리했으므로 제외
                    if (except == null && rDate == null
                            && (
                            !allDay
                                    || allDay && startDay.month == rangeStartDay.month && startDay.day <= rangeStartDay.day && rangeStartDay.date < rangeEndDay2.date

                                    || rule.freq == CalendarRule.FREQ_DAILY
                                    || rule.freq == CalendarRule.FREQ_WEEKLY && stringToDayOfWeek(rule.byDay) == rangeStartDay.dayOfWeek
                                    || rule.freq == CalendarRule.FREQ_MONTHLY && rule.byMonthDay == rangeStartDay.day

                                    || rule.freq == CalendarRule.FREQ_YEARLY && startDay.month == rangeStartDay.month && startDay.day == rangeStartDay.day
                            )
                    ) {
                        if (calendarEventColor != 0) {
                            eventColor = calendarEventColor
                        }

                        val calendarEvent = getCalendarEvent(title, startDay, allDay, dtEnd, eventColor, context.resources)

                        if (rule.freq == CalendarRule.FREQ_DAILY && eventArray.contains(calendarEvent)) continue

                        eventArray.add(calendarEvent)
                    }
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        return eventArray
    }

    /**
     * Calls the ranged getEventDay once per day from from up to but not including to. Each window
     * ends two seconds before the next day starts. For example, from 00:00 on the 1st to 00:00 on
     * the 3rd gives two windows, the 1st and the 2nd. An event spanning several days appears once
     * per day.
     */
    fun getEventRangeByDay(context: Context, from: Date, to: Date) : ArrayList<CalendarEvent> {
        val eventArray = ArrayList<CalendarEvent>()

        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return eventArray
        }

        var startTime = DateTime(from)
        val tempEndDate = DateTime(to)

        while (startTime < tempEndDate) {
            val oneDayTime = startTime.plusDays(1).plusSeconds(-2)

            eventArray.addAll(getEventDay(context, startTime.toDate(), oneDayTime.toDate()))

            startTime = startTime.plusDays(1)
        }

        return eventArray
    }

    /**
     * Converts both dates to whole Julian day numbers and asks CalendarEntry.loadAllDayEvents for
     * that many days, counting both ends. For example, a start day of 2460000 and an end day of
     * 2460006 request 7 days. Entries from excluded calendars are dropped, and titles that are
     * empty get the memo_empty string.
     */
    fun getIndexedRangeAllDayMemo(context: Context, minDate: Date, maxDate: Date) : ArrayList<CalendarEntry> {
        val eventArray = ArrayList<CalendarEntry>()

        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return eventArray
        }

        val eventArrayTemp = ArrayList<CalendarEntry>()

        val start = DateTime(minDate)
        val end = DateTime(maxDate)

        val startJulianDay = DateTimeUtils.toJulianDay(start.millis)
        val endJulianDay = DateTimeUtils.toJulianDay(end.millis)

        // toJulianDay returns a fractional day, and toInt truncates it toward zero.
        val startTemp = startJulianDay.toInt()
        val endTemp = endJulianDay.toInt() - startTemp + 1

        try {
            CalendarEntry.loadAllDayEvents(context, eventArrayTemp, startTemp, endTemp, 0, AtomicInteger(0))
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        for (event in eventArrayTemp) {
            if (exceptList.firstOrNull { it.type == event.type && it.name == event.name && it.displayName == event.displayName } == null) {
                if (event.title.isEmpty()) {
                    event.title = context.getString(StringRes.memo_empty)
                }

                eventArray.add(event)
            }
        }

        return eventArray
    }

    /**
     * Requests a fixed span of 8 days starting at the Julian day of minDate. includeOneTime
     * chooses between CalendarEntry.loadEvents and CalendarEntry.loadOnlyTimeEvents. Filtering and
     * title replacement work as in getIndexedRangeAllDayMemo.
     */
    fun getIndexedRangeMemo(context: Context, minDate: Date, maxDate: Date, includeOneTime: Boolean = true) : ArrayList<CalendarEntry> {
        val eventArray = ArrayList<CalendarEntry>()

        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return eventArray
        }

        val eventArrayTemp = ArrayList<CalendarEntry>()

        val start = DateTime(minDate)
        val end = DateTime(maxDate)

        val startJulianDay = DateTimeUtils.toJulianDay(start.millis)
        val endJulianDay = DateTimeUtils.toJulianDay(end.millis)

        val startTemp = startJulianDay.toInt()

        try {
            if (includeOneTime) {
                CalendarEntry.loadEvents(
                    context,
                    eventArrayTemp,
                    startTemp,
                    8,
                    0,
                    AtomicInteger(0)
                )
            } else {
                CalendarEntry.loadOnlyTimeEvents(
                    context,
                    eventArrayTemp,
                    startTemp,
                    8,
                    0,
                    AtomicInteger(0)
                )
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        for (event in eventArrayTemp) {
            if (exceptList.firstOrNull { it.type == event.type && it.name == event.name && it.displayName == event.displayName } == null) {
                if (event.title.isEmpty()) {
                    event.title = context.getString(StringRes.memo_empty)
                }

                eventArray.add(event)
            }
        }

        return eventArray
    }

    /**
     * Returns true until loadCalendarEvent(isWidget = true) stores at least one event. It is also
     * true after a widget load that found no rows or lacked permission.
     */
    fun isEmptyWidgetArray() : Boolean {
        return eventWidgetArray.size == 0
    }

    /**
     * Replaces the chosen cache with the Events table, sorted newest start first. The list is
     * cleared before the permission check, so a denied permission or a failed query leaves the
     * cache empty, not stale. Rows marked deleted and rows from excluded calendars are skipped,
     * and titles that are empty become the memo_empty string.
     */
    fun loadCalendarEvent(context: Context, isWidget: Boolean = false) {
        if(isWidget)
            eventWidgetArray.clear()
        else
            eventArray.clear()

        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        val makeSafe = try {
            context.contentResolver.query(
                CalendarContract.Events.CONTENT_URI,
                arrayOf(
                    CalendarContract.Events._ID,
                    CalendarContract.Events.TITLE,
                    CalendarContract.Events.DESCRIPTION,
                    CalendarContract.Events.DTSTART,
                    CalendarContract.Events.EVENT_TIMEZONE,
                    CalendarContract.Events.DTEND,
                    CalendarContract.Events.EVENT_END_TIMEZONE,
                    CalendarContract.Events.ALL_DAY,
                    CalendarContract.Events.DURATION,
                    CalendarContract.Events.RRULE,
                    CalendarContract.Events.RDATE,
                    CalendarContract.Events.ACCOUNT_TYPE,
                    CalendarContract.Events.ACCOUNT_NAME,
                    CalendarContract.Events.CALENDAR_DISPLAY_NAME,
                    CalendarContract.Events.CALENDAR_COLOR,
                    CalendarContract.Events.DELETED,
                    CalendarContract.Events.EXDATE,
                    CalendarContract.Events.EXRULE
                ), null, null,
                CalendarContract.Events.DTSTART + " DESC"
            )
        } catch(e: Exception){
            e.printStackTrace()
            return
        }

        if (makeSafe == null) return

        try {
            makeSafe.use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events._ID))
                    var title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE)) ?: ""
                    val description = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION))

                    val dtStart = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART))
                    val eventTimeZone = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE)) ?: ""

                    val dtEnd = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND))
                    val eventEndTimeZone = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_END_TIMEZONE)) ?: ""

                    val allDay = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.ALL_DAY)) == 1
                    val duration = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DURATION))
                    val rrule = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RRULE))
                    val rdate = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RDATE))

                    val exdate = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EXDATE))
                    val exrule = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EXRULE))

                    val type = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.ACCOUNT_TYPE))
                    val name = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.ACCOUNT_NAME))
                    val displayName = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.CALENDAR_DISPLAY_NAME))
                    val color = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.CALENDAR_COLOR))

                    val deleted = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.DELETED)) == 1

                    var except = exceptList.firstOrNull { exceptIndex -> exceptIndex.type == type && exceptIndex.name == name && exceptIndex.displayName == displayName }

                    if (except == null && !deleted) {
                        if (title.isEmpty()) {
                            title = context.getString(StringRes.memo_empty)
                        }

                        val event = Event(id, title, description, dtStart, eventTimeZone, dtEnd, eventEndTimeZone, allDay, duration, rrule, rdate, color, displayName)
                        try {
                            if(isWidget)
                                eventWidgetArray.add(event)
                            else
                                eventArray.add(event)
                        }catch (e:IndexOutOfBoundsException){
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch(e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the exclusion list from the Realm results, copying name, type and displayName in
     * that order. The lists already cached by loadCalendarEvent are not filtered again, so a
     * reload is needed for the change to show there.
     */
    fun updateExceptList(exceptResults: RealmResults<com.syvirio.todaywork.data.realm.CalendarExcept>) {
        exceptList.clear()
        for (except in exceptResults) {
            exceptList.add(CalendarExcept(except.name, except.type, except.displayName))
        }
    }

    /**
     * Converts epoch milliseconds to a local-calendar date. Calendar.MONTH is zero-based, so 1 is
     * added to get 1 to 12.
     */
    private fun dateToCalendarDayDate(dtStart: Long) : Date {
        val startCalendar = Calendar.getInstance().apply { time = Date(dtStart) }
        val startDay = CalendarDay(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1, startCalendar.get(Calendar.DAY_OF_MONTH))

        return startDay.date
    }

    /**
     * Builds the display event. A title that is empty falls back to the empty-summary string, or
     * to a single space when resources is null. For timed events with a nonzero dtStart, endDate
     * is the local date of that value; all-day events end on their start date.
     */
    private fun getCalendarEvent(title: String, start: CalendarDay, allDay: Boolean, dtStart: Long, color: Int, resources: Resources? = null) : CalendarEvent {
        val title = title.ifEmpty { resources?.getString(StringRes.google_calendar_empty_event_summary) ?: " " }
        val startDate = start.date

        val endDate = if (!allDay && dtStart != 0L) dateToCalendarDayDate(dtStart) else start.date

        return CalendarEvent(title, startDate, endDate, color, allDay)
    }

    /**
     * Maps an RRULE day code to java.util.Calendar weekday numbers, from Sunday = 1 to Saturday =
     * 7. Any other string, including a comma list, gives -1, which matches no weekday.
     */
    private fun stringToDayOfWeek(str: String) = when(str) {
        "MO" -> 2
        "TU" -> 3
        "WE" -> 4
        "TH" -> 5
        "FR" -> 6
        "SA" -> 7
        "SU" -> 1
        else -> -1
    }
    /**
     * Maps an RRULE day code to Joda weekday numbers, from Monday = 1 to Sunday = 7. Any other
     * string gives -1.
     */
    private fun stringToDayOfWeekJoda(str: String) = when(str) {
        "MO" -> 1
        "TU" -> 2
        "WE" -> 3
        "TH" -> 4
        "FR" -> 5
        "SA" -> 6
        "SU" -> 7
        else -> -1
    }

    /**
     * Event 클래스
     */
    data class Event(
        val id: Long = -1,
        val title: String = "",
        val description: String? = null,
        val dtStart: Long,
        val eventTimeZone : String = "",
        val dtEnd: Long,
        val eventEndTimeZone: String? = null,
        val allDay: Boolean,
        val duration: String? = null,
        val rRule: String? = null,
        val rDate: String? = null,
        val color: Int = 0,
        val calendarDisplayName: String = ""
    )

    /**
     * Duration형식을 파싱하는데 관여
     */
    private fun RFC2445ToMilliseconds(r: String?): Long {
        /**
         * Parses a duration such as "P1DT2H" into milliseconds, with an optional leading sign.
         * Digits accumulate until a unit letter stores them, and a 'T' anywhere is skipped. For
         * example, "P1DT2H" gives 1000 × (86400 + 7200) = 93,600,000, and "-PT30M" gives
         * −1,800,000. A null, empty or non-'P' input returns 0, and any other character throws
         * IllegalArgumentException.
         */
        if (r == null || r.isEmpty()) {
            return 0
        }

        var sign: Int
        var index = 0

        val len = r.length
        if (r[index] == '-') {
            sign = -1
            index++
        } else if (r[index] == '+') {
            sign = 1
            index++
        } else {
            sign = 1
        }

        if (len < index) {
            return 0
        }
        if (r[index] != 'P') {
            return 0
        }
        index++

        if (r[index] == 'T') {
            index++
        }

        var tmp = 0L
        var secs = 0L
        var mins = 0L
        var hours = 0L
        var days = 0L
        var weeks = 0L

        while (index < len) {
            val c = r[index].toInt()
            if ('0'.toInt() <= c && c <= '9'.toInt()) {
                // d
                tmp = tmp * 10 + (c - '0'.toInt())
            } else {
                when (c) {
                    'W'.toInt() -> weeks = tmp
                    'H'.toInt() -> hours = tmp
                    'M'.toInt() -> mins = tmp
                    'S'.toInt() -> secs = tmp
                    'D'.toInt() -> days = tmp
                    'T'.toInt() -> {
                        index++
                        continue
                    }
                    else -> throw IllegalArgumentException("Duration.parse(str='$r') unexpected char '${c.toChar()}' at index=$index")
                }
                // Resetting after each unit keeps digits from one unit out of the next. 'M' always
                // means minutes, whether or not a 'T' came before it.
                tmp = 0
            }
            index++
        }

        return sign * 1000L * (secs + 60 * mins + 3600 * hours + 24 * 3600 * days + 7 * 24 * 3600 * weeks)
    }

    /**
     * String자료형에서 미리 정해놓은 CalendarRule클래스로 데이터를 정제하여 넘겨준다
     */
    private fun stringToRule(str: String?) = CalendarRule().apply{
        // Splits the rule on ';' and takes the text after the first '=' as the value. Keys are
        // matched by substring, and the first branch that matches wins. For example,
        // "FREQ=WEEKLY;WKST=SU;BYDAY=WE" sets freq WEEKLY, wkst SU and byDay WE. A number that
        // fails to parse is logged and leaves its default. A null rule leaves all defaults, and
        // its empty freq matches no FREQ constant.
        str?.split(";")?.forEach {
            try {
                val index = it.indexOf("=") + 1
                val value = it.substring(index, it.length)

                when {
                    it.contains("FREQ") -> freq = value
                    it.contains("INTERVAL") -> interval = value.toInt()
                    it.contains("WKST") -> wkst = value
                    it.contains("BYDAY") -> byDay = value
                    it.contains("BYMONTHDAY") -> byMonthDay = value.toInt()
                    it.contains("UNTIL") -> until = value
                    it.contains("COUNT") -> count = value.toInt()
                }
            } catch(e: Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * CalendarEvent클래스
     */
    data class CalendarEvent(var title: String, var startDate: Date, var endDate: Date, var color: Int, var isAllDay: Boolean)

    /**
     * Display name and color of one calendar, listed under its account in getCalendarList.
     */
    data class CalendarList(var displayName: String, var color: Int)

    /**
     * Calendar Except클래스
     */
    data class CalendarExcept(var name: String = "", var type: String = "", var displayName: String = "")

    /**
     * CalendarType
     */
    data class CalendarType(var id: String, var type: String, var name: String) : Comparable<CalendarType> {

        /**
         * Orders by account type, then by account name. id is ignored, so keys that differ only in
         * id are treated as the same TreeMap key.
         */
        override fun compareTo(other: CalendarType): Int {
            return if (type.compareTo(other.type) == 0) {
                name.compareTo(other.name)
            } else {
                type.compareTo(other.type)
            }
        }
    }

    /**
     * RRULE데이터를 분석해서 저장함
     * stringToRule에서 사용
     */
    data class CalendarRule(
        var freq: String = "",
        var interval: Int = 0,
        var wkst: String = "",
        var byDay: String = "",
        var byMonthDay: Int = 0,
        var until: String = "",
        var count: Int = -1
    ) {
        /**
         * These constants are compared as exact strings against the parsed FREQ value. The
         * defaults mean interval 0, which getEvent treats as 1, and count -1, which means no
         * occurrence limit.
         */
        companion object {
            const val FREQ_DAILY = "DAILY"
            const val FREQ_WEEKLY = "WEEKLY"
            const val FREQ_MONTHLY = "MONTHLY"
            const val FREQ_YEARLY = "YEARLY"
        }
    }
}
