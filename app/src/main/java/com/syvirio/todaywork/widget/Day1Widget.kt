/*
 * Renders a single-day home-screen widget. Each draw builds a fresh RemoteViews and fills the day
 * label with the date, the weekday and an optional holiday name and color. It then lists memos and
 * events from memoList, shows either the day's vacation usage badge or its work type, and pushes
 * the result to AppWidgetManager. onUpdate goes through drawWidgets, which starts LoadDay1Task in
 * the background with this instance and then draws every id at once. Each of those immediate draws
 * therefore uses whatever memoList holds at that moment. The enable and disable hooks only add an
 * analytics event on top of the base behavior.
 */
package com.syvirio.todaywork.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.syvirio.todaywork.data.ShiftDay
import com.syvirio.todaywork.data.manager.PaintManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.realm.Holiday
import com.syvirio.todaywork.data.realm.WorkType
import util.AnalyticsLogger
import util.DateFormatter
import widgetbase.LoadDay1Task
import widgetbase.RemoteViewUtils as RemoteViewHelper
import widgetbase.WidgetBase
import com.syvirio.todaywork.R.drawable as DrawableRes
import com.syvirio.todaywork.R.id as IdRes
import org.jetbrains.anko.doAsync
import calendar.CalendarDay
import za.ScheduleItem
import calendar.SelectedDayHolder
import java.util.Collections

class Day1Widget : WidgetBase() {
    /**
     * Memo and event rows for the drawn day. The list starts empty, so a draw before anything
     * replaces it shows no rows; only entries of type 1 or 2 are ever drawn.
     */
    var memoList: List<ScheduleItem> = Collections.emptyList()

    override fun drawWidget(context: Context, appWidgetId: Int) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val calendarDay = CalendarDay()
        val day = SelectedDayHolder(calendarDay)
        var remoteViews: RemoteViews
        val layoutId = layoutId
        remoteViews = RemoteViews(context.packageName, layoutId)
        setRootIntent(context, remoteViews, IdRes.widget1day_root_layout)
        RemoteViewHelper.setBackgroundColor(remoteViews, IdRes.widget1day_root_layout, themeBackgroundColor(context))

        //텍스트
        var dayString = if (calendarDay.day == 1) {
            // Day 1 shows the month-day string and any other day only the zero-padded number, e.g.
            // 7 becomes "07". The weekday name then follows on a second line.
            DateFormatter.getMDString(calendarDay.date)
        } else {
            String.format("%02d", calendarDay.day)
        }
        val dayOfWeek = calendarDay.dayOfWeek
        dayString = "$dayString\n" + DateFormatter.getWeekDayString(dayOfWeek, context.resources)
        setDayOfWeekText(context, remoteViews, IdRes.widget1day_day_textView, day.dayOfWeek)
        remoteViews.setTextViewText(IdRes.widget1day_day_textView, dayString)
        // Text size level 0, 1, 2 maps to 7, 10, 13 sp; any other level keeps 10 sp.
        var textSize = 10f
        when (textSizeLevel) {
            0 -> textSize = 7f
            1 -> textSize = 10f
            2 -> textSize = 13f
        }
        remoteViews.setTextViewTextSize(IdRes.widget1day_day_textView, TypedValue.COMPLEX_UNIT_SP, textSize)
        if (showHolidays) {
            // use closes the Realm after the lookup, also when it throws. A found holiday extends
            // the label, e.g. "07\n<weekday>. <name>". Its color is the last one set on the label:
            // the Sunday red for real holidays, holidayColor for other entries.
            openRealm(context).use { realm ->
                val holiday: Holiday? = findHoliday(realm, day)
                if (holiday != null) {
                    dayString = "$dayString. ${holiday.name}"
                    remoteViews.setTextViewText(IdRes.widget1day_day_textView, dayString)
                    if (holiday.is_holiday) {
                        remoteViews.setTextColor(IdRes.widget1day_day_textView, PaintManager.SUNDAY_RED)
                    } else {
                        remoteViews.setTextColor(IdRes.widget1day_day_textView, holidayColor)
                    }
                }
            }
        }

