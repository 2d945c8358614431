/*
 * Rebuilds, on every call, the watch's view of a window around today and the user's locale and
 * premium flag. Shift types and the user object are gathered first. A background task then queries
 * each day's memos and builds a JSON array with one object per day. It then sends both payloads.
 */
package helper

import android.content.Context
import android.graphics.Color
import calendar.CalendarDay
import calendar.SelectedDayHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.util.PATH_DAY_DATA
import com.syvirio.todaywork.util.PATH_USER
import com.syvirio.todaywork.util.WearManager
import org.jetbrains.anko.doAsync
import util.AppSettings
import util.PremiumChecker
import java.time.LocalDate
import java.util.Calendar

/**
 * Sends the watch what its week strip shows: "/day_data", the days from 13 days back to 16 on (the
 * five weeks of six days the watch's MainActivity.setDayData lays out) in the watch's DayData shape
 * (date, work type name and colours, memos), and "/user" (language, country, premium). The shifts
 * are read on the caller's thread, the memos (Room) and the sends in the background.
 */
class WatchSyncSender(private val context: Context) {
    fun send() {
        val first = LocalDate.now().minusDays(13)
        // Offsets 0 to 29 from first, which is 13 days back, so today is index 13 and the last day
        // is 16 days ahead.
        val days = (0 until 30L).map { first.plusDays(it) }
        // No shift month, or no entry for the day, gives a null type, which becomes ("", 0, 0).
        val types = days.map { WorkManager.getShiftMonth(it.year, it.monthValue)?.getDay(it.dayOfMonth)?.dayWorkType }
            .map { Triple(it?.name ?: "", color(it?.text_color), color(it?.shape_color)) }
        val user = JsonObject().apply {
            addProperty("language", AppSettings.getLanguage())
            addProperty("country", AppSettings.getCountry())
            addProperty("is_premium", PremiumChecker.isPremium())
        }
        doAsync {
            val dao = TodayDatabase.getInstance(context).memoDao()
            val array = JsonArray()
            days.forEachIndexed { i, day ->
                // The day's memos as the day panel finds them.
                val local = CalendarDay(day.year, day.monthValue, day.dayOfMonth)
                // The same day as a SelectedDayHolder supplies the UTC date, weekday, month
                // (passed with 1 added) and day that findAll takes.
                val utc = SelectedDayHolder(local)
                // One day after local less one minute, the upper bound of the local window.
                val end = CalendarDay(local).apply { addDay(1); mCalendar.add(Calendar.MINUTE, -1) }.date
                val memos = JsonArray()
                // A day without work passes null rather than an empty name.
                dao.findAll(utc.date, utc.dayOfWeek, utc.month + 1, utc.day, local.date, end, types[i].first.ifEmpty { null }).forEach { memo ->
                    memos.add(JsonObject().apply {
                        addProperty("date", day.toString())
                        addProperty("memo", memo.text)
                        addProperty("textColor", memo.color)
                        // backgroundColor is left out of the object when the memo has none.
                        memo.backgroundColor?.let { addProperty("backgroundColor", it) }
                    })
                }
                array.add(JsonObject().apply {
                    addProperty("date", day.toString())
                    addProperty("workTypeName", types[i].first)
                    addProperty("textColor", types[i].second)
                    addProperty("shapeColor", types[i].third)
                    add("memoList", memos)
                    // The vacation and overtime lists always go out empty.
                    add("vacationList", JsonArray())
                    add("overTimeList", JsonArray())
                })
            }
            // The day data is sent before the user object, both as UTF-8 JSON bytes.
            WearManager.getInstance(context).requestTranscription(PATH_DAY_DATA, array.toString().toByteArray())
            WearManager.getInstance(context).requestTranscription(PATH_USER, user.toString().toByteArray())
        }
    }

    /** "#RRGGBB" as an int; none (no work that day) is 0, as the watch fills a day it was not sent. */
    private fun color(value: String?): Int = value?.let { Color.parseColor(it) } ?: 0
}
