/*
 * Renders a two-day widget in which one RemoteViews holds two columns, filled in a loop for the
 * day built from CalendarDay() and the day after it. Each column gets a day label, an optional
 * holiday, memo and event rows from memoMap, vacation rows and the work type, and one
 * updateAppWidget call follows the loop. onUpdate starts LoadDay2Task in the background with this
 * instance and then draws at once. The immediate draw therefore shows whatever memoMap holds at
 * that point. Column views are addressed through index arrays such as dayTextViewIdArray and
 * memoLayoutIdArray, so each must hold at least two entries.
 */
package com.syvirio.todaywork.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.syvirio.todaywork.data.ShiftDay
import com.syvirio.todaywork.data.manager.PaintManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.realm.Holiday
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.dialog.ThemeManager
import util.AnalyticsLogger
import util.DateFormatter
import widgetbase.LoadDay2Task
import widgetbase.RemoteViewUtils as RemoteViewHelper
import widgetbase.WidgetBase
import com.syvirio.todaywork.R.drawable as DrawableRes
import com.syvirio.todaywork.R.id as IdRes
import org.jetbrains.anko.doAsync
import calendar.CalendarDay
import za.ScheduleItem
import calendar.SelectedDayHolder

class Day2Widget : WidgetBase() {
    /**
     * Rows per day, keyed by the day's date value; a day with no key draws no memo or event rows.
     */
    val memoMap: HashMap<Any?, List<ScheduleItem>> = HashMap()
    override fun drawWidget(context: Context, appWidgetId: Int) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val layoutId = layoutId
        val remoteViews = RemoteViews(context.packageName, layoutId)
        setRootIntent(context, remoteViews, IdRes.widget2day_root_layout)
        RemoteViewHelper.setBackgroundColor(remoteViews, IdRes.widget2day_root_layout, themeBackgroundColor(context))
        // Heights up to 242 hide the today marker and larger heights show it. Theme 0 uses the
        // white marker, any other theme the dark one.
        remoteViews.setViewVisibility(IdRes.widget2day_today_imageView, if (widgetHeight <= 242) View.GONE else View.VISIBLE)
        when (ThemeManager.getTheme(themeKey, context)) {
            0 -> remoteViews.setImageViewResource(IdRes.widget2day_today_imageView, DrawableRes.widget_day7_today_white)
            else -> remoteViews.setImageViewResource(IdRes.widget2day_today_imageView, DrawableRes.widget_day7_today_dark)
        }
        val calendarDay = CalendarDay()
        // i selects the column: 0 for the starting day and 1 for the next, reached through
        // addDay(1) at the end of each pass. The holder is rebuilt from calendarDay on each pass
        // so it follows that advance.
        for (i in 0..1) {
            val universalDay = SelectedDayHolder(calendarDay)
            var dayString = if (universalDay.day == 1) {
                DateFormatter.getMDString(universalDay.date)
            } else {
                String.format("%02d", universalDay.day)
            }
            val dayOfWeek = universalDay.dayOfWeek
            dayString = "$dayString\n" + DateFormatter.getWeekDayString(dayOfWeek, context.resources)
            remoteViews.setTextViewText(dayTextViewIdArray[i], dayString)
            // Size levels 0, 1, 2 give 6.7, 8.7, 11.7 sp; any other level keeps 8.7 sp.
            var textSize = 8.7.toFloat()
            when (textSizeLevel) {
                0 -> textSize = 6.7.toFloat()
                1 -> textSize = 8.7.toFloat()
                2 -> textSize = 11.7.toFloat()
            }
            remoteViews.setTextViewTextSize(dayTextViewIdArray[i], TypedValue.COMPLEX_UNIT_SP, textSize)
            setDayOfWeekText(context, remoteViews, dayTextViewIdArray[i], universalDay.dayOfWeek)
            if (showHolidays) {
                // Each column opens and closes its own Realm for the holiday lookup. A holiday
                // appends ". name" to the label and sets its color last: red for real holidays and
                // holidayColor otherwise.
                openRealm(context).use { realm ->
                    val holiday: Holiday? = findHoliday(realm, universalDay)
                    if (holiday != null) {
                        dayString = "$dayString. ${holiday.name}"
                        remoteViews.setTextViewText(dayTextViewIdArray[i], dayString)
                        if (holiday.is_holiday) {
                            remoteViews.setTextColor(dayTextViewIdArray[i], PaintManager.SUNDAY_RED)
                        } else {
                            remoteViews.setTextColor(dayTextViewIdArray[i], holidayColor)
                        }
                    }
                }
            }

            //근무 종류
            val shiftMonth = WorkManager.getShiftMonthForWidget(context, universalDay.year, universalDay.month + 1)
            // Converts the 1-based day to a 0-based index, e.g. the 31st reads index 30; the month
            // passed is universalDay.month plus one.
            val shiftDay: ShiftDay? = shiftMonth?.shiftDays?.get(universalDay.day - 1)
            var dayWorkType: WorkType? = null
            if (shiftDay != null) {
                dayWorkType = shiftDay.dayWorkType
            }

            //메모/일정
            remoteViews.removeAllViews(memoLayoutIdArray[i])
            var remoteViews1: RemoteViews
            val memoList = memoMap[universalDay.date]
            if (memoList != null) {
                for (item in memoList) {
                    if (item.type == 2) {
                        // Type 2 is a memo row, done only when isDo is set and the memo reports
                        // done for this date; type 1 is an event row, and other types are skipped.
                        remoteViews1 = getMemoEventView(context, item.content, item.textColor, item.shapeColor, item.isDo && item.memo?.isDone(universalDay.date) == true, item.isCalendarText)
                        remoteViews.addView(memoLayoutIdArray[i], remoteViews1)
                    } else if (item.type == 1) {
                        remoteViews1 = getEventView(context, item, item.content, defaultShapeColor(context), item.shapeColor)
                        remoteViews.addView(memoLayoutIdArray[i], remoteViews1)
                    }
                }
            }
            if (shiftDay != null) {
                // Each vacation entry adds one row showing the day's total usage as plain Double
                // text, e.g. 0.5 as "0.5" and a missing usage as "0.0". The row uses that entry's
                // text and background colors and comes after the memo and event rows.
                shiftDay.dayVacationArray?.let {
                    for (vacationInfo in it) {
                        remoteViews1 = getMemoEventView(context, (shiftDay.vacationUsage ?: 0.0).toString(), vacationInfo.textColor, vacationInfo.backgroundColor)
                        remoteViews.addView(memoLayoutIdArray[i], remoteViews1)
                    }
                }
            }

            //근무
            setWorkType(remoteViews, workTypeTextViewIdArray[i], workTypeImageViewIdArray[i], dayWorkType, false)
            // Mutates the shared calendarDay, which moves the next pass to the following day.
            calendarDay.addDay(1)
        }
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        try {
            AnalyticsLogger.logEvent("day2_widget_disable")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        try {
            AnalyticsLogger.logEvent("day2_widget_enable")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        markWidgetUpdated(context, Day2Widget::class.java)
        // Drawing starts right after the task is launched, without waiting for it, and no catch or
        // retry wraps this path.
        doAsync(task = LoadDay2Task(context, this, appWidgetIds))
        for (appWidgetId in appWidgetIds) {
            drawWidget(context, appWidgetId)
        }
    }
}
