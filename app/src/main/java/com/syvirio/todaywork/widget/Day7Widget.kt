/*
 * Renders a widget showing seven consecutive days, each with its date, weekday, any holiday name
 * from Realm and that day's shift work type. Tapping the today slot sends a WIDGET_UPDATE
 * broadcast. onReceive catches it and redraws every instance of this provider through onUpdate.
 * onUpdate reads the fixed-week preference into fixedWeek before calling drawWidget for each id,
 * so drawWidget depends on that order. With fixedWeek off the row starts at today; with it on, the
 * row starts at the latest day on or before today whose weekday matches weekStart. After drawing,
 * a DayDrawTask runs asynchronously with the date range and the same RemoteViews.
 */
package com.syvirio.todaywork.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.syvirio.todaywork.data.manager.PaintManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.dao.holidayDao
import com.syvirio.todaywork.dialog.ThemeManager
import util.AnalyticsLogger
import util.DateFormatter
import util.localDateWeekToCalendarWeek
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date
import kotlin.jvm.internal.Ref
import widgetbase.setBackgroundColor
import widgetbase.WidgetBase
import widgetbase.DayDrawTask
import com.syvirio.todaywork.R.drawable as DrawableRes
import com.syvirio.todaywork.R.id as IdRes
import scheduler.PendingIntentFlags
import org.jetbrains.anko.doAsync

class Day7Widget : WidgetBase()
{
    /**
     * Seven ids indexed by day slot 0 to 6, lined up with dayLayoutIds and with the per-slot id
     * lists used in drawWidget.
     */
    private val todayImageViewIds = ArrayList<Int>()
    private val dayLayoutIds = ArrayList<Int>()

    /**
     * Set from shared preferences in onUpdate before each draw; false means the row starts at
     * today.
     */
    private var fixedWeek: Boolean = false
    /**
     * Holds the RemoteViews built by the latest drawWidget call; each draw replaces it.
     */
    private var remoteViews : RemoteViews? = null

    init
    {
        // 추후 사용 위해 전체 저장
        todayImageViewIds.add(IdRes.widget7day_today1_imageView)
        todayImageViewIds.add(IdRes.widget7day_today2_imageView)
        todayImageViewIds.add(IdRes.widget7day_today3_imageView)
        todayImageViewIds.add(IdRes.widget7day_today4_imageView)
        todayImageViewIds.add(IdRes.widget7day_today5_imageView)
        todayImageViewIds.add(IdRes.widget7day_today6_imageView)
        todayImageViewIds.add(IdRes.widget7day_today7_imageView)

        dayLayoutIds.add(IdRes.widget7day_day1_layout)
        dayLayoutIds.add(IdRes.widget7day_day2_layout)
        dayLayoutIds.add(IdRes.widget7day_day3_layout)
        dayLayoutIds.add(IdRes.widget7day_day4_layout)
        dayLayoutIds.add(IdRes.widget7day_day5_layout)
        dayLayoutIds.add(IdRes.widget7day_day6_layout)
        dayLayoutIds.add(IdRes.widget7day_day7_layout)
    }

