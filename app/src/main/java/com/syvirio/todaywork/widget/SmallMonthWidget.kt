/*
 * Draws a month-grid app widget into RemoteViews and handles its navigation broadcasts. The shared
 * companion currentDate picks the month to show. onReceive moves it by one month or back to today,
 * then refreshData and updateWidgets redraw every instance through drawWidget. drawWidget uses
 * currentDate as a day cursor: it walks it back to the week start before the 1st, then forward
 * through five or six rows of seven cells, and finally sets it back to the 1st. Each cell combines
 * holiday records read from Realm with the shift data that WorkManager returns for that cell's
 * month.
 */
package com.syvirio.todaywork.widget

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.syvirio.todaywork.RoutingActivity
import com.syvirio.todaywork.WidgetAdActivity
import com.syvirio.todaywork.WidgetConfigureActivity
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.realm.dao.holidayDao
import com.syvirio.todaywork.dialog.ThemeManager
import util.AnalyticsLogger
import util.AppSettings
import util.DateFormatter
import util.calendarWeekToDateWeek
import java.util.Calendar
import widgetbase.WidgetBase as BaseWidgetProvider
import widgetbase.WidgetRefreshTask
import widgetbase.setBackgroundColor
import widgetbase.setColorFilter
import com.syvirio.todaywork.R
import scheduler.PendingIntentFlags
import org.jetbrains.anko.doAsync

/**
 * Flags such as weekStart, fitsFiveRows, showOtherMonthDays, isExpired and isPremium, and the
 * colour helpers, are not declared here but inherited from BaseWidgetProvider. This class builds
 * the month grid and reacts to its own broadcasts.
 */
class SmallMonthWidget : BaseWidgetProvider() {
    companion object {
        /**
         * It lives in the companion, so one month is shared by every placed instance of this
         * widget, and navigating in one redraws all of them on the same month. It starts as local
         * midnight of the day the class is loaded.
         */
        @JvmField
        var currentDate: DateTime = DateTime()
                .withHourOfDay(0)
                .withMinuteOfHour(0)
                .withSecondOfMinute(0)
                .withMillisOfSecond(0)
    }

