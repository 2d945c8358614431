/*
 * Holds the rows a co-work widget draws. patterns and coWorkPatterns are filled together, index
 * for index, either from the workplace's groups stored locally (loadFromRealm) or from the
 * schedules shared under a co-work id (setGroupShareData). The network variant only enqueues a
 * request, so drawing must wait for the draw callback passed along with it. GroupShareCallback is
 * that draw step for the small widget, and addCalendarViews fills the weekday header.
 */
package widgetbase

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.widget.RemoteViews
import com.syvirio.todaywork.data.ChangedWorkTemp
import com.syvirio.todaywork.data.CoWorkPattern
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.BaseBody
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.Schedule
import com.syvirio.todaywork.widget.BaseCoWorkWidgetSetGroupShareData1
import com.syvirio.todaywork.widget.CoWorkSmallWidget
import io.realm.Realm
import util.DateFormatter
import java.util.ArrayList

/**
 * Base of the co-work widgets: the groups shown (patterns) and the pattern each is drawn from
 * (coWorkPatterns, same index), either the workplace's groups stored here or, with a co-work id in
 * the preferences, the schedules shared on the server (cached for when it can't be reached).
 */
abstract class BaseCoWorkWidget : WidgetBase() {
    /**
     * Kept in step with coWorkPatterns: every fill clears both lists and adds one entry to each
     * per group.
     */
    val patterns = ArrayList<PatternG>()
    val coWorkPatterns = ArrayList<CoWorkPattern>()

    /** Text size setting of the co-work widgets: 0 normal, else large. */
    var textSize = 0
    var widgetTextSize = 0

    /** The shared mode of the month list: the week start it draws from. */
    val widgetMode get() = weekStart

    fun getCacheSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("cache", Context.MODE_PRIVATE)

    /** Sets the settings read for drawing and answers the widget's background colour. */
    fun setWidgetColor(context: Context): Int {
        // Settings are read before the colour is taken. Color.rgb keeps only red, green and blue,
        // so the answer is always fully opaque; a half-transparent white comes back solid white.
        loadSettings(context)
        return Color.rgb(Color.red(backgroundColor(context)), Color.green(backgroundColor(context)), Color.blue(backgroundColor(context)))
    }

    /** The workplace's co-work groups as stored on this phone. */
    fun loadFromRealm(realm: Realm, companyId: Int) {
        patterns.clear()
        coWorkPatterns.clear()
        // WorkManager.coWorkTypes is replaced with a copy of the company's work types only when
        // the company is found; otherwise the earlier list stays.
        CompanyManager.getCompanyWithRealm(companyId)?.let { WorkManager.coWorkTypes = ArrayList(it.work_types) }
        val selectedGroupId = CompanyManager.selectedGroupId
        WorkManager.getCoWorkGroup(realm, companyId).forEach { group ->
            patterns.add(group)
            // A group is marked as mine only when it is the selected group and also belongs to
            // this company.
            coWorkPatterns.add(toCoWorkPattern(group, group.id == selectedGroupId && group.company == companyId))
        }
    }

    fun drawLocalSchedule(realm: Realm, companyId: Int) = loadFromRealm(realm, companyId)

    /** Loads the schedules shared under the co-work id; the callback draws once they are in. */
    fun setGroupShareData(context: Context, groupId: String, saveToCache: Boolean = true, callback: () -> Unit) {
        // This returns at once. The answer goes to BaseCoWorkWidgetSetGroupShareData1 along with
        // the draw callback, the cache flag and the id.
        RetrofitManager.retrofitService.getChannelScheduleV2(groupId)
            .enqueue(BaseCoWorkWidgetSetGroupShareData1(this, callback, saveToCache, context, groupId))
    }

    /** One row per shared schedule: its selected pattern, changes, conditions and locks. */
    fun setGroupShareData(groupId: String, body: BaseBody<ArrayList<Schedule>>) {
        // Both lists are cleared first, so a body with no data leaves them empty.
        patterns.clear()
        coWorkPatterns.clear()
        body.data?.forEach { schedule ->
            val s = schedule.new_schedule
            val group = s.selected_pattern
            // The pattern carries the member's id, and its group name is replaced by the member's
            // name, which toCoWorkPattern copies into the row's name.
            group.user_id = schedule.user_id
            group.group = s.user_name
            patterns.add(group)
            coWorkPatterns.add(toCoWorkPattern(group, schedule.is_my_group).apply {
                // Changes whose date parses to null are dropped, and a missing change_work_type
                // becomes an empty string.
                changeWorks = s.user_change.mapNotNull { change ->
                    DateFormatter.dateFormat.parse(change.target_date)?.let {
                        ChangedWorkTemp(change.ws_id, change.type, it, change.change_work_type ?: "")
                    }
                }
                workConditions = s.user_workcondition
                lockWorks = s.user_lockedpattern
            })
        }
    }

    /**
     * start_date and end_date must both parse, or the !! throws. Conditions and locks start as
     * empty lists, and the shared path fills them afterwards.
     */
    private fun toCoWorkPattern(group: PatternG, isMine: Boolean) = CoWorkPattern(
        group.id, group.group, group.pattern, group.is_pattern,
        DateFormatter.dateFormat.parse(group.start_date)!!, DateFormatter.dateFormat.parse(group.end_date)!!,
        group.company, group.change_works.map { it.toTemp() }, ArrayList(), ArrayList(),
        isMyGroup = isMine, userId = group.user_id
    )
}

/** Draws the small co-work widget's rows once the shared schedules are in. */
class GroupShareCallback(
    private val widget: CoWorkSmallWidget,
    private val context: Context,
    private val views: RemoteViews,
    private val selfCompanyId: Int,
    private val groupId: Int,
    private val widgetManager: AppWidgetManager,
    private val widgetId: Int
) : () -> Unit {
    override fun invoke() {
        // Old rows are removed first so each redraw doesn't add to the previous ones. The widget
        // is updated only after the rows are rebuilt.
        views.removeAllViews(com.syvirio.todaywork.R.id.widget7dayCoWork_main_layout)
        widget.addGroupViews(context, views, selfCompanyId, groupId)
        widgetManager.updateAppWidget(widgetId, views)
    }
}

/** The weekday header of the co-work month widget, from the week start it draws with. */
fun BaseCoWorkWidget.addCalendarViews(context: Context, views: RemoteViews, weekStart: Int, resources: android.content.res.Resources) =
    applyColors(context, views, weekStart, resources)
