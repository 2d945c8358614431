/*
 * Draws a home-screen widget that shows one month as a scrollable list of week rows and lets the
 * user page between months. The shown month is a cursor saved as a millisecond time under
 * "common_co_widget_cursor_date" in the "common" shared preferences. onReceive moves or resets
 * that cursor on "left", "right" and "today" broadcasts, and drawWidget reads it back each time it
 * builds the views. When the cursor changes or an update is asked for, refreshData and
 * cleanupWidgets run once and then every bound widget id is redrawn. The list rows come from
 * WidgetService through a remote adapter.
 */
package com.syvirio.todaywork.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import com.syvirio.todaywork.RoutingActivity
import com.syvirio.todaywork.WidgetAdActivity
import com.syvirio.todaywork.WidgetConfigureActivity
import com.syvirio.todaywork.data.manager.ConfigManager
import util.AnalyticsLogger
import util.AppSettings
import widgetbase.BaseCoWorkWidget as BaseWidget
import widgetbase.addCalendarViews
import widgetbase.RemoteViewUtils as WidgetViewHelper
import com.syvirio.todaywork.R.id as IdRes
import com.syvirio.todaywork.R.layout as LayoutRes
import scheduler.PendingIntentFlags
import calendar.CalendarDay
import java.util.Calendar
import java.util.Date

class CoWorkMonthWidget : BaseWidget() {
    /**
     * Working month cursor, with its day set to 1 so it names the first of a month. drawWidget
     * overwrites it from preferences, so the saved value, not this field, carries the month from
     * one broadcast to the next.
     */
    val calendar = CalendarDay()

    init {
        calendar.day = 1
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        val pref = context.getSharedPreferences("common", Context.MODE_PRIVATE)
        var isUpdate = true
        // An explicit update request changes no cursor but still reaches the redraw below.
        if (intent.action == "WIDGET_UPDATE") {
        } else if (intent.action == "right"
                || intent.action == "left"
                || intent.action == "today") {

            val selectToday = intent.action == "today"

            // "today" jumps back to the first of the current month.
            if (selectToday) {
                calendar.setTime(CalendarDay())
                calendar.day = 1
            } else {
                // Paging starts from the saved cursor, or from now if nothing was saved yet; for
                // example, a saved 1 March with "left" becomes 1 February.
                val cursorDate = pref.getLong("common_co_widget_cursor_date", CalendarDay().date.time)
                calendar.setTime(Date(cursorDate))
                calendar.mCalendar.add(Calendar.MONTH, if (intent.action == "right") 1 else -1)
                calendar.day = 1
            }

            // commit writes synchronously, so the drawWidget calls below read the new month.
            pref.edit().putLong("common_co_widget_cursor_date", calendar.date.time).commit()
        } else {
            // Any other action leaves the widgets untouched in this method.
            isUpdate = false
        }


        // refreshData and cleanupWidgets run once, before the per-widget redraws.
        if (isUpdate) {
            refreshData(context)
            val manager = AppWidgetManager.getInstance(context)
            val ids = manager.getAppWidgetIds(ComponentName(context, CoWorkMonthWidget::class.java))
            cleanupWidgets(context, CoWorkMonthWidget::class.java)
            for (id in ids) {
                drawWidget(context, id)
            }
        }
    }

