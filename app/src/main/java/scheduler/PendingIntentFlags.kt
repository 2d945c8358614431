/*
 * getRingAt walks forward day by day from today through the shift months to find a shift alarm's
 * next ring. refreshAlarm stores that ring on the alarm row, and scheduleAlarmAt passes it to
 * AlarmManager or cancels it. Memos follow a parallel path: getMemoStart finds the next day a
 * repeating memo applies, getMemoRingAt turns its ringList offsets into times, and scheduleMemoAt
 * sets one PendingIntent per ring. refreshAllAlarm runs both paths for every stored row and moves
 * itself off the main thread. Request codes are derived from ids, so setting and cancelling
 * rebuild the same PendingIntent.
 */
package scheduler

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.gson.JsonParser
import com.syvirio.todaywork.alarm.AlarmNotificationService
import com.syvirio.todaywork.alarm.AlarmRingtoneBroadCastReceiver
import com.syvirio.todaywork.alarm.AlarmSnoozeService
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.data.Memo
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.memo.MemoIntentService
import entity.AlarmEntity
import calendar.CalendarDay
import calendar.SelectedDayHolder
import java.util.Calendar
import java.util.Date

/**
 * The app's alarm scheduler (callers also name it MemoAlarmScheduler and AlarmScheduler): works out
 * when a shift alarm or a memo rings next and sets it with AlarmManager.
 * A shift alarm rings at hour:minute on the days whose work type is one of its work types (the keys
 * of work_type_json, else work_type_name) and, when week_day has bits, whose weekday bit
 * (Sunday = bit 0) is set; a day on leave that silences alarms is skipped. A memo rings
 * ringList minutes before its time.
 */
class PendingIntentFlags(private val context: Context) {

    /**
     * ringAt is in epoch milliseconds, with 0 meaning no ring was found; getRingAt always builds
     * it with ringType 0.
     */
    class RingInfo(val ringAt: Long, val ringWorkType: String, val ringType: Int)

    companion object {
        /**
         * FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
         * request code, and FLAG_IMMUTABLE is required on recent Android.
         */
        @JvmField
        val updateFlag: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        /** Days looked ahead for the next ring of a shift alarm or a repeating memo. */
        const val SEARCH_DAYS = 366
    }

    private val alarmManager get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * JSON that fails to parse or has no keys falls back to the single work_type_name. For
     * example, {"Day":..,"Night":..} gives {Day, Night}.
     */
    private fun workTypeNames(alarm: AlarmEntity): Set<String> =
        try {
            JsonParser.parseString(alarm.work_type_json).asJsonObject.keySet()
        } catch (e: Exception) {
            emptySet()
        }.ifEmpty { setOf(alarm.work_type_name) }