    /**
     * Renders one widget id from scratch (header, buttons, then the day grid) and pushes it with
     * updateAppWidget. It reads and rewrites the shared currentDate, so it expects currentDate to
     * lie in the month to show. Two calls running at once would move the same cursor.
     */
    override fun drawWidget(context: Context, appWidgetId: Int) {
        val mgr = AppWidgetManager.getInstance(context)
        val smallMonthRemoteViews = RemoteViews(context.packageName, R.layout.widget_small_month)
        // Empties the grid container so that the addView calls below leave exactly the rows of
        // this draw.
        smallMonthRemoteViews.removeAllViews(R.id.widgetSmallMonth_content_layout)
        smallMonthRemoteViews.setTextColor(R.id.widgetSmallMonth_date_textView, textColor(context))
        smallMonthRemoteViews.setColorFilter(R.id.widgetSmallMonth_today_button, textColor(context))
        smallMonthRemoteViews.setColorFilter(R.id.widgetSmallMonth_setting_imageView, iconColor)
        smallMonthRemoteViews.setBackgroundColor(R.id.widgetSmallMonth_root_layout, backgroundColor(context))

        smallMonthRemoteViews.setTextViewTextSize(R.id.weekDay_day1_textView, TypedValue.COMPLEX_UNIT_DIP, 10f)
        smallMonthRemoteViews.setTextViewTextSize(R.id.weekDay_day2_textView, TypedValue.COMPLEX_UNIT_DIP, 10f)
        smallMonthRemoteViews.setTextViewTextSize(R.id.weekDay_day3_textView, TypedValue.COMPLEX_UNIT_DIP, 10f)
        smallMonthRemoteViews.setTextViewTextSize(R.id.weekDay_day4_textView, TypedValue.COMPLEX_UNIT_DIP, 10f)
        smallMonthRemoteViews.setTextViewTextSize(R.id.weekDay_day5_textView, TypedValue.COMPLEX_UNIT_DIP, 10f)
        smallMonthRemoteViews.setTextViewTextSize(R.id.weekDay_day6_textView, TypedValue.COMPLEX_UNIT_DIP, 10f)
        smallMonthRemoteViews.setTextViewTextSize(R.id.weekDay_day7_textView, TypedValue.COMPLEX_UNIT_DIP, 10f)

        smallMonthRemoteViews.setViewVisibility(R.id.widgetSmallMonth_expired_layout, if (isExpired) View.VISIBLE else View.GONE)

        setWeekDayLabels(context, smallMonthRemoteViews, weekStart, context.resources)

        // 날짜 텍스트
        smallMonthRemoteViews.setTextViewText(R.id.widgetSmallMonth_date_textView, AppSettings.getYearMonthString(currentDate.toDate()))

        // The three navigation intents share request code 0 but differ by action, so Android keeps
        // them as separate PendingIntents. Each one comes back to onReceive as a broadcast.
        if (!isExpired) {
            // 각 버튼 클릭 이벤트 설정
            smallMonthRemoteViews.setOnClickPendingIntent(R.id.widgetSmallMonth_beforeMonth_button, PendingIntent.getBroadcast(context, 0, Intent(context, SmallMonthWidget::class.java).apply { action = "PREVIOUS_MONTH" }, PendingIntentFlags.updateFlag))
            smallMonthRemoteViews.setOnClickPendingIntent(R.id.widgetSmallMonth_nextMonth_button, PendingIntent.getBroadcast(context, 0, Intent(context, SmallMonthWidget::class.java).apply { action = "NEXT_MONTH" }, PendingIntentFlags.updateFlag))
            smallMonthRemoteViews.setOnClickPendingIntent(R.id.widgetSmallMonth_today_button, PendingIntent.getBroadcast(context, 0, Intent(context, SmallMonthWidget::class.java).apply { action = "RESET_MONTH" }, PendingIntentFlags.updateFlag))
            smallMonthRemoteViews.setOnClickPendingIntent(R.id.widgetSmallMonth_setting_imageView, PendingIntent.getActivity(context,
                    1, Intent(context, WidgetConfigureActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("widget_type", 8)
            }, PendingIntentFlags.updateFlag))
        } else {
            smallMonthRemoteViews.setOnClickPendingIntent(R.id.widgetSmallMonth_expired_button, PendingIntent.getActivity(context,
                    1, Intent(context, WidgetAdActivity::class.java).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
                putExtra("type", 5)
            }, PendingIntent.FLAG_IMMUTABLE))
        }

        // From here currentDate is the grid cursor, while firstDayOfMonth and month keep the
        // target month fixed as the cursor leaves it.
        val firstDayOfMonth = currentDate.withDayOfMonth(1)
        currentDate = firstDayOfMonth
        val month = firstDayOfMonth.monthOfYear
        val dayOfWeek = currentDate.dayOfWeek

        // Steps back to the week-start day on or before the 1st. For example, a month starting on
        // a Wednesday with weeks starting on Sunday moves back three days.
        while (currentDate.dayOfWeek != weekStart.calendarWeekToDateWeek()) {
            currentDate = currentDate.plusDays(-1)
        }
        if (weekStart == Calendar.MONDAY && dayOfWeek == 0) {
            currentDate = currentDate.plusDays(-7)
        }

        val today = Calendar.getInstance()
        // addCount ends as the number of days after the last of the month needed to finish its
        // last row. It starts at -1 and counts steps until the next week start. Example with
        // Sunday weeks and a 31-day month ending on a Friday: Saturday gives 0 and Sunday gives 1,
        // so there is one trailing cell. If the last day is itself a week start, the count stays
        // 0.
        val lastDOM = firstDayOfMonth.withDayOfMonth(firstDayOfMonth.dayOfMonth().maximumValue)
        var addCount = if (lastDOM.dayOfWeek != weekStart.calendarWeekToDateWeek()) -1 else 0
        var lastDDOM = lastDOM
        while (lastDDOM.dayOfWeek != weekStart.calendarWeekToDateWeek()) {
            lastDDOM = lastDDOM.plusDays(1)
            addCount++
        }

        // Number of leading cells from the previous month, 3 in the Wednesday example.
        val dayDiff = Days.daysBetween(currentDate.toLocalDate(), firstDayOfMonth.toLocalDate()).days

