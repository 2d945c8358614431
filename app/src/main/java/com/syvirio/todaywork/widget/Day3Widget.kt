/*
 * Builds a home-screen widget that shows three consecutive days, starting from the day a fresh
 * CalendarDay holds. For each day, drawWidget writes a date header, coloured by weekday or
 * holiday. It then fills that day's container with event rows, memo rows and vacation rows, in
 * that order, and binds the shift work type. Events and memos come only from eventMap and memoMap,
 * looked up by the day's date, so they must be filled before drawWidget runs or the days show
 * none. onUpdate schedules the next refresh, starts UpdateWidgetTask in the background and then
 * draws every widget id at once with the maps as they stand.
 */
package com.syvirio.todaywork.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.view.Gravity
import android.widget.RemoteViews
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.Memo
import com.syvirio.todaywork.data.manager.PaintManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.dialog.ThemeManager
import util.AnalyticsLogger
import calendar.CalendarEntry
import util.DateFormatter
import util.DimenUtil
import widgetbase.WidgetBase as BaseWidgetProvider
import widgetbase.RemoteViewUtils
import widgetbase.UpdateWidgetTask
import org.jetbrains.anko.doAsync
import calendar.CalendarDay
import calendar.SelectedDayHolder
import org.joda.time.DateTime as LocalDateTimeValue

class Day3Widget: BaseWidgetProvider() {

    /**
     * Keys are compared against dateinfo.getDate(), so a key must be equal to that value (equals
     * and hashCode) for its memos to be found.
     */
    val memoMap = HashMap<Any, List<Memo>>()
    val eventMap = HashMap<Any, List<CalendarEntry>>()