        //근무 종류
        val shiftMonth = WorkManager.getShiftMonthForWidget(context, calendarDay.year, calendarDay.month + 1)
        // Days are 1-based and shiftDays is 0-based, so day 15 reads index 14; the month passed
        // above is calendarDay.month plus one. A null month or list leaves both work type and
        // usage null.
        val shiftDay: ShiftDay? = shiftMonth?.shiftDays?.get(calendarDay.day - 1)
        var dayWorkType: WorkType? = null
        var usedDays: Double? = null
        if (shiftDay != null) {
            dayWorkType = shiftDay.dayWorkType
            usedDays = shiftDay.vacationUsage
        }

        //메모/일정
        remoteViews.removeAllViews(IdRes.widget1day_memo_layout)
        var remoteViews1: RemoteViews
        // The container was cleared just above, so once the update is applied it holds only the
        // rows added here, in memoList order.
        for (scheduleData in memoList) {
            if (scheduleData.type == 2) {
                // Type 2 entries become memo rows, shown as done only when isDo is set and the
                // memo reports done for this date; a null memo counts as not done. Type 1 entries
                // become event rows, and other types are skipped.
                remoteViews1 = getMemoEventView(context, scheduleData.content, scheduleData.textColor, scheduleData.shapeColor, scheduleData.isDo && scheduleData.memo?.isDone(day.date) == true, scheduleData.isCalendarText)
                remoteViews.addView(IdRes.widget1day_memo_layout, remoteViews1)
            } else if (scheduleData.type == 1) {
                remoteViews1 = getEventView(context, scheduleData, scheduleData.content, defaultShapeColor(context), scheduleData.shapeColor)
                remoteViews.addView(IdRes.widget1day_memo_layout, remoteViews1)
            }
        }

        //연차정보에 연차 사용 개수 추가
        if (usedDays != null) {
            // A non-null vacation usage replaces the work type: the number, formatted with the
            // vacation decimal format, is drawn in white over a fixed-color badge.
            val workTypeTextViewResId = IdRes.widget1day_workType_textView
            val workTypeImageViewResId = IdRes.widget1day_workType_imageView
            val useDaysString = DateFormatter.getVacationDecimalFormat().format(usedDays)
            remoteViews.setViewVisibility(workTypeTextViewResId, View.VISIBLE)
            remoteViews.setViewVisibility(workTypeImageViewResId, View.VISIBLE)
            remoteViews.setTextViewText(workTypeTextViewResId, useDaysString)
            remoteViews.setTextColor(workTypeTextViewResId, Color.WHITE)
            var backgroundResourceId = DrawableRes.widget_worktype_round
            // With sized icons, size level 0 picks the 9dp shape, 1 the 11dp and any other level
            // the 14dp; without them the round shape is used.
            if (useSizedWorkTypeIcon) {
                when (workTypeSizeLevel) {
                    0 -> backgroundResourceId = DrawableRes.widget_worktype_9dp
                    1 -> backgroundResourceId = DrawableRes.widget_worktype_11dp
                    else -> backgroundResourceId = DrawableRes.widget_worktype_14dp
                }
            }
            remoteViews.setImageViewResource(workTypeImageViewResId, backgroundResourceId)
            val backgroundColor = Color.parseColor("#f05a6e")
            RemoteViewHelper.setBackgroundColor(remoteViews, workTypeImageViewResId, backgroundColor)
        } else {
            // With no usage recorded the day's work type is drawn, and it is null when no shift
            // day was found.
            setWorkType(remoteViews, IdRes.widget1day_workType_textView, IdRes.widget1day_workType_imageView, dayWorkType, false)
        }
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Starts LoadDay1Task through Anko's doAsync, so it runs off the calling thread, then draws
     * each id right away without waiting for it.
     */
    fun drawWidgets(context: Context, appWidgetIds: IntArray) {
        val calendarDay = CalendarDay()
        val day = SelectedDayHolder(calendarDay)
        doAsync(task = LoadDay1Task(day, this, context, appWidgetIds))
        for (appWidgetId in appWidgetIds) {
            drawWidget(context, appWidgetId)
        }
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        // A logging failure is printed and swallowed, so analytics errors do not stop the
        // callback; the base onDisabled has already run.
        try {
            AnalyticsLogger.logEvent("day1_widget_disable")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        try {
            AnalyticsLogger.logEvent("day1_widget_enable")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Runs before drawing, so the mark is set even if both draw attempts below fail.
        markWidgetUpdated(context, Day1Widget::class.java)
        try {
            // An IllegalStateException leads to exactly one retry; if the retry throws too, the
            // exception leaves onUpdate.
            drawWidgets(context, appWidgetIds)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            drawWidgets(context, appWidgetIds)
        }
    }
}
