/*
 * Draws a small co-work widget whose header shows four days starting today, with one row per
 * shared group pattern giving that group's shift on each of those days. drawWidget first builds
 * the header: background, day numbers coloured by weekday, and a text size taken from the
 * "setting_widget_co_week_text_size" preference. It then either requests shared group data, when a
 * cached co-work id string exists, or draws the local schedule. Finally it appends the group rows
 * through addGroupViews, which reads the base's patterns and coWorkPatterns lists together by
 * index and inserts a divider wherever the company changes. Redraws happen on "WIDGET_UPDATE"
 * broadcasts and on system updates.
 */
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
import com.syvirio.todaywork.RoutingActivity
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.realm.WorkType
import util.AnalyticsLogger
import util.DateFormatter
import widgetbase.BaseCoWorkWidget as BaseSmallWidget
import widgetbase.GroupShareCallback
import widgetbase.RemoteViewUtils as WidgetViewHelper
import com.syvirio.todaywork.R.array as ArrayRes
import com.syvirio.todaywork.R.id as IdRes
import com.syvirio.todaywork.R.layout as LayoutRes
import calendar.CalendarDay
import calendar.SelectedDayHolder

class CoWorkSmallWidget : BaseSmallWidget() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // Only the "WIDGET_UPDATE" action triggers a redraw here, of every id bound to this
        // provider.
        if (intent.action == "WIDGET_UPDATE") {
            val manager = AppWidgetManager.getInstance(context)
            val ids = manager.getAppWidgetIds(ComponentName(context, CoWorkSmallWidget::class.java))
            cleanupWidgets(context, CoWorkSmallWidget::class.java)
            for (id in ids) {
                drawWidget(context, id)
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        cleanupWidgets(context, CoWorkSmallWidget::class.java)
        appWidgetIds.forEach { drawWidget(context, it) }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        try {
            AnalyticsLogger.logEvent("cowork_small_widget_enable")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        try {
            AnalyticsLogger.logEvent("cowork_small_widget_disable")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * widgetTextSize is stored on the provider first, so the header loop and addGroupViews use the
     * same setting: 0 selects the smaller fonts and any other value the larger ones.
     */
    override fun drawWidget(context: Context, widgetId: Int) {
        val widgetManager = AppWidgetManager.getInstance(context)
        widgetTextSize = context
                .getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getInt("setting_widget_co_week_text_size", 0)
        val views = RemoteViews(context.packageName, LayoutRes.widget_cowork_small)
        // Clears the row container when the views are applied, so group rows and dividers from an
        // earlier draw are not kept alongside the new ones.
        views.removeAllViews(IdRes.widget7dayCoWork_main_layout)

        val startActivity = Intent(context, RoutingActivity::class.java)
        startActivity.addCategory(Intent.CATEGORY_LAUNCHER)
        val pendingIntent = PendingIntent.getActivity(context, 0, startActivity, PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(IdRes.widget7dayCoWork_root_layout, pendingIntent)

        val cursor = CalendarDay()
        WidgetViewHelper.setColorFilter(
            views,
            IdRes.widget7dayCoWork_background_imageView,
            backgroundColorFor(context)
        )
        WidgetViewHelper.setImageAlpha(
                views,
                IdRes.widget7dayCoWork_background_imageView,
                alpha
        )
        WidgetViewHelper.setAlpha(
                views,
                IdRes.widget7dayCoWork_weekDivider_view,
                alpha
        )

        WorkManager.getShiftMonthForWidget(
                context,
            cursor.year,
            cursor.month + 1
        )

        val localPref = context.getSharedPreferences("common", Context.MODE_PRIVATE)
        // Both ids default to -1 when nothing is stored; they decide which row gets the today
        // marker in addGroupViews.
        val selfCompanyId = localPref.getInt("common_self_company_id", -1)
        val groupId = localPref.getInt("common_selected_group_id", -1)


        val cachedGroups = localPref.getString("common_cowork_id", "") ?: ""
        val realm = context.openRealm()
        // use closes the realm when the block ends, whichever branch runs.
        realm.use {
            // A non-empty cached co-work id string sends the shared data to GroupShareCallback,
            // together with everything needed to redraw this widget id. An empty string falls back
            // to the local schedule.
            if (cachedGroups != "") {
                setGroupShareData(
                        context,
                        cachedGroups,
                        callback = GroupShareCallback(this, context, views, selfCompanyId, groupId, widgetManager, widgetId)
                )
            } else {
                drawLocalSchedule(realm, selfCompanyId)
            }
        }

        val today = CalendarDay()
        // Header for four consecutive days starting today; today is moved forward one day at the
        // end of each pass.
        for (i in 0 until 4) {
            val selectedDayHolder = SelectedDayHolder(today)
            // The 1st of a month shows month and day so that the change of month is visible; other
            // days show a zero-padded number, so 5 becomes "05".
            val text = if (selectedDayHolder.day == 1) {
                DateFormatter.getMDString(selectedDayHolder.date)
            } else {
                "%02d".format(selectedDayHolder.day)
            }

            val textId = dayTextViewIds[i]
            // dayOfWeek 1 is drawn red and 7 blue; every other day uses the widget text colour.
            views.setTextColor(
                    textId,
                    if (selectedDayHolder.dayOfWeek == 1) {
                        Color.parseColor("#d63939")
                    } else if (selectedDayHolder.dayOfWeek == 7) {
                        Color.parseColor("#4378c8")
                    } else {
                        textColor
                    }
            )
            views.setTextViewText(
                    dayTextViewIds[i],
                    text
            )
            if (widgetTextSize == 0) {
                views.setTextViewTextSize(dayTextViewIds[i], TypedValue.COMPLEX_UNIT_SP, 9.7f)
            } else {
                views.setTextViewTextSize(dayTextViewIds[i], TypedValue.COMPLEX_UNIT_SP, 13f)
            }
            today.addDay(1)
        }

        // Group rows are added last, below the header.
        addGroupViews(context, views, selfCompanyId, groupId)

        widgetManager.updateAppWidget(widgetId, views)
    }

    /**
     * Appends one row per entry of patterns, each with four shift cells that line up with the
     * header's days. coWorkPatterns is indexed with the same i, so it must hold at least as many
     * entries as patterns.
     */
    fun addGroupViews(context: Context, views: RemoteViews, currentSelfCompanyId: Int, currentGroupId: Int) {
        // Starts at the first row's company so that no divider comes before the first row; an
        // empty list adds no rows.
        var preCompanyId = if (patterns.isNotEmpty()) {
            patterns[0].company
        } else {
            0
        }

        // Typed array of the per-column today-marker view ids; it is recycled after the loop.
        val tvIdsArray = context.resources.obtainTypedArray(ArrayRes.widgetSmallCoWork_todayArray)
        for (i in patterns.indices) {

            // When the company differs from the previous row's, a divider row is inserted first.
            if (preCompanyId != patterns[i].company) {
                preCompanyId = patterns[i].company
                val dividerViews = RemoteViews(context.packageName, LayoutRes.widget_cowork_day7_divider)
                views.addView(IdRes.widget7dayCoWork_main_layout, dividerViews)
            }

            val groupViews = RemoteViews(context.packageName, LayoutRes.widget_cowork_small_group)
            // calendarDay steps through the four days from today, while today stays fixed for
            // comparison.
            val calendarDay = CalendarDay()
            val today = CalendarDay()

            WidgetViewHelper.setAlpha(groupViews, IdRes.widget7dayCoWorkGroup_nameDivider_view, alpha)
            WidgetViewHelper.setAlpha(groupViews, IdRes.widget7dayCoWorkGroup_divider_imageView, alpha)

            groupViews.setTextViewTextSize(
                IdRes.widget7dayCoWorkGroup_name_textView,
                TypedValue.COMPLEX_UNIT_SP,
                if (widgetTextSize == 0) 10.0f else 13f
            )

            for (j in 0 until 4) {

                groupViews.setTextViewText(IdRes.widget7dayCoWorkGroup_name_textView, patterns[i].group)
                groupViews.setTextColor(IdRes.widget7dayCoWorkGroup_name_textView, textColor)

                // calendarDay starts at today and only moves forward, so this is true only at j =
                // 0. Only the first column of the row for the user's own company and group gets
                // marked.
                if (calendarDay.isEqual(today)  && currentSelfCompanyId == patterns[i].company && currentGroupId == patterns[i].id) {
                    groupViews.setViewVisibility(tvIdsArray.getResourceId(j, 0), View.VISIBLE)
                }

                var duration = 0
                val rPattern = coWorkPatterns[i]

                // Looks up this pattern's shift on calendarDay; a null result leaves the cell
                // empty.
                val rShift = com.syvirio.todaywork.data.manager.WorkManager.getCoWorkTypeV2(
                    rPattern,
                    calendarDay
                )
                if (rShift != null) {
                    // The shift is wrapped in a WorkType with -1 ids that carries only its name,
                    // colours and holiday flag for display.
                    setWorkTypeView(
                        groupViews,
                        workTypeTextViewIds[j],
                        workTypeImageViewIds[j],
                        WorkType(-1, -1, rShift.name, rShift.text_color, rShift.shape_color, rShift.is_holiday),
                        false
                    )
                    // The name length sets the font size. "D" (length 1) stays at 10sp or 13sp,
                    // while "Night" (length 5) drops to 8sp or 11sp.
                    duration = rShift.name.length
                } else {
                    setWorkTypeView(groupViews, workTypeTextViewIds[j], workTypeImageViewIds[j], null, false)
                }

                if (widgetTextSize == 0) {
                    groupViews.setTextViewTextSize(
                        workTypeTextViewIds[j],
                        TypedValue.COMPLEX_UNIT_SP,
                        if (duration < 3) 10.0f else 8f
                    )
                } else {
                    groupViews.setTextViewTextSize(
                        workTypeTextViewIds[j],
                        TypedValue.COMPLEX_UNIT_SP,
                        if (duration < 3) 13.0f else 11f
                    )
                }
                try {

                    // The row's own divider is hidden when the next row belongs to another
                    // company, since a divider row is inserted there; the last row keeps its
                    // divider.
                    if (i + 1 < patterns.size) {
                        if (preCompanyId != patterns[i + 1].company) {
                            groupViews.setViewVisibility(IdRes.widget7dayCoWorkGroup_divider_imageView, View.GONE)
                        }
                    }
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
                calendarDay.addDay(1)
            }

            views.addView(IdRes.widget7dayCoWork_main_layout, groupViews)
        }

        tvIdsArray.recycle()
    }
}