    override fun drawWidget(context: Context, appWidgetId: Int) {

        val appWidgetManager = AppWidgetManager.getInstance(context)
        val remoteViews = RemoteViews(context.packageName, layoutId)
        setClickIntent(context, remoteViews, R.id.widget3day_root_layout)
        // Theme 0 picks the first divider colour; any other theme value picks the second.
        val dividerColor =
            if (ThemeManager.getTheme(themeKey, context) == 0) {
                Color.parseColor("#f0f0f0")
            } else {
                Color.parseColor("#1e1e1e")
            }

        RemoteViewUtils.setColorFilter(remoteViews, R.id.widget3day_divider1_view, dividerColor)
        RemoteViewUtils.setAlpha(remoteViews, R.id.widget3day_divider1_view, dividerAlpha)
        RemoteViewUtils.setColorFilter(remoteViews, R.id.widget3day_divider2_view, dividerColor)
        RemoteViewUtils.setAlpha(remoteViews, R.id.widget3day_divider2_view, dividerAlpha)

        RemoteViewUtils.setBackgroundColor(remoteViews, R.id.widget3day_root_layout, backgroundColor(context))

        val calendarDay = CalendarDay()

        // Each pass fills the views at position index of the id arrays, and calendarDay is
        // advanced by one day at the end of the pass, so pass 0, 1 and 2 show successive days.
        for (index in 0 until 3) {

            // Rebuilt on each pass so it wraps the already advanced calendarDay.
            val dateinfo = SelectedDayHolder(calendarDay)

            // The code treats calendarDay.month as zero-based, adding 1 here and in the shift
            // lookup; for example month 0 and day 5 give "01.05 (weekday)".
            val dateString = String.format(
                "%02d.%02d (%s)", calendarDay.month + 1, calendarDay.day, DateFormatter.getWeekDayString(
                    dateinfo.getDayOfWeek(), context.resources
                )
            )
            remoteViews.setTextViewText(dayTextViewIdArray[index], dateString)

            // Levels 0, 1 and 2 map to 9, 12 and 15 sp, and any other level falls back to 8.7 sp;
            // unit 2 in the call below is TypedValue.COMPLEX_UNIT_SP.
            val realSize = when (dayTextSizeLevel) {
                0 -> 9f
                1 -> 12f
                2 -> 15f
                else -> 8.7f
            }

            remoteViews.setTextViewTextSize(dayTextViewIdArray[index], 2, realSize)

            // 1 = Sunday, 7 = Saturday
            when (dateinfo.getDayOfWeek()) {
                1 -> {
                    remoteViews.setTextColor(dayTextViewIdArray[index], Color.parseColor("#d63939"))
                }
                7 -> {
                    remoteViews.setTextColor(dayTextViewIdArray[index], Color.parseColor("#4378c8"))
                }
                else -> {
                    remoteViews.setTextColor(dayTextViewIdArray[index], defaultTextColor)
                }
            }

            // This runs after the weekday colouring, so a found holiday replaces both the header
            // text and its colour. A realm is opened and closed by use on every day of the loop.
            if (holidayEnabled) {
                openRealm(context).use { realm ->
                    val holiday = findHoliday(realm, dateinfo)
                    if (holiday != null) {
                        remoteViews.setTextViewText(
                            dayTextViewIdArray[index],
                            "$dateString\n${holiday.name}"
                        )
                        // A non-holiday entry resets the colour to defaultTextColor, even on a
                        // Sunday or Saturday.
                        if (holiday.is_holiday) {
                            remoteViews.setTextColor(
                                dayTextViewIdArray[index],
                                PaintManager.SUNDAY_RED
                            )
                        } else {
                            remoteViews.setTextColor(dayTextViewIdArray[index], defaultTextColor)
                        }
                    }
                }
            }

            // When this returns null, shiftDay and workType stay null: no vacation rows are added
            // and bindWorkType receives null.
            val shiftMonth = WorkManager.getShiftMonthForWidget(context, calendarDay.year, calendarDay.month + 1)

            // shiftDays is indexed from zero, so day 1 reads index 0.
            val shiftDay = shiftMonth?.shiftDays?.get(calendarDay.day - 1)
            val workType = shiftDay?.getDayWorkType()

            // The container is cleared first so redraws do not pile up rows from earlier draws.
            remoteViews.removeAllViews(memoLayoutIdArray[index])

            eventMap.get(dateinfo.getDate())?.forEach { event ->
                val eventView = RemoteViews(
                    context.packageName,
                    R.layout.widget_event_day3
                )
                eventView.setTextViewText(R.id.widget_event_textView, event.title)
                eventView.setTextColor(R.id.widget_event_textView, defaultTextColor)
                RemoteViewUtils.setColorFilter(eventView, R.id.widget_eventColor_view, event.color)
                // Levels 0 and 2 give 13 and 17 sp; every other level gives 15 sp, matching the
                // memo and vacation rows.
                eventView.setTextViewTextSize(
                    R.id.widget_event_textView,
                    2,
                    when (memoTextSizeLevel) {
                        0 -> 13f
                        2 -> 17f
                        else -> 15f
                    }
                )
                remoteViews.addView(memoLayoutIdArray[index], eventView)
            }

            memoMap.get(dateinfo.getDate())?.forEach { memo ->
                val now = DimenUtil.toUTC(LocalDateTimeValue(calendarDay.date))

                // Only memos with isDo set can show as done; all others are drawn as not done.
                val isDone = if (memo.isDo) {
                    memo.isDone(now.toDate())
                } else {
                    false
                }

                // With no endDate, the text uses memo.color. With an endDate, memo.color becomes
                // the background and the text is black or white; for example r = g = b = 200 gives
                // a luminance of 200, which is above 186, so the text is black.
                val memoColor = if (memo.backgroundColor == null && memo.endDate == null) {
                    memo.color
                } else {
                    if (memo.endDate == null) {
                        memo.color
                    } else {
                        // Black or white text depending on the brightness of the memo colour
                        val color = memo.color
                        val r: Int = Color.red(color)
                        val g: Int = Color.green(color)
                        val b: Int = Color.blue(color)
                        val luminanace = 0.299 * r + 0.587 * g + 0.114 * b
                        if (luminanace > 186) {
                            Color.BLACK
                        } else {
                            Color.WHITE
                        }
                    }
                }

                // Null means no background call is made, which happens only when a memo has
                // neither a backgroundColor nor an endDate.
                val memoBackgroundColor =
                    if (memo.backgroundColor == null && memo.endDate == null) {
                        null
                    } else {
                        if (memo.endDate == null) {
                            memo.backgroundColor
                        } else {
                            memo.color
                        }
                    }

                // The centred layout is used only on Android S or later with CENTER gravity. Older
                // versions always get the left layout, and gravity is not set on them, as in the
                // check below.
                val memoView = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (memoGravity == Gravity.CENTER) {
                        RemoteViews(
                            context.packageName,
                            R.layout.widget_memo_day3_center
                        )
                    } else {
                        RemoteViews(
                            context.packageName,
                            R.layout.widget_memo_day3_left
                        )
                    }
                } else {
                    RemoteViews(
                        context.packageName,
                        R.layout.widget_memo_day3_left
                    )
                }
                memoView.setTextViewText(R.id.widget_memo_textView, memo.text)
                memoView.setTextColor(R.id.widget_memo_textView, memoColor)
                RemoteViewUtils.setMaxLines(
                    memoView,
                    R.id.widget_memo_textView,
                    if (singleLineMemo) 1 else 2
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    memoView.setInt(R.id.widget_memo_textView, "setGravity", memoGravity)
                }

                if (memoBackgroundColor != null) {
                    memoView.setInt(
                        R.id.widget_memo_textView,
                        "setBackgroundColor",
                        memoBackgroundColor
                    )
                }
                memoView.setTextViewTextSize(
                    R.id.widget_memo_textView,
                    2,
                    when (memoTextSizeLevel) {
                        0 -> 13f
                        2 -> 17f
                        else -> 15f
                    }
                )
                // Flags are set on both branches, so anti-aliasing is always kept and only done
                // memos get the strike-through.
                if (isDone) {
                    RemoteViewUtils.setPaintFlags(
                        memoView,
                        R.id.widget_memo_textView,
                        Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

                    )
                } else {
                    RemoteViewUtils.setPaintFlags(memoView, R.id.widget_memo_textView, Paint.ANTI_ALIAS_FLAG)
                }

                remoteViews.addView(memoLayoutIdArray[index], memoView)
            }

            // One row is added per entry in dayVacationArray. Each row shows the same
            // shiftDay.vacationUsage, or 0.0 when it is null, and takes its text and background
            // colours from that entry.
            shiftDay?.dayVacationArray?.forEach { vacation ->
                val vacationView = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (memoGravity == Gravity.CENTER) {
                        RemoteViews(
                            context.packageName,
                            R.layout.widget_memo_day3_center
                        )
                    } else {
                        RemoteViews(
                            context.packageName,
                            R.layout.widget_memo_day3_left
                        )
                    }
                } else {
                    RemoteViews(
                        context.packageName,
                        R.layout.widget_memo_day3_left
                    )
                }
                vacationView.setTextViewText(
                    R.id.widget_memo_textView,
                    "${shiftDay.vacationUsage ?: 0.0}"
                )
                vacationView.setTextColor(R.id.widget_memo_textView, vacation.textColor)
                RemoteViewUtils.setMaxLines(
                    vacationView,
                    R.id.widget_memo_textView,
                    if (singleLineMemo) 1 else 2
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    vacationView.setInt(
                        R.id.widget_memo_textView,
                        "setGravity",
                        memoGravity
                    )
                }

                // Unlike memo rows, vacation rows always get a background colour.
                vacationView.setInt(
                    R.id.widget_memo_textView,
                    "setBackgroundColor",
                    vacation.backgroundColor
                )
                vacationView.setTextViewTextSize(
                    R.id.widget_memo_textView,
                    2,
                    when (memoTextSizeLevel) {
                        0 -> 13f
                        2 -> 17f
                        else -> 15f
                    }
                )

                remoteViews.addView(memoLayoutIdArray[index], vacationView)
            }

