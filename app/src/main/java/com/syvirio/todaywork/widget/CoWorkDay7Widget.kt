/*
 * Home-screen widget that shows seven days starting from today as columns, with one row per entry
 * in the inherited patterns list; each cell shows that day's work type. drawWidget builds a
 * RemoteViews, tints it, writes the day headers and calls drawGroupRows. drawGroupRows appends a
 * row per pattern, reading coWorkPatterns at the same index, and adds a divider row whenever the
 * company changes. When a co-work id is stored, setGroupShareData is given a callback that draws
 * rows onto the same RemoteViews and pushes it again. onUpdate and the custom WIDGET_UPDATE
 * broadcast both reset cached state once and then redraw every instance.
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
import calendar.CalendarDay
import calendar.SelectedDayHolder
import com.syvirio.todaywork.R
import com.syvirio.todaywork.RoutingActivity
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.realm.WorkType
import io.realm.Realm
import util.AnalyticsLogger
import util.DateFormatter
import widgetbase.BaseCoWorkWidget
import widgetbase.RealmProvider
import widgetbase.setAlpha
import widgetbase.setColorFilter
import widgetbase.setImageAlpha

class CoWorkDay7Widget : BaseCoWorkWidget() {

    override fun drawWidget(context: Context, appWidgetId: Int) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // A stored 0, which is also the default, selects the smaller sp sizes throughout; any
        // other value selects the larger ones.
        textSize =
            context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getInt("setting_widget_co_week_text_size", 0)
        RemoteViews(context.packageName, R.layout.widget_cowork_day7).apply {
            // Rows are only ever appended with addView, so clearing here drops the rows from a
            // previous draw.
            removeAllViews(R.id.widget7dayCoWork_main_layout)
            Intent(context, RoutingActivity::class.java).also {
                it.addCategory(Intent.CATEGORY_LAUNCHER)
                // A tap anywhere on the root opens RoutingActivity; Android 12 and later require
                // the mutability flag on PendingIntents.
                setOnClickPendingIntent(
                    R.id.widget7dayCoWork_root_layout, PendingIntent.getActivity(
                        context, 0,
                        it, PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }

            // The month is passed to getShiftMonthForWidget plus one; for example, a stored 5 is
            // sent as 6.
            val todayDay = CalendarDay()
            // The color returned by setWidgetColor tints the background image, and the inherited
            // alpha fades both the background and the week divider.
            setWidgetColor(context).also {
                setColorFilter(
                    R.id.widget7dayCoWork_background_imageView,
                    it
                )
                setImageAlpha(
                    R.id.widget7dayCoWork_background_imageView,
                    alpha
                )
                setAlpha(
                    R.id.widget7dayCoWork_weekDivider_view,
                    alpha
                )
            }

            //근무
            WorkManager.getShiftMonthForWidget(
                context,
                todayDay.year, todayDay.month + 1
            )

            val preference =
                context.getSharedPreferences("common", Context.MODE_PRIVATE)
            // -1 and the empty string mark unset ids; an empty coWorkId selects the Realm path
            // below.
            val companyId = preference.getInt("common_self_company_id", -1)
            val groupId = preference.getInt("common_selected_group_id", -1)
            val coWorkId = preference.getString("common_cowork_id", "") ?: ""

            // use closes the Realm when this block returns, so only loadFromRealm reads from it;
            // the setGroupShareData callback shown here does not touch realm.
            RealmProvider.getRealm(context)
                .use { realm: Realm ->
                    if (coWorkId != "") {
                        setGroupShareData(context, coWorkId) {
                            drawGroupRows(
                                context,
                                this,
                                companyId,
                                groupId
                            )
                            appWidgetManager.updateAppWidget(appWidgetId, this)
                        }
                    } else {
                        loadFromRealm(realm, companyId)
                    }
                }

            //스케줄
            val day = CalendarDay().dayOfWeek
            drawDayHeaders(
                context,
                this@apply,
                day,
                context.resources
            )
            arrayListOf(
                R.id.weekDay_day1_textView,
                R.id.weekDay_day2_textView,
                R.id.weekDay_day3_textView,
                R.id.weekDay_day4_textView,
                R.id.weekDay_day5_textView,
                R.id.weekDay_day6_textView,
                R.id.weekDay_day7_textView
            ).forEach { id ->
                setTextViewTextSize(
                    id,
                    TypedValue.COMPLEX_UNIT_SP,
                    if (textSize == 0) 9.3f
                    else 13f
                )
            }
            // Each pass builds a holder from selectedDay and then advances it by one day, so
            // column 0 is today and column 6 is six days ahead. A 1st of the month shows
            // getMDString's month-day text instead of a day number; for example, the columns read
            // 30, 31, the month-day text, then 02.
            val selectedDay = CalendarDay()
            repeat(7) { index ->
                val selectedDayHolder = SelectedDayHolder(selectedDay)
                val text =
                    if (selectedDayHolder.day == 1) DateFormatter.getMDString(selectedDayHolder.date) else String.format(
                        "%02d",
                        selectedDayHolder.day
                    )
                setTextViewText(
                    dayTextViewIdArray[index],
                    text
                )
                setTextColor(
                    dayTextViewIdArray[index],
                    textColor
                )
                setTextViewTextSize(
                    dayTextViewIdArray[index],
                    TypedValue.COMPLEX_UNIT_SP,
                    if (textSize == 0) 9.7f else 13f
                )
                // The return value is ignored, so addDay must advance selectedDay in place for the
                // next column.
                selectedDay.addDay(1)
            }

            //그룹
            drawGroupRows(
                context,
                this,
                companyId,
                groupId
            )

            // Pushes the view with whatever patterns holds at this point.
            appWidgetManager.updateAppWidget(appWidgetId, this)
        }
    }

    /**
     * Appends one row per entry in patterns. coWorkPatterns must have at least as many entries, or
     * coWorkPatterns[i] throws.
     */
    fun drawGroupRows(
        context: Context,
        widgetView: RemoteViews,
        companyId: Int,
        groupId: Int
    ) {
        // This id decides the today-marker rule: company and group match when it is empty, and
        // user id match otherwise.
        val coWorkId = context.getSharedPreferences("common", Context.MODE_PRIVATE)
            .getString("common_cowork_id", "") ?: ""
        // Starting with the first row's company means no divider comes before the first row; with
        // no patterns the loop body never runs.
        var prevDrawCompanyId: Int = if (patterns.size != 0) patterns[0].company else 0
        // otd maps column index 0 to 6 to today-marker view ids, and it is recycled once all rows
        // are built.
        context.resources.obtainTypedArray(R.array.widgetDay7coWork_todayArray).also { otd ->
            patterns.forEachIndexed { i, _ ->

                if (prevDrawCompanyId != patterns[i].company) {
                    prevDrawCompanyId = patterns[i].company
                    widgetView.addView(
                        R.id.widget7dayCoWork_main_layout,
                        RemoteViews(context.packageName, R.layout.widget_cowork_day7_divider)
                    )
                }

                // calendarDay advances once per column while todayDay stays fixed, so isEqual
                // holds only in column 0.
                val calendarDay = CalendarDay()
                val todayDay = CalendarDay()
                RemoteViews(context.packageName, R.layout.widget_cowork_day7_group).apply {
                    setAlpha(R.id.widget7dayCoWorkGroup_nameDivider_view, alpha)
                    setAlpha(R.id.widget7dayCoWorkGroup_divider_imageView, alpha)
                    setTextViewTextSize(
                        R.id.widget7dayCoWorkGroup_name_textView,
                        TypedValue.COMPLEX_UNIT_SP,
                        if (textSize == 0) 10.0f else 13f
                    )
                    repeat(7) {
                        setTextViewText(
                            R.id.widget7dayCoWorkGroup_name_textView,
                            patterns[i].group
                        )
                        setTextColor(
                            R.id.widget7dayCoWorkGroup_name_textView,
                            textColor
                        )

                        // Without a co-work id, the marker shows on the user's own company and
                        // group row; with one, it shows on the row whose user_id equals
                        // RetrofitManager.myId.
                        if (coWorkId == "") {
                            if (companyId == patterns[i].company && groupId == patterns[i].id
                                && calendarDay.isEqual(todayDay)
                            ) {
                                setViewVisibility(
                                    otd.getResourceId(it, 0),
                                    View.VISIBLE
                                )
                            }
                        } else {
                            if (RetrofitManager.myId == patterns[i].user_id.toString() && calendarDay.isEqual(
                                    todayDay
                                )
                            ) {
                                setViewVisibility(
                                    otd.getResourceId(it, 0),
                                    View.VISIBLE
                                )
                            }
                        }
                        var charNum = 0
                        // A found co-work type is copied into a WorkType with -1 for the first two
                        // arguments, carrying its name, colors and holiday flag; when none is
                        // found, drawWorkType receives null and charNum stays 0.
                        WorkManager.getCoWorkTypeV2(
                            coWorkPatterns[i],
                            calendarDay
                        )?.let { workType ->
                            drawWorkType(
                                workTypeTextViewIdArray[it],
                                workTypeImageViewIdArray[it],
                                WorkType(
                                    -1,
                                    -1,
                                    workType.name,
                                    workType.text_color,
                                    workType.shape_color,
                                    workType.is_holiday
                                ),
                                false
                            )
                            charNum = workType.name.length
                        }
                            ?: kotlin.run {
                                drawWorkType(
                                    workTypeTextViewIdArray[it],
                                    workTypeImageViewIdArray[it],
                                    null,
                                    false
                                )
                                charNum = 0
                            }
                        // Names of three or more characters drop by 2sp: for example, at textSize
                        // 0 a two-character name gets 10sp and a four-character name 8sp.
                        setTextViewTextSize(
                            workTypeTextViewIdArray[it],
                            TypedValue.COMPLEX_UNIT_SP,
                            if (textSize == 0) (if (charNum < 3) 10.0f else 8.0f) else (if (charNum < 3) 13.0f else 11.0f)
                        )
                        try {
                            // prevDrawCompanyId now holds this row's company, so the row's own
                            // bottom divider is hidden when the next row starts a new company and
                            // gets a divider row instead. The last row keeps its divider.
                            if ((i + 1) < patterns.size && prevDrawCompanyId != patterns[i + 1].company) {
                                setViewVisibility(
                                    R.id.widget7dayCoWorkGroup_divider_imageView,
                                    View.GONE
                                )
                            }
                        } catch (e: IndexOutOfBoundsException) {
                            e.printStackTrace()
                        }
                        calendarDay.addDay(1)
                    }
                    widgetView.addView(R.id.widget7dayCoWork_main_layout, this)
                }
            }
            otd.recycle()
        }
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        try {
            // Analytics is wrapped in try so a logging failure cannot break enabling; the same
            // applies in onDisabled.
            AnalyticsLogger.logEvent("cowork_day7_widget_disable")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        try {
            AnalyticsLogger.logEvent("cowork_day7_widget_enable")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // The custom action redraws every placed instance of this provider; other actions are left
        // to super, which dispatches the standard widget callbacks.
        if (intent.action == "WIDGET_UPDATE") {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val widgetCoWorkDay7List =
                appWidgetManager.getAppWidgetIds(ComponentName(context, CoWorkDay7Widget::class.java))

            // Called once, before any instance is drawn.
            resetCachedState(context, CoWorkDay7Widget::class.java)
            widgetCoWorkDay7List.forEach {
                drawWidget(context, it)
            }
        }

    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        resetCachedState(context, CoWorkDay7Widget::class.java)
        appWidgetIds.forEach {
            drawWidget(context, it)
        }

    }
}