    fun getRingAt(alarm: AlarmEntity): RingInfo {
        val names = workTypeNames(alarm)
        val now = System.currentTimeMillis()
        val cal = Calendar.getInstance()
        // The first candidate is today at the alarm's time; if that moment has passed, the
        // timeInMillis > now test skips today.
        cal.set(Calendar.HOUR_OF_DAY, alarm.hour)
        cal.set(Calendar.MINUTE, alarm.minute)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        var month: com.syvirio.todaywork.data.ShiftMonth? = null
        var monthKey = -1
        repeat(SEARCH_DAYS) {
            // year*12+month changes exactly when the month does, so each shift month is fetched
            // once rather than once per day. For example, month 11 of one year and month 0 of the
            // next differ by 1.
            val key = cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH)
            if (key != monthKey) {
                month = WorkManager.getShiftMonthForAlarm(context, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1)
                monthKey = key
            }
            // DAY_OF_WEEK is 1 for Sunday, so Sunday is bit 0 and Saturday bit 6, as in
            // WeekDayOption. For example, Wednesday (4) gives 8.
            val weekBit = 1 shl (cal.get(Calendar.DAY_OF_WEEK) - 1)
            val day = month?.getDay(cal.get(Calendar.DAY_OF_MONTH))
            val workType = day?.dayWorkType?.name
            // Any day with a vacationUsage is skipped, and a week_day of 0 accepts every weekday.
            if (cal.timeInMillis > now && workType != null && workType in names && day.vacationUsage == null &&
                (alarm.week_day == 0 || alarm.week_day and weekBit != 0)) {
                return RingInfo(cal.timeInMillis, workType, 0)
            }
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }
        // No match within SEARCH_DAYS gives ringAt 0, which refreshAlarm treats as nothing to
        // schedule.
        return RingInfo(0L, "", 0)
    }

    /**
     * The request code is the alarm id as an Int, so setting and cancelling build the same
     * PendingIntent for a given id.
     */
    private fun alarmIntent(alarmId: Long): PendingIntent =
        PendingIntent.getBroadcast(context, alarmId.toInt(),
            Intent(context, AlarmRingtoneBroadCastReceiver::class.java).putExtra("alarm_id", alarmId), updateFlag)

    private fun setAlarm(alarmId: Long, at: Long) {
        val show = PendingIntent.getService(context, alarmId.toInt(),
            AlarmNotificationService.getServiceIntent(context, alarmId, ""), updateFlag)
        // setAlarmClock registers a user-visible alarm clock: show is the intent attached to that
        // alarm clock info, and the broadcast fires at the given time.
        alarmManager.setAlarmClock(AlarmManager.AlarmClockInfo(at, show), alarmIntent(alarmId))
    }

    fun scheduleAlarmAt(alarm: AlarmEntity) {
        // An alarm that is off, unused or whose ringAt has passed is cancelled instead, so no
        // stale ring stays set.
        if (alarm.is_on && alarm.use && alarm.ringAt > System.currentTimeMillis()) setAlarm(alarm.id, alarm.ringAt)
        else cancelAlarm(alarm)
    }

    fun cancelAlarm(alarm: AlarmEntity) {
        alarmManager.cancel(alarmIntent(alarm.id))
    }

    /** Sets the alarm to ring again in [minute] minutes and returns that time. */
    fun snoozeAlarm(alarm: AlarmEntity, minute: Int): Long {
        // For example, minute 5 adds 300,000 ms. It reuses the regular ring's PendingIntent, so
        // the snooze takes its place until refreshAlarm sets the next regular ring.
        val at = System.currentTimeMillis() + minute * 60_000L
        setAlarm(alarm.id, at)
        return at
    }

    fun sendSnoozeNotification(minute: Int, alarmId: Long) {
        // startForegroundService requires the started service to call startForeground shortly
        // after it starts.
        context.startForegroundService(Intent(context, AlarmSnoozeService::class.java)
            .putExtra("minute", minute).putExtra("alarmId", alarmId))
    }

    fun sendNotification(alarmId: Long, comment: String, isWillEnd: Boolean) {
        context.startForegroundService(
            if (isWillEnd) AlarmNotificationService.getServiceIntentAtWillEnd(context, alarmId, comment)
            else AlarmNotificationService.getServiceIntent(context, alarmId, comment))
    }

    /**
     * Works out the next ring of each stored alarm, stores it and sets it; memos are set again too. Runs off the main thread:
     * called on it (a screen's save), the work goes to a background thread and the callback comes back on the main thread.
     */
    fun refreshAllAlarm(callback: (() -> Unit)? = null) {
        // On the main thread, it reruns itself on a new thread without the callback, then posts
        // the callback back to the main thread, so the database is never read on the UI thread.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            kotlin.concurrent.thread {
                refreshAllAlarm()
                android.os.Handler(android.os.Looper.getMainLooper()).post { callback?.invoke() }
            }
            return
        }
        val database = TodayDatabase.getInstance(context)
        val alarmDao = database.alarmDao()
        alarmDao.all.forEach { refreshAlarm(it) }
        database.memoDao().getAll().forEach { scheduleMemoAt(it) }
        // When called off the main thread, the callback runs on the calling thread.
        callback?.invoke()
    }

    /** Next regular ring of one alarm (after a snooze is cancelled or a ring is over), stored and set. */
    fun refreshAlarm(alarm: AlarmEntity) {
        val ring = getRingAt(alarm)
        // With no ring found, the alarm is turned off unless isIgnoreAlarmYear is set. It is
        // stored either way, and scheduleAlarmAt then cancels it because ringAt is 0.
        if (ring.ringAt != 0L) {
            alarm.ringAt = ring.ringAt
            alarm.ringWorkType = ring.ringWorkType
            alarm.ring_type = ring.ringType
        } else {
            alarm.ringAt = 0L
            if (!com.syvirio.todaywork.data.manager.ConfigManager.isIgnoreAlarmYear) alarm.use = false
        }
        TodayDatabase.getInstance(context).alarmDao().update(alarm)
        scheduleAlarmAt(alarm)
    }

    fun getMemoRingAt(memo: Memo, start: Date = memo.createdAt): List<Long> {
        val now = System.currentTimeMillis()
        // Each ringList entry is a number of minutes before start. For example, a 09:00 start with
        // [10, 0] gives 08:50 and 09:00, and times already past are dropped.
        return memo.ringList.map { start.time - it * 60_000L }.filter { it > now }.sorted()
    }

    /**
     * When the memo starts: a repeating one on the first day from today that it falls on (as the day
     * panel finds it) whose rings are not all past, at its own time of day (all day: that day in UTC).
     */
    private fun getMemoStart(memo: Memo): Date {
        // A memo that does not repeat, or has no rings, starts at createdAt.
        if (!memo.isRepeat() || memo.ringList.isEmpty()) return memo.createdAt
        val dao = TodayDatabase.getInstance(context).memoDao()
        val day = CalendarDay()
        var month: com.syvirio.todaywork.data.ShiftMonth? = null
        repeat(SEARCH_DAYS) {
            val utc = SelectedDayHolder(day)
            // An all-day memo uses the day's UTC date. Any other memo keeps createdAt's time of
            // day, moved onto that date.
            val start = if (memo.isAllDay) utc.date else Calendar.getInstance().apply { time = memo.createdAt; set(day.year, day.month, day.day) }.time
            // The shift month is fetched again on the 1st of each month, so the work type passed
            // to findAll belongs to the day being tested.
            if (day.day == 1 || month == null) month = WorkManager.getShiftMonthForAlarm(context, day.year, day.month + 1)
            // end is the last minute of the day: the next midnight minus one minute.
            val end = CalendarDay(day).apply { addDay(1); mCalendar.add(Calendar.MINUTE, -1) }.date
            // A day counts only if it still has a future ring and findAll returns this memo for
            // it; otherwise the walk moves on one day.
            if (getMemoRingAt(memo, start).isNotEmpty() && dao.findAll(utc.date, utc.dayOfWeek, utc.month + 1, utc.day,
                    day.date, end, month?.getDay(day.day)?.dayWorkType?.name).any { it.id == memo.id }) return start
            day.addDay(1)
        }
        // If no day matches within SEARCH_DAYS, it falls back to createdAt, whose rings may all be
        // past.
        return memo.createdAt
    }

    /**
     * The request code memo.id*8+index gives each memo its own block of eight slots. For example,
     * ring 1 of memo 3 uses 25.
     */
    private fun memoIntent(memo: Memo, index: Int, start: Date = memo.createdAt): PendingIntent =
        PendingIntent.getService(context, (memo.id * 8 + index).toInt(),
            Intent(context, MemoIntentService::class.java).putExtra("memo_id", memo.id).putExtra("memo_start_time", start), updateFlag)

    /** Sets the memo's rings of its next day (a repeating memo's next one is set as this one rings, and at boot). */
    fun scheduleMemoAt(memo: Memo) {
        // Old rings are cancelled first, so a ringList that got shorter leaves none behind.
        cancelMemo(memo)
        val start = getMemoStart(memo)
        getMemoRingAt(memo, start).forEachIndexed { index, at ->
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, memoIntent(memo, index, start))
        }
    }

    fun cancelMemo(memo: Memo) {
        // PendingIntent matching ignores extras, so the default start still finds intents that
        // were set with another start. Indexes 0 to 4 are cancelled.
        for (index in 0 until 5) alarmManager.cancel(memoIntent(memo, index))
    }
}
