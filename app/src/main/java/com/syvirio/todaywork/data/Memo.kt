package com.syvirio.todaywork.data

import android.content.res.Resources
import android.graphics.Color
import org.joda.time.DateTimeZone
import org.joda.time.DateTime as LocalDateTimeValue
import com.syvirio.todaywork.data.network.model.MemoDto
import ib.ColorResolverHolder
import util.DateFormatter.dateFormat
import util.DateFormatter.dateTFormat
import util.toUTC
import com.google.gson.Gson as MemoListHeaderDecoration
import com.syvirio.todaywork.R.string as StringRes
import calendar.CalendarDay
import za.ScheduleItem
import calendar.SelectedDayHolder
import java.util.Date

data class Memo(
    var id: Long,
    var text: String = "",
    var createdAt: Date = Date(),
    var endDate: Date? = null,
    var color: Int = Color.parseColor("#424242"),
    var backgroundColor: Int? = null,
    var isRepeatWork: Boolean = false,
    var repeatWork: String = "",
    var isRepeatWeek: Boolean = false,
    var repeatWeek: Int = -1,
    var isRepeatDay: Boolean = false,
    var repeatMode: Int = 1,
    var repeatDayEnd: Date = Date(),
    var repeatDayEndMonth: Int = -1,
    var repeatDayEndDay: Int = -1,
    var isLunarRepeat: Boolean = false,
    var imageId: Int = -1,
    var sort: Int = 1,
    var isDo: Boolean = false,
    var doList: List<Date> = emptyList(),
    var imageUri: String? = null,
    var repeatEnd: Date? = null,
    var isAllDay: Boolean = false,
    var ringAt: List<Long> = emptyList(),
    var ringList: List<Int> = emptyList(),
    var repeatExceptList: List<Long> = emptyList(),
    var url: String = "",
) : Comparable<Memo> {

    /**
     * The copy gets id 0, and doList, ringAt and repeatExceptList are not passed, so it starts
     * with them empty.
     */
    fun cloneAsNew(): Memo = Memo(
        id = 0,
        text = text,
        createdAt = createdAt,
        endDate = endDate,
        color = color,
        backgroundColor = backgroundColor,
        isRepeatWork = isRepeatWork,
        repeatWork = repeatWork,
        isRepeatWeek = isRepeatWeek,
        repeatWeek = repeatWeek,
        isRepeatDay = isRepeatDay,
        repeatMode = repeatMode,
        repeatDayEnd = repeatDayEnd,
        repeatDayEndMonth = repeatDayEndMonth,
        repeatDayEndDay = repeatDayEndDay,
        isLunarRepeat = isLunarRepeat,
        imageId = imageId,
        sort = sort,
        isDo = isDo,
        imageUri = imageUri,
        repeatEnd = repeatEnd,
        isAllDay = isAllDay,
        ringList = ringList,
        url = url,
    )

    /**
     * The Boolean is forwarded as the dark-theme flag.
     */
    fun getTextColor(endDate: Boolean, backgroundColor: Int?): Int =
        getTextColor(endDate, color, backgroundColor, this.endDate)

    fun getBackgroundColor(endDate: Boolean): Int =
        getBackgroundColor(endDate, color, backgroundColor, this.endDate)

    fun isDone(date: Date) = doList.find { it == date } != null

    fun setTodo(todo: Boolean, date: Date) {
        if (todo) {
            if (!doList.contains(date)) {
                // doList is a read-only List, so a mutable copy is built and reassigned.
                val todoList = ArrayList(doList)
                todoList.add(date)
                this.doList = todoList
            }
        } else {
            // If date is absent, endDateStr stays null, nothing matches null, and the list is left
            // unchanged.
            var endDateStr: Date? = null
            doList.forEach {
                if (it == date)
                    endDateStr = it
            }
            val todoList = ArrayList(doList)
            // Removes every copy of the date, not just the first.
            while (todoList.contains(endDateStr)) {
                todoList.remove(endDateStr)
            }
            this.doList = todoList
        }
    }

    // Toggles the done state: removes it if present, otherwise marks every day of the event as done
    fun setTodo2(date: Date) {
        var endDateStr: Date? = null
        doList.forEach {
            if (it == date)
                endDateStr = it
        }
        val todoList = ArrayList(doList)

        if (endDateStr != null) {
            // For a dated event, one done day clears all done days.
            if (endDate != null) {
                doList.forEach {
                    todoList.remove(it)
                }
            } else {
                todoList.remove(endDateStr)
            }
        } else {
            val calBegin: Date
            val calEnd: Date?
            if (isAllDay) {
                calBegin = createdAt
                calEnd = endDate
            } else {
                val endDate = endDate
                val dateBegin = CalendarDay(createdAt)
                calBegin = dateBegin.date
                val dateEnd = endDate?.let { CalendarDay(it) }
                calEnd = dateEnd?.date
            }

            if (calEnd != null) {
                var beginDateTime = LocalDateTimeValue(calBegin)
                val endDateTime = LocalDateTimeValue(calEnd)
                // Both ends are inclusive: the 3rd to the 5th adds 3 dates.
                while (beginDateTime <= endDateTime) {
                    todoList.add(beginDateTime.toUTC().toDate())
                    beginDateTime = beginDateTime.plusDays(1)
                }
            } else {
                todoList.add(date)
            }
        }

        this.doList = todoList
    }

    fun setSpecificTodo(todo: Boolean, date: Date) {
        var endDateStr: Date? = null
        doList.forEach {
            if (it == date)
                endDateStr = it
        }
        val todoList = ArrayList(doList)

        if (!todo) {
            // Unmarking a dated event clears every done day. For undated memos, only the first
            // copy of date is removed.
            if (endDate != null) {
                doList.forEach {
                    todoList.remove(it)
                }
            } else {
                todoList.remove(endDateStr)
            }
        } else {
            val calBegin: Date
            val calEnd: Date?
            if (isAllDay) {
                calBegin = createdAt
                calEnd = endDate
            } else {
                val endDate = endDate
                val dateBegin = CalendarDay(createdAt)
                calBegin = dateBegin.date
                val dateEnd = endDate?.let { CalendarDay(it) }
                calEnd = dateEnd?.date
            }

            if (calEnd != null) {
                var beginDateTime = LocalDateTimeValue(calBegin)
                val endDateTime = LocalDateTimeValue(calEnd)
                // Dates are added without checking for duplicates, so marking twice can leave
                // repeats in doList.
                while (beginDateTime <= endDateTime) {
                    todoList.add(beginDateTime.toUTC().toDate())
                    beginDateTime = beginDateTime.plusDays(1)
                }
            } else {
                todoList.add(date)
            }
        }

        this.doList = todoList
    }

    fun toDto(): MemoDto = MemoDto(
        id = id.toInt(),
        memo = text,
        date_time = dateTFormat.format(createdAt),
        end_date_time = endDate?.let { dateTFormat.format(it) },
        color = color,
        background_color = backgroundColor,
        is_repeat_work = isRepeatWork,
        repeat_work = repeatWork,
        is_repeat_week = isRepeatWeek,
        repeat_week = repeatWeek,
        is_repeat_day = isRepeatDay,
        repeat_mode = repeatMode,
        repeat_day_end = dateFormat.format(repeatDayEnd),
        repeat_day_end_month = repeatDayEndMonth,
        repeat_day_end_day = repeatDayEndDay,
        repeat_end = repeatEnd?.let { dateFormat.format(it) },
        image_id = imageId,
        sort = sort,
        url = url,
        is_do = isDo,
        repeat_except_list = repeatExceptList.map { dateFormat.format(it) },
        todo_list = doList.map { dateFormat.format(it) }.distinct(),
        image_uri = imageUri,
        is_all_day = isAllDay,
        is_lunar_repeat = isLunarRepeat,
        ring_list = MemoListHeaderDecoration().toJson(ringList),
    )

    fun toScheduleData(todoAsEvent: Boolean, day: SelectedDayHolder): ScheduleItem {
        val color = getBackgroundColor(todoAsEvent)
        val textColor = getTextColor(todoAsEvent, color)

        // day.month is shifted by one, so the holder counts months from zero. Midnight UTC is used
        // because isDone needs an exact Date match with the UTC midnights that setTodo2 and
        // setSpecificTodo store.
        val dateBegin = LocalDateTimeValue(day.year, day.month + 1, day.day, 0, 0, DateTimeZone.UTC)
        return ScheduleItem(
            "",
            text,
            2,
            color,
            textColor,
            imageUri != null && imageUri!!.isNotEmpty(),
            if (isDo) isDone(dateBegin.toDate()) else false,
            endDate != null,
            hasUrl = url.isNotEmpty(),
            imageUri = imageUri,
            memo = this,
            memoId = id,
        )
    }

    fun isRepeat() = isRepeatWork || isRepeatDay || isRepeatWeek

    /**
     * Manual sorting is only offered for undated, non-repeating memos.
     */
    fun isEnableSort() = endDate == null && !isRepeatDay && !isRepeatWeek && !isRepeatWork

    /**
     * Ordering uses createdAt alone.
     */
    override fun compareTo(other: Memo): Int = createdAt.compareTo(other.createdAt)

    companion object {
        // alarmAt is in minutes. All-day memos only map 0, 1440, 2880 and 10080; any other value
        // gives "".
        fun getAlarmString(res: Resources, alarmAt: Int, allDay: Boolean): String = if (allDay) {
            when (alarmAt) {
                0 -> res.getString(StringRes.memo_alarm_at_day)
                1440 -> res.getString(StringRes.memo_alarm_at_1day)
                2880 -> res.getString(StringRes.memo_alarm_at_2day)
                10080 -> res.getString(StringRes.memo_alarm_at_week)
                else -> ""
            }
        } else {
            when {
                alarmAt == 0 -> res.getString(StringRes.memo_alarm_at_start)
                // Integer division truncates: 90 shows as 1 hour, and 2000 shows as 1 day.
                alarmAt < 60 -> res.getString(StringRes.memo_alarm_at_min_arg, alarmAt)
                alarmAt < 1440 -> res.getString(StringRes.memo_alarm_at_hour_arg, alarmAt /60)
                alarmAt < 10080 -> res.getString(StringRes.memo_alarm_at_day_arg, alarmAt /1440)
                else -> res.getString(StringRes.memo_alarm_at_week_arg, alarmAt /10080)
            }
        }

        // In dark theme dark gray and white are swapped
        fun getBackgroundColor(isDarkTheme: Boolean, color_: Int, backgroundColor: Int?, event: Date?): Int =
            if (event == null) {
                var background = backgroundColor
                if (background == Color.parseColor("#424242") && isDarkTheme) {
                    background = Color.WHITE
                } else if (background == Color.WHITE && isDarkTheme) {
                    background = Color.parseColor("#424242")
                }
                background ?: 0
            } else {
                var color = color_
                if (color == Color.parseColor("#424242") && isDarkTheme) {
                    color = Color.WHITE
                } else if (color == Color.WHITE && isDarkTheme) {
                    color = Color.parseColor("#424242")
                }
                color
            }

        fun getTextColor(isDarkTheme: Boolean, color_: Int, backgroundColor: Int?, event: Date?): Int =
            if (event == null) {
                if (color_ == Color.parseColor("#424242") && isDarkTheme) {
                    Color.WHITE
                } else if (color_ == Color.WHITE && isDarkTheme) {
                    Color.parseColor("#424242")
                } else color_
            } else {
                ColorResolverHolder.getEventTextColor(backgroundColor, false)
            }

    }
}
