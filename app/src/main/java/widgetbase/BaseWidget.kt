/*
 * Shared base of the widget providers. loadSettings copies the widget settings from the common
 * preferences into the fields, and the colour helpers derive background, text and memo colours
 * from the theme and alpha read there. The view builders make the one-line labels a day cell
 * holds, and redrawAll calls the subclass's drawWidget for every placed instance. The two async
 * tasks re-read only the premium flag and the expiry; WidgetPrefsTask then redraws when an expiry
 * was stored.
 */
package widgetbase

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.widget.RemoteViews
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.manager.ConfigManager
import com.syvirio.todaywork.dialog.ThemeManager
import io.realm.Realm
import org.jetbrains.anko.AnkoAsyncContext
import za.ScheduleItem
import java.util.Calendar

/**
 * Base of the home-screen widget providers: the widget settings kept in the "common" preferences,
 * the month-widget expiry ("common_month_widget_expired", epoch millis, set by a reward), the
 * colours of the chosen theme, and the small views (memo, schedule, to-do) a day cell holds.
 */
abstract class BaseWidget : AppWidgetProvider() {
    /**
     * When set by setupWidget, redrawAll looks up placed widgets of this class instead of the
     * object's own class.
     */
    var providerClass: Class<out BaseWidget>? = null

    /** When the month widget's reward runs out; 0 until the preferences are read. */
    var expiryMillis = 0L

    /** Premium users keep the widget; others see the ad/subscribe layer once the reward has run out. */
    val isExpired: Boolean
        get() = !isPremium && expiryMillis < System.currentTimeMillis()

    /**
     * This and expiryMillis both come from readExpiry. Until it runs, isExpired is true, since an
     * expiry of 0 is always in the past.
     */
    var isPremium = false
    var alpha = 255
    var themeId = 0
    /**
     * A Calendar weekday number from 1 (Sunday) to 7; applyColors relies on that range.
     */
    var weekStart = Calendar.SUNDAY
    var tintColor = Color.GRAY
    var sizeLevel = 1
    var textSizeLevel = 1
    var isMemoMode = false
    var isCompact = false
    var showOtherMonthDays = true
    var showBorder = true
    var thickBorder = false
    var showHolidayName = true
    var showLunar = false
    var showChangedMark = true
    var roundWorkTypeIcon = true
    var showOvertime = true

    abstract fun drawWidget(context: Context, appWidgetId: Int)

    fun setupWidget(context: Context, clazz: Class<out BaseWidget>) {
        providerClass = clazz
    }

    /**
     * Each call overwrites every setting field, so the fields hold their defaults until the first
     * call.
     */
    fun loadSettings(context: Context) {
        val prefs = context.getSharedPreferences("common", Context.MODE_PRIVATE)
        readExpiry(prefs)
        alpha = prefs.getInt("common_widget_alpha", 255)
        themeId = prefs.getInt("common_widget_theme", 0)
        // The week start comes from ConfigManager, not from the widget preferences.
        weekStart = ConfigManager.startDay
        sizeLevel = prefs.getInt("common_widget_size", 1)
        textSizeLevel = prefs.getInt("common_widget_text_size", 1)
        isMemoMode = prefs.getBoolean("common_widget_memo_mode", false)
        isCompact = prefs.getBoolean("common_widget_compact", false)
        showOtherMonthDays = prefs.getBoolean("common_widget_other_month", true)
        showBorder = prefs.getBoolean("common_widget_border", true)
        thickBorder = prefs.getBoolean("common_widget_thick_border", false)
        showHolidayName = prefs.getBoolean("common_widget_holiday_name", true)
        showLunar = prefs.getBoolean("common_widget_lunar", false)
        showChangedMark = prefs.getBoolean("common_widget_changed_mark", true)
        roundWorkTypeIcon = prefs.getBoolean("common_widget_round_icon", true)
        showOvertime = prefs.getBoolean("common_widget_overtime", true)
        // This comes last because the text colour depends on the themeId read above.
        tintColor = textColorFor(context)
    }

    fun readExpiry(prefs: SharedPreferences) {
        isPremium = prefs.getBoolean("common_is_premium", false)
        expiryMillis = prefs.getLong("common_month_widget_expired", 0L)
    }

    /**
     * Any theme id that ThemeManager.getTheme turns into a non-zero value counts as dark.
     */
    private fun isDark(context: Context) = ThemeManager.getTheme(themeId, context) != 0

    /**
     * The widget alpha applies only to the background; the text colours stay opaque.
     */
    fun backgroundColor(context: Context): Int =
        if (isDark(context)) Color.argb(alpha, 0, 0, 0) else Color.argb(alpha, 255, 255, 255)

    fun textColorFor(context: Context): Int =
        if (isDark(context)) Color.WHITE else Color.parseColor("#222222")

    fun memoTextColor(context: Context): Int =
        if (isDark(context)) Color.parseColor("#dddddd") else Color.parseColor("#444444")