    // 실제 위젯을 그리는 부분
    override fun drawWidget(context: Context, appWicgetId: Int)
    {
        // 위젯 뷰 가져오기
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val remoteViews = RemoteViews(context.packageName, layoutId)

        // 전체 클릭 동작 지정
        setRootClickIntent(context, remoteViews, IdRes.widget7day_root_layout)
        setBackgroundColor(remoteViews, IdRes.widget7day_root_layout, backgroundColor(context))

        // 모두 안보이도록
        for (todayImageViewId in todayImageViewIds)
        {
            // Every marker gets the theme's drawable and is hidden first, so only the slot chosen
            // below ends up visible; theme 0 picks the white variant.
            remoteViews.setImageViewResource(todayImageViewId, if (ThemeManager.getTheme(themeSetting, context) == 0) DrawableRes.widget_day7_today_white else DrawableRes.widget_day7_today_dark)
            remoteViews.setViewVisibility(todayImageViewId, View.GONE)
        }

        // 날짜 라인
        if (!fixedWeek)
        {
            // In rolling mode today is always slot 0, so its marker shows only when screenWidth
            // exceeds 242, and tapping that slot broadcasts WIDGET_UPDATE to redraw.
            remoteViews.setViewVisibility(IdRes.widget7day_today1_imageView, if (screenWidth > 242) View.VISIBLE else View.GONE)
            remoteViews.setOnClickPendingIntent(IdRes.widget7day_day1_layout, PendingIntent.getBroadcast(context, 0, Intent(context, Day7Widget::class.java).setAction("WIDGET_UPDATE"), PendingIntentFlags.updateFlag))
        }

        // 기준 날짜 계산
        var baseDate = LocalDate.now()
        if (fixedWeek)
        {
            do
            {
                // Steps back one day at a time until the weekday matches weekStart; if today
                // already matches, the loop stops at once, and a Wednesday with a Monday week
                // start goes back two days.
                if (weekStart == baseDate.dayOfWeek.localDateWeekToCalendarWeek()) break
                baseDate = baseDate.plusDays(-1)
            }
            while (true)
        }
        // Keeps the first day of the row, because baseDate itself advances inside the loop below.
        val endDate = baseDate

        // 각각 View index 구성
        val now = LocalDate.now()
        for (i in 0..6)
        {
            // The day as midnight UTC, used as the key for the holiday lookup below.
            val date = Date.from(ZonedDateTime.of(baseDate.year, baseDate.monthValue, baseDate.dayOfMonth, 0, 0, 0, 0, ZoneId.of("UTC")).toInstant())

            // 오늘인 경우 표시
            if (fixedWeek && now.year == baseDate.year && now.monthValue == baseDate.monthValue && now.dayOfMonth == baseDate.dayOfMonth && screenWidth > 242)
            {
                // In fixed mode today can fall on any slot, so the marker and the refresh tap go
                // on slot i, again only when screenWidth exceeds 242.
                remoteViews.setViewVisibility(todayImageViewIds[i], View.VISIBLE)
                remoteViews.setOnClickPendingIntent(dayLayoutIds[i], PendingIntent.getBroadcast(context, 0, Intent(context, Day7Widget::class.java).setAction("WIDGET_UPDATE"), PendingIntentFlags.updateFlag))
            }

            // 날짜 표시
            val dateString = if (baseDate.dayOfMonth == 1) "%02d.%02d".format(baseDate.monthValue, baseDate.dayOfMonth) else "%02d".format(baseDate.dayOfMonth)
            // The first of a month shows month and day, so March 1 gives "03.01" while March 5
            // gives just "05"; the weekday name follows on a second line.
            remoteViews.setTextViewText(dayTextViewIds[i], dateString + "\n" + DateFormatter.getWeekDayString(baseDate.dayOfWeek.localDateWeekToCalendarWeek(), context.resources))

            // 글자 크기 조정
            remoteViews.setTextViewTextSize(dayTextViewIds[i], TypedValue.COMPLEX_UNIT_SP, when (textSizeLevel)
            {
                // Levels 0 and 2 pick the small and large sizes; any other value falls back to
                // 8.7sp.
                0 -> 6.7f
                2 -> 11.7f
                else -> 8.7f
            })

            // 날짜 색 지정
            when (baseDate.dayOfWeek)
            {
                // Weekend colors set here can be replaced below when Realm holds a holiday entry
                // for the date.
                DayOfWeek.SUNDAY ->
                    remoteViews.setTextColor(dayTextViewIds[i], PaintManager.SUNDAY_RED)
                DayOfWeek.SATURDAY ->
                    remoteViews.setTextColor(dayTextViewIds[i], PaintManager.SATURDAY_BLUE)
                else ->
                    remoteViews.setTextColor(dayTextViewIds[i], defaultTextColor)
            }
            var workType: WorkType? = null

            // Realm
            if (this.useRealm)
                // use closes the Realm after the lookup, even if the lookup throws.
                openRealm(context).use {

                    val holiday = it.holidayDao().findFirst(date)
                    if (holiday != null)
                    {
                        remoteViews.setTextViewText(dayTextViewIds[i], dateString + "\n" + DateFormatter.getWeekDayString(baseDate.dayOfWeek.localDateWeekToCalendarWeek(), context.resources) + ". " + holiday.name)
                        // A holiday entry decides the color by itself, so a Sunday entry that is
                        // not a holiday is drawn in the default color.
                        if (holiday.is_holiday)
                            remoteViews.setTextColor(dayTextViewIds[i], PaintManager.SUNDAY_RED)
                        else
                            remoteViews.setTextColor(dayTextViewIds[i], defaultTextColor)
                    }
                }

            // A missing shift month or day leaves workType null, which is still passed to
            // drawWorkType for the slot.
            val shiftMonth = WorkManager.getShiftMonthForWidget(context, baseDate.year, baseDate.monthValue)
            val shiftDay = shiftMonth?.getDay(baseDate.dayOfMonth)
            if (shiftDay != null)
                workType = shiftDay.dayWorkType
            drawWorkType(remoteViews, workTypeTextViewIds[i], workTypeImageViewIds[i], workType, false)
            // After the seventh pass baseDate is seven days past the first shown day, and that
            // value is what gets wrapped for DayDrawTask.
            baseDate = baseDate.plusDays(1)
        }

        // 위젯 그리기 작업
        remoteViews.doAsync(task = DayDrawTask(Ref.ObjectRef<LocalDate>().apply { element = baseDate }, endDate, context, this, remoteViews, appWidgetManager, appWicgetId))

        // 위젯 갱신
        this.remoteViews = remoteViews
        // The same RemoteViews was already handed to the async DayDrawTask along with the manager
        // and widget id; this call pushes the state set so far.
        appWidgetManager.updateAppWidget(appWicgetId, remoteViews)
    }

    override fun onDisabled(context: Context)
    {
        super.onDisabled(context)
        // Analytics failures are printed and swallowed so disabling the widget goes on regardless.
        try
        {
            AnalyticsLogger.logEvent("day7_widget_disable")
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    override fun onEnabled(context: Context)
    {
        super.onEnabled(context)
        // Analytics failures are printed and swallowed so enabling the widget goes on regardless.
        try
        {
            AnalyticsLogger.logEvent("day7_widget_enable")
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    override fun onReceive(context: Context, intent: Intent)
    {
        super.onReceive(context, intent)
        if (intent.action == "WIDGET_UPDATE")
        {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, Day7Widget::class.java)
            // Redraws all instances of this provider, not just the one that was tapped.
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            onUpdate(context, appWidgetManager, appWidgetIds)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray)
    {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        registerWidget(context, Day7Widget::class.java)

        // 해당 주 고정으로 보이게 할것인가?
        fixedWeek = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("setting_widget_week_is_fix", false)

        // fixedWeek is one field for all ids, so every instance in this update is drawn in the
        // same mode.
        for (appWicgetId in appWidgetIds)
            drawWidget(context, appWicgetId)
    }
}
