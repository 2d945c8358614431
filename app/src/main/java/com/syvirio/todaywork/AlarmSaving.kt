/*
 * Saves alarms in the background. Each call captures the alarm, writes it through the Room DAO on
 * a doAsync thread, reschedules every alarm and posts the listener to the main thread.
 */
package com.syvirio.todaywork

import android.os.Handler
import android.os.Looper
import com.syvirio.todaywork.alarm.TodayDatabase
import entity.AlarmEntity
import org.jetbrains.anko.doAsync
import scheduler.PendingIntentFlags

/** The phone's shift alarm is the Room entity of the Alarm table. */
typealias Alarm = AlarmEntity

/** An alarm the edit screen has checked and may store. */
interface SaveListener {
    fun onSaveComplete(alarm: Alarm)
}

/** The alarm is stored and set. */
interface AlarmSaveSuccessListener {
    fun onSaveComplete()
}

/** The alarm could not be stored. */
interface AlarmSaveFailListener {
    fun onSaveFail()
}

/**
 * Stores a new alarm, then sets every stored alarm again as at boot (AlarmScheduleTask's
 * refreshAllAlarm works out this one's next ring); the listener hears of it on the main thread.
 */
fun Alarm.insertAsync(listener: AlarmSaveSuccessListener) {
    // Captured here because inside doAsync's block, this is the AnkoAsyncContext, not the alarm.
    val alarm = this
    doAsync {
        val context = TodayApplication.globalApplicationContext!!
        // The new row id is written back into the alarm before the alarms are rescheduled.
        alarm.id = TodayDatabase.getInstance(context).alarmDao().insert(alarm)
        PendingIntentFlags(context).refreshAllAlarm()
        // If any step throws, the listener is never called.
        Handler(Looper.getMainLooper()).post { listener.onSaveComplete() }
    }
}

/** Stores the changed alarm over its row and sets the alarms again, as insertAsync does. */
fun Alarm.updateAsync(listener: AlarmSaveSuccessListener) {
    val alarm = this
    doAsync {
        val context = TodayApplication.globalApplicationContext!!
        // The old schedule is cancelled before the row changes; then every alarm is set again from
        // the stored rows.
        PendingIntentFlags(context).cancelAlarm(alarm)
        TodayDatabase.getInstance(context).alarmDao().update(alarm)
        PendingIntentFlags(context).refreshAllAlarm()
        Handler(Looper.getMainLooper()).post { listener.onSaveComplete() }
    }
}