    /** Weekday names in the header, from the week start; Saturday blue, Sunday red. */
    fun applyColors(context: Context, views: RemoteViews, weekStart: Int, resources: Resources) {
        val ids = intArrayOf(R.id.weekDay_day1_textView, R.id.weekDay_day2_textView, R.id.weekDay_day3_textView,
            R.id.weekDay_day4_textView, R.id.weekDay_day5_textView, R.id.weekDay_day6_textView, R.id.weekDay_day7_textView)
        val names = resources.getStringArray(R.array.week_days_sun_start)
        for (i in 0 until 7) {
            // This rotates from the week start. With weekStart 2 (Monday), i 0 gives 2 and i 6
            // gives (1+6)%7+1 = 1, Sunday.
            val calendarDay = (weekStart - 1 + i) % 7 + 1
            // The name array starts on Sunday, so calendar day d is at index d-1.
            views.setTextViewText(ids[i], names[calendarDay - 1])
            views.setTextColor(ids[i], when (calendarDay) {
                Calendar.SATURDAY -> Color.parseColor("#4378c8")
                Calendar.SUNDAY -> Color.parseColor("#d63939")
                else -> textColorFor(context)
            })
        }
    }

    fun openRealm(context: Context): Realm = Realm.getDefaultInstance()

    /** A one-line label; without a background colour it is plain text in the given colour. */
    fun getMemoEventView(context: Context, text: String, textColor: Int, backgroundColor: Int?, isBold: Boolean = true): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_memo_event)
        views.setTextViewText(R.id.widgetMemo_text_textView, text)
        views.setTextColor(R.id.widgetMemo_text_textView, textColor)
        // setInt calls the named method on the view when the widget is applied. With a null colour
        // the layout's own background stays.
        if (backgroundColor != null) views.setInt(R.id.widgetMemo_text_textView, "setBackgroundColor", backgroundColor)
        // setPaintFlags replaces all flags, so this leaves anti-aliasing alone and drops any
        // others the layout had.
        if (!isBold) views.setInt(R.id.widgetMemo_text_textView, "setPaintFlags", Paint.ANTI_ALIAS_FLAG)
        return views
    }

    /** A memo or calendar event: a label on its shape colour (calendar text keeps the text colour only). */
    fun getScheduleView(context: Context, item: ScheduleItem, content: String, textColor: Int, shapeColor: Int,
                        isCalendarText: Boolean, isOtherMonth: Boolean): RemoteViews {
        // Calendar text gets no background and takes the shape colour as its text colour. Other
        // items show the shape colour behind textColor.
        val background = if (isCalendarText) null else dim(shapeColor, isOtherMonth)
        return getMemoEventView(context, content, dim(if (isCalendarText) shapeColor else textColor, isOtherMonth), background)
    }

    /** A to-do: struck through once done. */
    fun getTodoView(context: Context, content: String, textColor: Int, shapeColor: Int, isDone: Boolean,
                    isCalendarText: Boolean, isOtherMonth: Boolean): RemoteViews {
        val views = getMemoEventView(context, content, dim(textColor, isOtherMonth), if (isCalendarText) null else dim(shapeColor, isOtherMonth))
        // Anti-aliasing is kept alongside strike-through because setPaintFlags replaces the whole
        // flag set.
        if (isDone) views.setInt(R.id.widgetMemo_text_textView, "setPaintFlags", Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        return views
    }

    /**
     * Only the alpha is halved, with integer division: an opaque colour (255) becomes 127.
     */
    private fun dim(color: Int, isOtherMonth: Boolean): Int =
        if (isOtherMonth) Color.argb(Color.alpha(color) / 2, Color.red(color), Color.green(color), Color.blue(color)) else color

    /** Redraws every placed widget of this provider. */
    fun redrawAll(context: Context) {
        // With no placed instances the array is empty and nothing is drawn.
        val clazz = providerClass ?: javaClass
        for (id in AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, clazz))) {
            drawWidget(context, id)
        }
    }
}

/**
 * Calls the view's setBackgroundColor by name when the widget is applied, so the view must have
 * that method taking an int; the two helpers below work the same way.
 */
fun RemoteViews.setBackgroundColor(viewId: Int, color: Int) = setInt(viewId, "setBackgroundColor", color)

fun RemoteViews.setColorFilter(viewId: Int, color: Int) = setInt(viewId, "setColorFilter", color)

fun RemoteViews.setImageAlpha(viewId: Int, alpha: Int) = setInt(viewId, "setImageAlpha", alpha)

/** Reads the expiry from the preferences, then redraws with it (for a widget drawn before it was known). */
class WidgetPrefsTask(
    private val prefs: SharedPreferences,
    private val widget: BaseWidget,
    private val context: Context
) : (AnkoAsyncContext<BaseWidget>) -> Unit {
    override fun invoke(async: AnkoAsyncContext<BaseWidget>) {
        // Only the premium flag and the expiry are re-read. An expiry of 0, the value when none is
        // stored, skips the redraw.
        widget.readExpiry(prefs)
        if (widget.expiryMillis != 0L) widget.redrawAll(context)
    }
}

/** Background refresh after any broadcast: re-reads the settings of the widget. */
class WidgetUpdateTask(
    private val widget: BaseWidget,
    private val context: Context
) : (AnkoAsyncContext<BaseWidget>) -> Unit {
    override fun invoke(async: AnkoAsyncContext<BaseWidget>) {
        // Refreshes only the premium flag and the expiry, without redrawing; the next draw uses
        // them.
        widget.readExpiry(context.getSharedPreferences("common", Context.MODE_PRIVATE))
    }
}