        // Leading days plus days in the month plus trailing days is the full cell count. It is a
        // multiple of 7, except when the last day is a week start; then it is one past a multiple
        // and still compares correctly. Example: 3 + 31 + 1 = 35 gives 5 rows when fitsFiveRows is
        // set, and 36 or more always gives 6.
        val count = if (fitsFiveRows && dayDiff + firstDayOfMonth.dayOfMonth().maximumValue + addCount <= 35) 5 else 6

        for (i in 0 until count) {
            val weekRemoteViews = RemoteViews(context.packageName, R.layout.widget_month_week)

            // In the free, unexpired state, a tap anywhere on a week row opens RoutingActivity.
            // Every row uses the same request code and an identical intent.
            if (!isPremium && !isExpired) {
                weekRemoteViews.setOnClickPendingIntent(R.id.widgetMonth_week_layout, PendingIntent.getActivity(context, 3, Intent(context, RoutingActivity::class.java).apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    putExtra("go_premium", false)
                }, PendingIntent.FLAG_IMMUTABLE))
            }

            for (j in 0 until 7) {
                val dayRemoteViews = RemoteViews(context.packageName, R.layout.widget_small_month_day)

                // Days outside the target month are hidden with INVISIBLE rather than GONE, so
                // each row still spans seven cells.
                if (currentDate.monthOfYear != month && !showOtherMonthDays) {
                    dayRemoteViews.setViewVisibility(R.id.widgetSmallMonth_day_layout, View.INVISIBLE)
                } else {
                    // Out-of-month days that are shown because showOtherMonthDays is set get a
                    // translucent overlay. Its grey level depends on the theme and its alpha is
                    // blurAlpha.
                    dayRemoteViews.setViewVisibility(R.id.widgetSmallMonth_blur_imageView, if (currentDate.monthOfYear == month) View.GONE else View.VISIBLE)
                    val v = if (ThemeManager.getTheme(themeId, context) == 0) 0xf0 else 0x1e
                    dayRemoteViews.setBackgroundColor(R.id.widgetSmallMonth_blur_imageView, Color.argb(blurAlpha, v, v, v))

                    // Calendar.MONTH counts from 0 while Joda's monthOfYear counts from 1, hence
                    // the +1. The four edge images frame today's cell.
                    if (currentDate.year == today.get(Calendar.YEAR) && currentDate.monthOfYear == today.get(Calendar.MONTH) + 1 && currentDate.dayOfMonth == today.get(Calendar.DAY_OF_MONTH)) {
                        dayRemoteViews.setViewVisibility(R.id.widgetSmallMonth_todayLeft_imageView, View.VISIBLE)
                        dayRemoteViews.setViewVisibility(R.id.widgetSmallMonth_todayTop_imageView, View.VISIBLE)
                        dayRemoteViews.setViewVisibility(R.id.widgetSmallMonth_todayRight_imageView, View.VISIBLE)
                        dayRemoteViews.setViewVisibility(R.id.widgetSmallMonth_todayBottom_imageView, View.VISIBLE)
                    }

                    // The grid's first cell and every 1st use the month-day format, so each month
                    // change inside the grid is labelled.
                    var dateText = if (i == 0 && j == 0 || currentDate.dayOfMonth == 1) {
                        DateFormatter.getMDString(currentDate.toDate())
                    } else {
                        DateFormatter.getDayString(currentDate.toDate())
                    }

                    // 숫자 format
                    dayRemoteViews.setTextViewText(R.id.widgetSmallMonth_day_textView, dateText)

                    // Saturday and Sunday get their own colours
                    val dayOfWeek = currentDate.dayOfWeek
                    val textColor = when (dayOfWeek) {
                        6 -> Color.parseColor("#4378c8")
                        7 -> Color.parseColor("#d63939")
                        else -> textColor(context)
                    }

                    val hsv = floatArrayOf(0f, 0f, 0f)
                    Color.colorToHSV(textColor, hsv)

                    // Dims out-of-month days through the HSV value. When ThemeManager.getTheme
                    // returns 0, the value is pulled towards 1 (0.4 + 0.6v, so black at 0 becomes
                    // 0.4); otherwise it is halved (1.0 becomes 0.5). The same rule is repeated
                    // below for the work-type colours.
                    if (currentDate.monthOfYear != month) {
                        val v = hsv[2]
                        if (ThemeManager.getTheme(themeId, context) == 0) {
                            hsv[2] = 0.4f + 0.6f * v
                        } else {
                            hsv[2] = 0.5f * v
                        }
                    }
                    dayRemoteViews.setTextColor(R.id.widgetSmallMonth_day_textView, Color.HSVToColor(hsv))

                    // A Realm instance is opened and closed by use for every cell. The lookup key
                    // is UTC midnight of the cell's date, built from its year, month and day
                    // fields rather than from the local-time cursor.
                    BaseWidgetProvider.getRealm(context).use {
                        val holiday = it.holidayDao().findFirst(DateTime(currentDate.year, currentDate.monthOfYear, currentDate.dayOfMonth, 0, 0, DateTimeZone.UTC).toDate())

                        if (holiday != null) {
                            // Only is_holiday turns the text red; other entries keep the dimmed
                            // weekday colour. The text is set again because the holiday name may
                            // have been appended.
                            dayRemoteViews.setTextColor(R.id.widgetSmallMonth_day_textView, if (holiday.is_holiday) Color.parseColor("#d63939") else Color.HSVToColor(hsv))

                            if (showHolidayNames) {
                                dateText += " ${holiday.name}"
                            }
                            dayRemoteViews.setTextViewText(R.id.widgetSmallMonth_day_textView, dateText)
                        }
                    }

                    // Shift data is fetched per cell using the cell's own year and month, so
                    // leading and trailing days read their neighbouring months. shiftDays is
                    // indexed from 0, hence dayOfMonth - 1.
                    val shiftMonth = WorkManager.getShiftMonthForWidget(context, currentDate.year, currentDate.monthOfYear)
                    val dayData = shiftMonth?.shiftDays?.get(currentDate.dayOfMonth - 1)
                    if (shiftMonth != null && dayData != null && dayData.dayWorkType != null) {
                        dayRemoteViews.setViewVisibility(R.id.widgetSmallMonth_workType_textView, View.VISIBLE)
                        dayRemoteViews.setViewVisibility(R.id.widgetSmallMonth_workType_imageView, View.VISIBLE)

                        val workType = dayData.dayWorkType!!
                        val workTypeColor = Color.parseColor(workType.text_color)

                        val hsv2 = floatArrayOf(0f, 0f, 0f)
                        Color.colorToHSV(workTypeColor, hsv2)
                        if (currentDate.monthOfYear != month) {
                            val v2 = hsv2[2]
                            if (ThemeManager.getTheme(themeId, context) == 0) {
                                hsv2[2] = 0.4f + 0.6f * v2
                            } else {
                                hsv2[2] = 0.5f * v2
                            }
                        }

                        dayRemoteViews.setImageViewResource(R.id.widgetSmallMonth_workType_imageView, if (use21dpIcons) R.drawable.widget_worktype_21dp else R.drawable.widget_worktype_round)
                        var legendText = workType.name
                        // Work-type names are cut to their first 10 characters to fit the small
                        // cell.
                        if (legendText.length > 10) legendText = legendText.substring(0, 10)
                        dayRemoteViews.setTextViewText(R.id.widgetSmallMonth_workType_textView, legendText)
                        dayRemoteViews.setTextColor(R.id.widgetSmallMonth_workType_textView, Color.HSVToColor(hsv2))
                        // a white shape colour hides the shape
                        if (workType.shape_color != "#ffffff" && workType.shape_color != "#fffffe") {
                            val shapeColor = Color.parseColor(workType.shape_color)

                            // hsv2 is reused here after the text colour has already been set from
                            // it. The shape colour gets the same out-of-month dimming.
                            Color.colorToHSV(shapeColor, hsv2)
                            if (currentDate.monthOfYear != month) {
                                val v2 = hsv2[2]
                                if (ThemeManager.getTheme(themeId, context) == 0) {
                                    hsv2[2] = 0.4f + 0.6f * v2
                                } else {
                                    hsv2[2] = 0.5f * v2
                                }
                            }
                            dayRemoteViews.setInt(R.id.widgetSmallMonth_workType_imageView, "setColorFilter", Color.HSVToColor(hsv2))
                        } else {
                            dayRemoteViews.setViewVisibility(R.id.widgetSmallMonth_workType_imageView, View.GONE)
                        }
                    } else {
                        // INVISIBLE keeps the legend's space, so cells with and without a shift
                        // line up.
                        dayRemoteViews.setViewVisibility(R.id.widgetSmallMonth_workType_textView, View.INVISIBLE)
                        dayRemoteViews.setViewVisibility(R.id.widgetSmallMonth_workType_imageView, View.INVISIBLE)
                    }

                    if (currentDate.monthOfYear != month && !showOtherMonthDays) {
                        dayRemoteViews.setViewVisibility(R.id.widgetSmallMonth_day_textView, View.INVISIBLE)
                        dayRemoteViews.setViewVisibility(R.id.widgetSmallMonth_workType_imageView, View.INVISIBLE)
                        dayRemoteViews.setViewVisibility(R.id.widgetSmallMonth_workType_textView, View.INVISIBLE)
                    }
                }

                weekRemoteViews.addView(R.id.widgetMonth_week_layout, dayRemoteViews)

                // Advances the cursor; after count * 7 steps it sits past the end of the grid.
                currentDate = currentDate.plusDays(1)
            }