    /**
     * Builds the whole RemoteViews for one widget id from the saved cursor and pushes it. In this
     * class it is where the list adapter, scroll position, title and click targets are set.
     */
    override fun drawWidget(context: Context, widgetId: Int) {
        val widgetManager = AppWidgetManager.getInstance(context)
        val cursorDate = context.getSharedPreferences("common", Context.MODE_PRIVATE)
                .getLong("common_co_widget_cursor_date", CalendarDay().date.time)
        calendar.setTime(Date(cursorDate))
        calendar.day = 1

        val views = RemoteViews(context.packageName, LayoutRes.widget_cowork_month)


        val serviceIntent = Intent(context, WidgetService::class.java)
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // Setting the data to the intent's own URI, which includes the widget id extra, makes each
        // widget's adapter intent distinct, because intent matching ignores extras.
        serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))

        views.setTextColor(IdRes.widgetMonth_date_textView, textColorFor(context))

        WidgetViewHelper.setColorFilter(views, IdRes.widgetCoMonth_setting_imageView, textColor)
        WidgetViewHelper.setColorFilter(views, IdRes.widgetMonth_today_button, textColor)
        WidgetViewHelper.setBackgroundColor(
                views,
                IdRes.widgetCoMonth_header_layout,
                backgroundColorFor(context)
        )
        WidgetViewHelper.setBackgroundColor(
            views,
            IdRes.widgetCoMonth_main_listView,
            backgroundColorFor(context)
        )

        // When isExpired is true an overlay is shown, and further down the navigation clicks are
        // replaced by a single click that opens WidgetAdActivity.
        views.setViewVisibility(IdRes.widgetMonth_expired_layout, if (isExpired) View.VISIBLE else View.GONE)

        val pairs = widgetMode
        val res = context.resources
        addCalendarViews(context, views, pairs, res)

        views.setRemoteAdapter(IdRes.widgetCoMonth_main_listView, serviceIntent)

        val today = CalendarDay()
        // The list is scrolled to today's week row only for the current month; any other month
        // starts at row 0.
        if (today.year == calendar.year && today.month == calendar.month) {
            // Scroll the list to the week row that contains today
            val calendarDay = CalendarDay()
            calendarDay.day = 1
            // Moves from the first of the month back to the start day of its week. With dayOfWeek
            // 4 and startDay 1 it adds -3 days, landing three days before the 1st.
            calendarDay.addDay(calendarDay.dayOfWeek * -1 + ConfigManager.startDay)

            // Both dates come from the current clock, so their times of day match and the
            // difference is in whole days.
            val defMillis = today.mCalendar.timeInMillis - calendarDay.mCalendar.timeInMillis
            // The number of whole weeks since that week start gives the row index. On the 20th,
            // with the week starting three days before the 1st, this is 22 days / 7 = row 3.
            val day = defMillis / (24 * 60 * 60 * 1000) / 7
            views.setScrollPosition(IdRes.widgetCoMonth_main_listView, day.toInt())
        } else {
            views.setScrollPosition(IdRes.widgetCoMonth_main_listView, 0)
        }


        views.setTextViewText(
                IdRes.widgetMonth_date_textView,
                AppSettings.getYearMonthString(calendar.date)
        )

        if (!isExpired) {

            // All three navigation broadcasts use request code 0; their different actions keep
            // them as separate PendingIntents.
            val pleft = Intent(context, CoWorkMonthWidget::class.java)
            pleft.action = "left"
            views.setOnClickPendingIntent(
                IdRes.widgetMonth_beforeMonth_button,
                PendingIntent.getBroadcast(context, 0, pleft, PendingIntentFlags.updateFlag)
            )

            val pright = Intent(context, CoWorkMonthWidget::class.java)
            pright.action = "right"
            views.setOnClickPendingIntent(
                IdRes.widgetMonth_nextMonth_button,
                PendingIntent.getBroadcast(context, 0, pright, PendingIntentFlags.updateFlag)
            )

            val ptoday = Intent(context, CoWorkMonthWidget::class.java)
            ptoday.action = "today"
            views.setOnClickPendingIntent(IdRes.widgetMonth_today_button, PendingIntent.getBroadcast(context, 0, ptoday, PendingIntentFlags.updateFlag))

            // The settings icon opens WidgetConfigureActivity in a fresh task, with widget_type 7.
            val configIntent = Intent(context, WidgetConfigureActivity::class.java)
            configIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            configIntent.putExtra("widget_type", 7)
            views.setOnClickPendingIntent(
                IdRes.widgetCoMonth_setting_imageView,
                PendingIntent.getActivity(context, 1, configIntent, PendingIntentFlags.updateFlag)
            )

            // Template for clicks on list rows. It carries the widget id and the shown month, and
            // its data URI keeps it distinct per widget.
            val carendarIntent = Intent(context, RoutingActivity::class.java)
            carendarIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            carendarIntent.putExtra("widgetMonth", calendar.month)
            carendarIntent.data = Uri.parse(carendarIntent.toUri(Intent.URI_INTENT_SCHEME))
            val calenderPendingIntent = PendingIntent.getActivity(context, 0, carendarIntent,
                PendingIntentFlags.updateFlag)
            views.setPendingIntentTemplate(IdRes.widgetCoMonth_main_listView, calenderPendingIntent)
        } else {
            val intent = Intent(context, WidgetAdActivity::class.java)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.putExtra("type", 7)
            views.setOnClickPendingIntent(
                IdRes.widgetMonth_expired_layout,
                PendingIntent.getActivity(
                    context,
                    1,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
        }


        // Marks the list data as changed before pushing the new views, so the adapter reloads its
        // rows for the updated cursor.
        widgetManager.notifyAppWidgetViewDataChanged(widgetId, IdRes.widgetCoMonth_main_listView)
        widgetManager.updateAppWidget(widgetId, views)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Analytics failures are printed and swallowed so that logging cannot break enabling or
        // disabling.
        try {
            AnalyticsLogger.logEvent("cowork_month_widget_enable")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        try {
            AnalyticsLogger.logEvent("cowork_month_widget_disable")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * System-driven update: unlike onReceive, this redraws only the ids passed in.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        cleanupWidgets(context, CoWorkMonthWidget::class.java)
        refreshData(context)

        appWidgetIds.forEach { drawWidget(context, it) }
    }
}
