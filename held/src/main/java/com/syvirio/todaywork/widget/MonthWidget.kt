package com.syvirio.todaywork.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import com.syvirio.todaywork.R
import com.syvirio.todaywork.RoutingActivity
import com.syvirio.todaywork.SettingWidgetActivity
import com.syvirio.todaywork.WidgetAdActivity
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.dao.holidayDao
import com.syvirio.todaywork.data.realm.dao.lunarDayDao
import com.syvirio.todaywork.dialog.ThemeManager

import compat.PendingIntentFlags

import io.realm.Realm

import org.jetbrains.anko.doAsync
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days

import calendar.CalendarDay
import za.ScheduleItem
import calendar.SelectedDayHolder

import util.AnalyticsLogger
import util.AppSettings
import ib.ColorResolverHolder
import util.DateFormatter
import util.calendarWeekToDateWeek

import widgetbase.BaseWidget
import widgetbase.WidgetPrefsTask
import widgetbase.WidgetUpdateTask
import widgetbase.setBackgroundColor
import widgetbase.setColorFilter
import widgetbase.setImageAlpha

import java.util.Calendar
import java.util.Date

class MonthWidget : BaseWidget() {

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        // Analytics errors are logged and swallowed so enabling the widget still completes.
        try {
            AnalyticsLogger.logEvent("month_widget_enable")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        // Same for disabling: a logging failure must not stop onDisabled.
        try {
            AnalyticsLogger.logEvent("month_widget_disable")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * One value for every MonthWidget instance, so paging one widget pages all of them;
         * drawAllWidgets redraws each id from it.
         */
        @JvmField
        var currentMonth: DateTime = DateTime()
            .withHourOfDay(0)
            .withMinuteOfHour(0)
            .withSecondOfMinute(0)
            .withMillisOfSecond(0)
    }

    /**
     * Keyed by the date of a SelectedDayHolder, so keys must be built the same way as
     * universalDay.date below.
     */
    @JvmField
    val memoMap = HashMap<Date, List<ScheduleItem>>()

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        setupWidget(context, MonthWidget::class.java)

        loadSettings(context)

        val prefs = context.getSharedPreferences("common", Context.MODE_PRIVATE)
        // When expiryMillis is 0 the prefs are read on a background task; drawing below does not
        // wait for it and uses the current value.
        if (expiryMillis == 0L) {
            doAsync(null, WidgetPrefsTask(prefs, this, context))
        }

        for(appWidgetId in appWidgetIds) {
            drawWidget(context, appWidgetId)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        var reload = false

        when (intent.action) {
            "PREVIOUS_MONTH" -> {
                // plusMonths clamps the day (Jan 31 plus one month is Feb 28 or 29); setting day 1
                // keeps the value at a month start.
                currentMonth = currentMonth.plusMonths(-1).withDayOfMonth(1)
                reload = true
            }
            "NEXT_MONTH" -> {
                currentMonth = currentMonth.plusMonths(1).withDayOfMonth(1)
                reload = true
            }
            "RESET_MONTH" -> {
                // Goes back to today's midnight; drawWidget moves it to the first of the month
                // before drawing.
                currentMonth = DateTime()
                    .withHourOfDay(0)
                    .withMinuteOfHour(0)
                    .withSecondOfMinute(0)
                    .withMillisOfSecond(0)
                reload = true
            }
            "android.appwidget.action.APPWIDGET_UPDATE" -> {
                reload = true
            }
        }

        // Runs for every broadcast, including unknown actions; only the four actions above set
        // reload and redraw.
        doAsync(null, WidgetUpdateTask(this, context))

        if (reload) {
            loadSettings(context)
            drawAllWidgets(context)
        }
    }

    fun drawAllWidgets(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, MonthWidget::class.java))
        setupWidget(context, MonthWidget::class.java)
        for (appWidgetId in appWidgetIds) {
            loadSettings(context)
            drawWidget(context, appWidgetId)
        }
    }

    override fun drawWidget(context: Context, appWidgetId: Int) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val views = RemoteViews(context.packageName, R.layout.widget_month)
        // The calendar container is rebuilt on every draw: the header goes in first, then one row
        // per week.
        views.removeAllViews(R.id.widgetMonth_calendar_layout)

        // 배경 처리
        if (alpha > 250) {
            val backgroundColor = backgroundColor(context)
            views.setInt(R.id.widgetMonth_background_imageView, "setBackgroundColor", backgroundColor)
            views.setViewVisibility(R.id.widgetMonth_background_imageView, View.VISIBLE)
        } else {
            views.setViewVisibility(R.id.widgetMonth_background_imageView, View.INVISIBLE)
        }

        views.setViewVisibility(R.id.widgetMonth_expired_layout, if (isExpired) View.VISIBLE else View.GONE)
        
        if (isExpired) {
            // 광고 보고 유지 버튼
            val adIntent = Intent(context, WidgetAdActivity::class.java).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
                putExtra("type", 5)
            }
            // Request codes 1 and 2 keep the ad and subscribe PendingIntents apart, since both
            // target activities.
            views.setOnClickPendingIntent(R.id.widgetMonth_expired_button,
                PendingIntent.getActivity(context, 1, adIntent, PendingIntent.FLAG_IMMUTABLE))

            // 구독 버튼
            val premiumIntent = Intent(context, RoutingActivity::class.java).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
                putExtra("go_premium", true)
            }
            views.setOnClickPendingIntent(R.id.widgetMonth_premium_button,
                PendingIntent.getActivity(context, 2, premiumIntent, PendingIntent.FLAG_IMMUTABLE))
        }

        // 헤더 업데이트
        currentMonth = currentMonth.withDayOfMonth(1)
        // Keeps the first of the month before currentMonth is moved back to the grid start; the
        // row count and the final restore both use it.
        val firstDay = currentMonth
        val textColor = textColorFor(context)
        
        val headerViews = RemoteViews(context.packageName, R.layout.widget_month_header)
        headerViews.setTextViewText(R.id.widgetMonth_date_textView, AppSettings.getYearMonthString(currentMonth.toDate()))
        headerViews.setTextColor(R.id.widgetMonth_date_textView, textColor)
        headerViews.setTextColor(R.id.widgetMonth_detail_textView, textColor)
        
        if (alpha > 250) {
            headerViews.setViewVisibility(R.id.widgetMonth_headerBackground_imageView, View.INVISIBLE)
        } else {
            val backgroundColor = backgroundColor(context)
            headerViews.setInt(R.id.widgetMonth_headerBackground_imageView, "setBackgroundColor", backgroundColor)
            headerViews.setViewVisibility(R.id.widgetMonth_headerBackground_imageView, View.VISIBLE)
        }

        val currentDay = SelectedDayHolder(CalendarDay())
        val expiredDay = SelectedDayHolder(Date(expiryMillis))
        // Whole days until expiry, truncated toward zero: 2.9 days gives 2. It turns zero or
        // negative once the expiry time has passed.
        val expiredTerm = (expiredDay.date.time - currentDay.date.time) / (1000 * 3600 * 24)

        val pref = context.getSharedPreferences("common", Context.MODE_PRIVATE)
        val isPremium = pref.getBoolean("common_is_premium", false)
        // Non-premium users see the countdown once two or fewer days remain, including zero and
        // negative values.
        if (expiredTerm <= 2 && !isPremium) {
            headerViews.setTextViewText(R.id.widgetMonth_expiredDay_textView, context.resources.getString(R.string.widget_configure_remain, expiredTerm))
        } else {
            headerViews.setTextViewText(R.id.widgetMonth_expiredDay_textView, "")
        }

        applyColors(context, headerViews, weekStart, context.resources)
        headerViews.setInt(R.id.widgetMonth_setting_imageView, "setColorFilter", tintColor)
        headerViews.setInt(R.id.widgetMonth_today_imageView, "setColorFilter", tintColor)

        headerViews.setOnClickPendingIntent(R.id.widgetMonth_setting_imageView,
            PendingIntent.getActivity(context, 4, Intent(context, SettingWidgetActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("widget_type", 5)
            }, PendingIntentFlags.updateFlag)
        )

        if (!isExpired) {
            // All three use request code 0 and differ only by action, which is enough for separate
            // PendingIntents. They are left unset while expired.
            headerViews.setOnClickPendingIntent(R.id.widgetMonth_beforeMonth_button,
                PendingIntent.getBroadcast(context, 0, Intent(context, MonthWidget::class.java).setAction("PREVIOUS_MONTH"), PendingIntentFlags.updateFlag))
            headerViews.setOnClickPendingIntent(R.id.widgetMonth_nextMonth_button,
                PendingIntent.getBroadcast(context, 0, Intent(context, MonthWidget::class.java).setAction("NEXT_MONTH"), PendingIntentFlags.updateFlag))
            headerViews.setOnClickPendingIntent(R.id.widgetMonth_today_imageView,
                PendingIntent.getBroadcast(context, 0, Intent(context, MonthWidget::class.java).setAction("RESET_MONTH"), PendingIntentFlags.updateFlag))
        }

        views.addView(R.id.widgetMonth_calendar_layout, headerViews)

        // 캘린더 데이터 채우기
        val month = currentMonth.monthOfYear
        val day = currentMonth.dayOfWeek

        // Steps back from the first of the month to the nearest earlier day matching the week
        // start, so the first row begins on that weekday.
        while (currentMonth.dayOfWeek != calendarWeekToDateWeek(weekStart)) {
            currentMonth = currentMonth.plusDays(-1)
        }
        if (weekStart == Calendar.MONDAY && day == 0) {
            currentMonth = currentMonth.plusDays(-7)
        }

        val today = Calendar.getInstance()

        // 마지막 주에서 다음 달로 넘어가는 칸 수 계산
        var lastDay = firstDay.withDayOfMonth(firstDay.dayOfMonth().maximumValue)
        val lastWeek = calendarWeekToDateWeek(weekStart)
        // Counts the next month's cells in the last row. Month ending Wednesday with Sunday as
        // week start: the loop steps to Thu, Fri, Sat, Sun (4 steps), and starting at -1 gives 3
        // trailing cells.
        var total = if (lastDay.dayOfWeek != lastWeek) -1 else 0
        while (lastDay.dayOfWeek != lastWeek) {
            lastDay = lastDay.plusDays(1)
            total++
        }

        // Leading cells taken from the previous month: a month starting on Wednesday with Sunday
        // as week start gives 3.
        val firstDiff = Days.daysBetween(currentMonth.toLocalDate(), firstDay.toLocalDate()).days

        val lastMaxDay = firstDay.dayOfMonth().maximumValue
        // Compact mode drops to 5 rows only when all cells fit in 35, for example 31 days + 3
        // leading + 1 trailing = 35; otherwise 6 rows are drawn.
        val maxLines = if (isCompact && lastMaxDay + firstDiff + total <= 35) 5 else 6

        for (i in 0 until maxLines) {
            val weekViews = RemoteViews(context.packageName, R.layout.widget_month_week)

            // Outside memo mode the whole row opens the app; in memo mode each day cell gets its
            // own click target instead.
            if (!isMemoMode && !isExpired) {
                weekViews.setOnClickPendingIntent(R.id.widgetMonth_week_layout,
                    PendingIntent.getActivity(context, 3, Intent(context, RoutingActivity::class.java).apply {
                        addCategory(Intent.CATEGORY_LAUNCHER)
                        putExtra("go_premium", false)
                    }, PendingIntent.FLAG_IMMUTABLE))
            }

            for (j in 0 until 7) {
                val layoutId = when(sizeLevel) {
                    0 -> R.layout.widget_month_day_small_memo
                    1 -> R.layout.widget_month_day_memo
                    else -> R.layout.widget_month_day_big_memo
                }
                val dayViews = RemoteViews(context.packageName, layoutId)

                if (isMemoMode && !isExpired) {
                    dayViews.setOnClickPendingIntent(R.id.widgetMonth_day_layout,
                        PendingIntent.getActivity(context, currentMonth.millis.toInt(), Intent(context, RoutingActivity::class.java).apply {
                            addCategory(Intent.CATEGORY_LAUNCHER)
                            putExtra("memo_date", currentMonth.toDate())
                            putExtra("go_premium", false)
                        }, PendingIntentFlags.updateFlag))
                }

                val sameMonth = currentMonth.monthOfYear == month
                if (!sameMonth && !showOtherMonthDays) {
                    dayViews.setViewVisibility(R.id.widgetMonth_day_layout, View.INVISIBLE)
                } else {
                    val isThisMonth = currentMonth.monthOfYear == month
                    val theme = ThemeManager.getTheme(themeId, context)
                    val calendarBackgroundColor = if (theme == 0) {
                        Color.argb(alpha, 255, 255, 255)
                    } else {
                        Color.argb(alpha, 0, 0, 0)
                    }
                    dayViews.setBackgroundColor(R.id.widgetMonth_todayBackground_imageView, calendarBackgroundColor)

                    dayViews.setViewVisibility(R.id.widgetMonth_todayBackground_imageView, View.VISIBLE)
                    if (showBorder) {
                        if (theme == 0) {
                            // On the light theme only days of the shown month get the white border
                            // image.
                            if (isThisMonth) {
                                dayViews.setInt(R.id.widgetMonth_todayBackground_imageView, "setImageResource",
                                    if (thickBorder)
                                        R.drawable.cell_border_white_widget_thick
                                    else
                                        R.drawable.cell_border_white_widget)
                            }
                        } else {
                            dayViews.setInt(R.id.widgetMonth_todayBackground_imageView, "setImageResource",
                                if (thickBorder)
                                    R.drawable.cell_border_black_widget_thick
                                else
                                    R.drawable.cell_border_black_widget)
                        }
                        dayViews.setImageAlpha(R.id.widgetMonth_todayBackground_imageView, alpha)
                    }

                    // Calendar.MONTH is zero-based and Joda's monthOfYear is one-based, hence the
                    // +1.
                    if (currentMonth.year == today.get(Calendar.YEAR) &&
                        currentMonth.monthOfYear == today.get(Calendar.MONTH) + 1 &&
                        currentMonth.dayOfMonth == today.get(Calendar.DAY_OF_MONTH)) {

                        dayViews.setViewVisibility(R.id.widgetMonth_todayLeft_imageView, View.VISIBLE)
                        dayViews.setViewVisibility(R.id.widgetMonth_todayTop_imageView, View.VISIBLE)
                        dayViews.setViewVisibility(R.id.widgetMonth_todayRight_imageView, View.VISIBLE)
                        dayViews.setViewVisibility(R.id.widgetMonth_todayBottom_imageView, View.VISIBLE)
                        val todayColor = if (theme == 0) {
                            Color.argb(alpha, 229, 241, 255)
                        } else {
                            Color.argb(alpha, 30, 55, 100)
                        }
                        dayViews.setBackgroundColor(R.id.widgetMonth_todayBackground_imageView, todayColor)
                        dayViews.setColorFilter(R.id.widgetMonth_todayBackground_imageView, todayColor)
                        dayViews.setViewVisibility(R.id.widgetMonth_todayBackground_imageView, View.VISIBLE)
                    }

                    // The first cell and the first of each month show month and day; the rest show
                    // the day only.
                    val dateFormatter = when {
                        (i == 0 && j == 0) || currentMonth.dayOfMonth == 1 -> DateFormatter.getMDString(currentMonth.toDate())
                        else -> DateFormatter.getDayString(currentMonth.toDate())
                    }
                    dayViews.setTextViewText(R.id.widgetMonth_day_textView, dateFormatter)

                    // Unknown size levels fall back to 9sp.
                    val dateTextSize = when(textSizeLevel) {
                        0 -> 7f
                        1 -> 9f
                        2 -> 11f
                        else -> 9f
                    }
                    dayViews.setTextViewTextSize(R.id.widgetMonth_day_textView, TypedValue.COMPLEX_UNIT_SP, dateTextSize)

                    // Joda numbers weekdays 1 to 7 from Monday, so 6 is Saturday and 7 is Sunday.
                    val calendarColor = when (currentMonth.dayOfWeek) {
                        6 -> Color.parseColor("#4378c8")
                        7 -> Color.parseColor("#d63939")
                        else -> textColor
                    }
                    val hsv = FloatArray(3)
                    Color.colorToHSV(calendarColor, hsv)
                    // Other-month days are dimmed: the light theme moves brightness toward white
                    // (0.5 becomes 0.6 * 0.5 + 0.4 = 0.7), the dark theme halves it (0.5 becomes
                    // 0.25).
                    if (!sameMonth) {
                        if (theme == 0) {
                            hsv[2] = (.6f * hsv[2] + .4f)
                        } else {
                            hsv[2] *= .5f
                        }
                    }
                    val intColor = Color.HSVToColor(hsv)
                    dayViews.setTextColor(R.id.widgetMonth_day_textView, intColor)

                    var tempLunarMonth = -1
                    var tempLunarDay = -1
                    var isLunarPurple = 0

                    // The Realm is closed by use; holiday and lunar lookups use that day's
                    // midnight in UTC built from currentMonth's fields, not from its own instant.
                    openRealm(context).use { realm ->
                        val dayToCheck = DateTime(currentMonth.year, currentMonth.monthOfYear, currentMonth.dayOfMonth, 0, 0, DateTimeZone.UTC)

                        // 공휴일 로직
                        val holiday = realm.holidayDao().findFirst(dayToCheck.toDate())
                        if (holiday != null) {
                            // A holiday entry that is not marked as a holiday keeps the weekday
                            // color and may still add its name.
                            dayViews.setTextColor(R.id.widgetMonth_day_textView, if (holiday.is_holiday()) Color.parseColor("#d63939") else intColor)
                            val holidayText = if (showHolidayName) "$dateFormatter ${holiday.getName()}" else dateFormatter
                            dayViews.setTextViewText(R.id.widgetMonth_day_textView, holidayText)
                        }

                        // 음력 로직
                        if (showLunar) {
                            val lunarDay = realm.lunarDayDao().findFirst(dayToCheck.toDate())
                            if (lunarDay != null) {
                                tempLunarMonth = lunarDay.getLunarMonth()
                                tempLunarDay = lunarDay.getLunarDay()
                                // Only lunar days 1 and 15 are flagged, and only flagged days get
                                // the lunar label below.
                                isLunarPurple = if (tempLunarDay == 1 || tempLunarDay == 15) 1 else 0
                            }
                        }
                    }

                    // 연/월 근무 로직
                    val shiftMonth = WorkManager.getShiftMonthForWidget(context, currentMonth.year, currentMonth.monthOfYear)
                    // shiftDays is read with a zero-based index, so the list must hold at least
                    // dayOfMonth entries for every shown day.
                    val shiftDay = shiftMonth?.getShiftDays()?.get(currentMonth.dayOfMonth - 1)

                    if (shiftMonth != null && shiftDay != null) {
                        // A changed work type overrides the pattern one; the mark is shown only
                        // when the setting is on and the pattern is not empty.
                        val workType: WorkType? = if (shiftDay.getChangedWorkType() != null) {
                            dayViews.setViewVisibility(R.id.widgetMonth_changed_imageView, if (showChangedMark && !shiftMonth.isPatternEmpty) View.VISIBLE else View.GONE)
                            shiftDay.getChangedWorkType()
                        } else {
                            dayViews.setViewVisibility(R.id.widgetMonth_changed_imageView, View.INVISIBLE)
                            shiftDay.getWorkType()
                        }

                        if (workType != null) {
                            dayViews.setViewVisibility(R.id.widgetMonth_workType_textView, View.VISIBLE)
                            dayViews.setViewVisibility(R.id.widgetMonth_workType_imageView, View.VISIBLE)

                            // Names of up to three characters get a larger font and less padding;
                            // longer names shrink, and they are cut to ten characters below.
                            if (workType.getName().length <= 3) {
                                dayViews.setTextViewTextSize(R.id.widgetMonth_workType_textView, TypedValue.COMPLEX_UNIT_SP, if (sizeLevel == 0) 10f else 13f)
                                dayViews.setViewPadding(R.id.widgetMonth_workType_textView, 4f.toPxI, 0, 4f.toPxI, 0)
                            } else {
                                dayViews.setTextViewTextSize(R.id.widgetMonth_workType_textView, TypedValue.COMPLEX_UNIT_SP, if (sizeLevel == 0) 8f else 10.5f)
                                dayViews.setViewPadding(R.id.widgetMonth_workType_textView, 4.6f.toPxI, 0, 4.6f.toPxI, 0)
                            }

                            val hsv1 = FloatArray(3)
                            Color.colorToHSV(Color.parseColor(workType.getText_color()), hsv1)
                            if (!sameMonth) {
                                if (theme == 0) {
                                    hsv1[2] = (.6f * hsv1[2] + .4f)
                                } else {
                                    hsv1[2] *= .5f
                                }
                            }
                            dayViews.setImageViewResource(R.id.widgetMonth_workType_imageView, if (roundWorkTypeIcon) when (sizeLevel) {
                                0 -> R.drawable.widget_worktype_9dp
                                1 -> R.drawable.widget_worktype_11dp
                                else -> R.drawable.widget_worktype_14dp
                            } else {
                                R.drawable.widget_worktype_round
                            })

                            dayViews.setTextViewText(R.id.widgetMonth_workType_textView, workType.getName().let { if (it.length > 10) it.substring(0, 10) else it})
                            dayViews.setTextColor(R.id.widgetMonth_workType_textView, Color.HSVToColor(hsv1))

                            // Work types whose shape color is #ffffff or #fffffe get no icon at
                            // all.
                            if (workType.getShape_color() != "#ffffff" && workType.getShape_color() != "#fffffe") {
                                val hsv2 = FloatArray(3)
                                Color.colorToHSV(Color.parseColor(workType.getShape_color()), hsv2)
                                if (!sameMonth) {
                                    if (theme == 0) {
                                        hsv2[2] = (.6f * hsv2[2] + .4f)
                                    } else {
                                        hsv2[2] *= .5f
                                    }
                                }
                                dayViews.setInt(R.id.widgetMonth_workType_imageView, "setColorFilter", Color.HSVToColor(hsv2))
                            } else {
                                dayViews.setViewVisibility(R.id.widgetMonth_workType_imageView, View.GONE)
                            }
                        } else {
                            dayViews.setViewVisibility(R.id.widgetMonth_workType_textView, View.INVISIBLE)
                            dayViews.setViewVisibility(R.id.widgetMonth_workType_imageView, View.INVISIBLE)
                        }

                        // 음력, 메모, 휴가, 초과근무 표시
                        Realm.getDefaultInstance().use {
                            // The month is passed as monthOfYear - 1, a zero-based value, and this
                            // holder's date is the key used for memoMap.
                            val universalDay = SelectedDayHolder(currentMonth.year, currentMonth.monthOfYear - 1, currentMonth.dayOfMonth)
                            if (isLunarPurple != 0) {
                                // Label in the form " month.day", e.g. lunar 8/15 gives " 8.15".
                                val lunarText = String.format(" %d.%d", tempLunarMonth, tempLunarDay)
                                val lunarView = getMemoEventView(context, lunarText, tintColor, null, false)
                                dayViews.addView(R.id.widgetMonth_memo_layout, lunarView)
                            }

                            val memoList = memoMap[universalDay.date]
                            if (memoList != null) {
                                for (item in memoList) {
                                    if (item.type == 1) {
                                        val scheduleView = getScheduleView(context, item, item.content, memoTextColor(context),
                                            item.shapeColor, item.isCalendarText, !sameMonth)
                                        dayViews.addView(R.id.widgetMonth_memo_layout, scheduleView)
                                    } else if (item.type == 2) {
                                        val isDone = item.isDo && item.memo?.isDone(universalDay.date) == true
                                        val todoView = getTodoView(context, item.content, item.textColor, item.shapeColor,
                                            isDone, item.isCalendarText, !sameMonth)
                                        dayViews.addView(R.id.widgetMonth_memo_layout, todoView)
                                    }
                                }
                            }

                            for (vacation in shiftDay.dayVacationArray) {
                                val vacationText = vacation.name + " -" + DateFormatter.vacationDecimalFormat.format(vacation.usage)
                                val vacationView = getMemoEventView(context, vacationText, vacation.textColor, vacation.backgroundColor)
                                dayViews.addView(R.id.widgetMonth_memo_layout, vacationView)
                            }

                            if (showOvertime) {
                                for (ot in shiftDay.otArray) {
                                    // Overtime minutes shown as HH:MM: 135 gives "02:15".
                                    val otText = String.format("%02d:%02d", ot.otMinute / 60, ot.otMinute % 60)
                                    val otView = getMemoEventView(context, otText,
                                        ColorResolverHolder.getEventTextColor(ot.otColor), ot.otColor)
                                    dayViews.addView(R.id.widgetMonth_memo_layout, otView)
                                }
                            }
                        }

                    } else {
                        dayViews.setViewVisibility(R.id.widgetMonth_workType_textView, View.INVISIBLE)
                        dayViews.setViewVisibility(R.id.widgetMonth_workType_imageView, View.INVISIBLE)
                    }

                    if (!sameMonth && !showOtherMonthDays) {
                        dayViews.setViewVisibility(R.id.widgetMonth_day_textView, View.INVISIBLE)
                        dayViews.setViewVisibility(R.id.widgetMonth_workType_imageView, View.INVISIBLE)
                        dayViews.setViewVisibility(R.id.widgetMonth_changed_imageView, View.INVISIBLE)
                        dayViews.setViewVisibility(R.id.widgetMonth_workType_textView, View.INVISIBLE)
                    }
                }

                weekViews.addView(R.id.widgetMonth_week_layout, dayViews)
                currentMonth = currentMonth.plusDays(1)
            }
            views.addView(R.id.widgetMonth_calendar_layout, weekViews)
        }

        // The grid loop walks currentMonth forward through every cell, so it is put back to the
        // first of the shown month here; the companion value is shared by all widgets and by the
        // next broadcast, which must find a first-of-month date.
        currentMonth = firstDay

        // If the update fails it is only logged and the widget keeps its previous content;
        // currentMonth has already been restored above.
        try {
            appWidgetManager.updateAppWidget(appWidgetId, views)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }
}