            smallMonthRemoteViews.addView(R.id.widgetSmallMonth_content_layout, weekRemoteViews)
        }

        // Restores the cursor to the 1st of the shown month. The next draw and the PREVIOUS_MONTH
        // and NEXT_MONTH arithmetic start from this value.
        currentDate = firstDayOfMonth
        mgr.updateAppWidget(appWidgetId, smallMonthRemoteViews)
    }

    /**
     * Redraws every placed instance of this provider after clearAlarms has run for it.
     */
    fun updateWidgets(context: Context) {
        val appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, SmallMonthWidget::class.java))
        clearAlarms(context, SmallMonthWidget::class.java)
        appWidgetIds.forEach {
            drawWidget(context, it)
        }
    }

    /**
     * Logs the removal of the last instance. Any exception from logging is printed and dropped, so
     * it cannot break the callback; onEnabled below does the same for the first instance.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)

        try {
            AnalyticsLogger.logEvent("small_month_widget_disable")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)

        try {
            AnalyticsLogger.logEvent("small_month_widget_enable")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * super handles the standard widget broadcasts first. After that, only the update action and
     * the three navigation actions set by drawWidget's buttons lead to refreshData and a redraw of
     * every instance.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        var updateFlag = false

        when (intent.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> updateFlag = true
            "PREVIOUS_MONTH" -> {
                // currentDate is the 1st after each draw, so plusMonths has no day to clamp, and
                // withDayOfMonth(1) keeps the result on the 1st in any case.
                currentDate = currentDate.plusMonths(-1).withDayOfMonth(1)
                updateFlag = true
            }
            "NEXT_MONTH" -> {
                currentDate = currentDate.plusMonths(1).withDayOfMonth(1)
                updateFlag = true
            }
            "RESET_MONTH" -> {
                // Resets to today's midnight; drawWidget then moves it to the 1st of this month.
                currentDate = DateTime()
                        .withHourOfDay(0)
                        .withMinuteOfHour(0)
                        .withSecondOfMinute(0)
                        .withMillisOfSecond(0)
                updateFlag = true
            }
        }

        if (updateFlag) {
            refreshData(context)
            updateWidgets(context)
        }
    }

    /**
     * Clears alarms, refreshes data and draws right away with whatever data is on hand.
     * WidgetRefreshTask, given this provider and the "common" preferences, is started in the
     * background only while lastDataFetch is 0.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        clearAlarms(context, SmallMonthWidget::class.java)
        refreshData(context)

        val pref = context.getSharedPreferences("common", 0)
        if (lastDataFetch == 0L) {
            doAsync(task = WidgetRefreshTask(pref, this, context))
        }

        appWidgetIds.forEach {
            drawWidget(context, it)
        }
    }
}
