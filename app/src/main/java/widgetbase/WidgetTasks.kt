package widgetbase

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import calendar.CalendarDay
import calendar.CalendarEntry
import calendar.SelectedDayHolder
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.manager.CalendarEventManager
import com.syvirio.todaywork.data.manager.ConfigManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.realm.CalendarExcept
import com.syvirio.todaywork.widget.Day1Widget
import com.syvirio.todaywork.widget.Day2Widget
import com.syvirio.todaywork.widget.Day3Widget
import io.realm.Realm
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import za.ScheduleItem
import java.time.LocalDate
import java.time.ZoneId
import java.util.ArrayList
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * The device calendar events of one day for a widget, through CalendarEventManager, skipping the
 * calendars excepted in the settings' calendar page (none without READ_CALENDAR).
 */
fun widgetEvents(context: Context, date: Date): ArrayList<CalendarEntry> {
    val manager = CalendarEventManager()
    Realm.getDefaultInstance().use { manager.updateExceptList(it.where(CalendarExcept::class.java).findAll()) }
    return manager.getEventDay(context, date)
}

/** An event as a widget's schedule line (type 1, drawn in the event's colour as text). */
fun CalendarEntry.toScheduleItem() = ScheduleItem(title, title, 1, color, color, isCalendarText = true)

/** Loads the day's events for the one-day widget, then redraws its widgets with them. */
class LoadDay1Task(
    private val day: SelectedDayHolder,
    private val widget: Day1Widget,
    private val context: Context,
    private val appWidgetIds: IntArray
) : (AnkoAsyncContext<Day1Widget>) -> Unit {
    override fun invoke(async: AnkoAsyncContext<Day1Widget>) {
        val items = widgetEvents(context, CalendarDay(day.year, day.month + 1, day.day).date).map { it.toScheduleItem() }
        async.uiThread {
            widget.memoList = items
            appWidgetIds.forEach { widget.drawWidget(context, it) }
        }
    }
}

/** Loads today's and tomorrow's events into the two-day widget's memoMap, then redraws. */
class LoadDay2Task(
    private val context: Context,
    private val widget: Day2Widget,
    private val appWidgetIds: IntArray
) : (AnkoAsyncContext<Day2Widget>) -> Unit {
    override fun invoke(async: AnkoAsyncContext<Day2Widget>) {
        val day = CalendarDay()
        val loaded = HashMap<Any?, List<ScheduleItem>>()
        repeat(2) {
            loaded[SelectedDayHolder(day).date] = widgetEvents(context, day.date).map { it.toScheduleItem() }
            day.addDay(1)
        }
        async.uiThread {
            widget.memoMap.clear()
            widget.memoMap.putAll(loaded)
            appWidgetIds.forEach { widget.drawWidget(context, it) }
        }
    }
}

/** Loads the three days' events into the three-day widget's eventMap, then redraws. */
class UpdateWidgetTask(
    private val context: Context,
    private val widget: Day3Widget,
    private val appWidgetIds: IntArray
) : (AnkoAsyncContext<Day3Widget>) -> Unit {
    override fun invoke(async: AnkoAsyncContext<Day3Widget>) {
        val day = CalendarDay()
        val loaded = HashMap<Any, List<CalendarEntry>>()
        repeat(3) {
            loaded[SelectedDayHolder(day).date] = widgetEvents(context, day.date)
            day.addDay(1)
        }
        async.uiThread {
            widget.eventMap.clear()
            widget.eventMap.putAll(loaded)
            appWidgetIds.forEach { widget.drawWidget(context, it) }
        }
    }
}

/**
 * The week widget's second pass: each shown day's first device calendar event under its work
 * type (from endDate, the first day shown, for seven days), then the widget is updated.
 */
class DayDrawTask(
    private val afterLast: Ref.ObjectRef<LocalDate>,
    private val firstDay: LocalDate,
    private val context: Context,
    private val widget: WidgetBase,
    private val remoteViews: RemoteViews,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int
) : (AnkoAsyncContext<RemoteViews>) -> Unit {
    override fun invoke(async: AnkoAsyncContext<RemoteViews>) {
        val memoIds = intArrayOf(R.id.widget7day_memo1_textView, R.id.widget7day_memo2_textView, R.id.widget7day_memo3_textView,
            R.id.widget7day_memo4_textView, R.id.widget7day_memo5_textView, R.id.widget7day_memo6_textView, R.id.widget7day_memo7_textView)
        var day = firstDay
        var i = 0
        while (day.isBefore(afterLast.element) && i < memoIds.size) {
            val events = widgetEvents(context, Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()))
            remoteViews.setTextViewText(memoIds[i], events.joinToString("\n") { it.title })
            remoteViews.setTextColor(memoIds[i], widget.textColor)
            remoteViews.setViewVisibility(memoIds[i], if (events.isEmpty()) View.INVISIBLE else View.VISIBLE)
            day = day.plusDays(1)
            i++
        }
        async.uiThread { appWidgetManager.updateAppWidget(appWidgetId, remoteViews) }
    }
}

/**
 * The co-work month widget's list (and the small month's): one row per week of the month shown
 * (from "common_co_widget_cursor_date"), each day with its date and the day's work type.
 */
class WidgetViewsFactory(private val context: Context) : RemoteViewsService.RemoteViewsFactory {
    constructor(context: Context, intent: Intent) : this(context)

    private val weeks = ArrayList<CalendarDay>()

    override fun onCreate() {}

    override fun onDataSetChanged() {
        weeks.clear()
        val cursor = context.getSharedPreferences("common", Context.MODE_PRIVATE)
            .getLong("common_co_widget_cursor_date", CalendarDay().date.time)
        val first = CalendarDay(Date(cursor)).apply { day = 1 }
        val month = first.month
        val start = CalendarDay(first).apply { addDay(-((dayOfWeek - ConfigManager.startDay + 7) % 7)) }
        do {
            weeks.add(CalendarDay(start))
            start.addDay(7)
        } while (start.month == month)
    }

    override fun onDestroy() = weeks.clear()

    override fun getCount() = weeks.size

    override fun getViewAt(position: Int): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_month_week)
        views.removeAllViews(R.id.widgetMonth_week_layout)
        val day = CalendarDay(weeks[position])
        repeat(7) {
            val cell = RemoteViews(context.packageName, R.layout.widget_small_month_day)
            cell.setTextViewText(R.id.widgetSmallMonth_day_textView, day.day.toString())
            val workType = WorkManager.getShiftMonthForWidget(context, day.year, day.month + 1)?.getDay(day.day)?.dayWorkType
            cell.setTextViewText(R.id.widgetSmallMonth_workType_textView, workType?.name ?: "")
            cell.setViewVisibility(R.id.widgetSmallMonth_workType_textView, View.VISIBLE)
            views.addView(R.id.widgetMonth_week_layout, cell)
            day.addDay(1)
        }
        return views
    }

    override fun getLoadingView(): RemoteViews? = null
    override fun getViewTypeCount() = 1
    override fun getItemId(position: Int) = position.toLong()
    override fun hasStableIds() = true
}