            val workTypeTextView = workTypeTextViewIdArray[index]
            val workTypeImageView = workTypeImageViewIdArray[index]

            // Called on every day, including when workType is null because no shift data was
            // found.
            bindWorkType(remoteViews, workTypeTextView, workTypeImageView, workType, true)

            // Must stay last in the loop so every view of this pass refers to the same date.
            calendarDay.addDay(1)

        }

        // All three days are sent in one update after the whole tree is built.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    override fun onDisabled(context: Context?) {
        // The analytics call is wrapped so that a logging failure is printed instead of escaping
        // the lifecycle callback.
        super.onDisabled(context)
        try {
            AnalyticsLogger.logEvent("day3_widget_disable")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        try {
            // Any exception from logging is printed and ignored, so enabling the widget does not
            // fail.
            AnalyticsLogger.logEvent("day3_widget_enable")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // The base update runs first, then the next refresh is scheduled before any drawing.
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        scheduleWidgetUpdate(context, Day3Widget::class.java)
        // The task runs in the background, while the loop below draws straight away with the data
        // already held in memoMap and eventMap.
        doAsync(task = UpdateWidgetTask(context, this, appWidgetIds))
        for (appWidgetId in appWidgetIds) {
            drawWidget(context, appWidgetId)
        }
    }

}
