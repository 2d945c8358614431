/*
 * Checks how alarms are scheduled against the three-day Day, Night, Off workplace that
 * AlarmTestWorkplace stores. Each test inserts an AlarmEntity through Room on the worker thread,
 * then lets PendingIntentFlags work out or refresh the ring time. The result is compared with
 * nextShift, which counts the pattern on its own, and with Robolectric's shadow AlarmManager.
 * store runs before each test and drop after it, so every test starts with a fresh Realm workplace
 * and a new Room singleton.
 */
package com.syvirio.todaywork.alarm

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.alarm
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.background
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.context
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.nextShift
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scheduler.PendingIntentFlags
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AlarmSchedulingTest {
    /**
     * A getter, so each read looks up the shadow of the current application's AlarmManager rather
     * than keeping one from an earlier test.
     */
    private val alarmManager get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Before
    fun store() = AlarmTestWorkplace.store()

    @After
    fun drop() = AlarmTestWorkplace.drop()

    @Test
    fun anAlarmIsSetForTheNextDayOfItsWorkType() {
        val id = background {
            val dao = TodayDatabase.getInstance(context).alarmDao()
            val id = dao.insert(alarm("Night", 7, 30))
            // Runs after the insert so the refresh sees the new row. It stays on the worker thread
            // because it reads the alarms from Room.
            PendingIntentFlags(context).refreshAllAlarm()
            id
        }
        val expected = nextShift("Night", 7, 30)
        // With a single alarm stored, the next scheduled alarm is this one; the !! fails the test
        // if nothing was scheduled at all.
        assertEquals(expected, alarmManager.peekNextScheduledAlarm()!!.triggerAtTime)
        val stored = background { TodayDatabase.getInstance(context).alarmDao().findById(id) }
        // The refresh also writes the computed time and work type back to the row, not only to
        // AlarmManager.
        assertEquals(expected, stored.ringAt)
        assertEquals("Night", stored.ringWorkType)
    }

    @Test
    fun aWeekdayLimitSkipsShiftsOnOtherDays() {
        val dayShift = nextShift("Day", 6, 0)
        val weekday = Calendar.getInstance().apply { timeInMillis = dayShift }.get(Calendar.DAY_OF_WEEK)
        // Only on the weekday after the first Day shift's: the first Day shift is skipped.
        val onlyNext = 1 shl (weekday % 7)
        // getRingAt only computes: the alarm is never inserted and nothing is scheduled.
        val ring = background { PendingIntentFlags(context).getRingAt(alarm("Day", 6, 0, onlyNext)) }
        assertEquals(weekday % 7 + 1, Calendar.getInstance().apply { timeInMillis = ring.ringAt }.get(Calendar.DAY_OF_WEEK))
        assertEquals("Day", ring.ringWorkType)
        assert(ring.ringAt > dayShift)
    }

    @Test
    fun anAlarmWithNoMatchingShiftIsSwitchedOffWhenTheYearLimitHolds() {
        // With the year limit on, an alarm whose work type never appears in the pattern cannot
        // find a ring time within the limit.
        com.syvirio.todaywork.data.manager.ConfigManager.isIgnoreAlarmYear = false
        val stored = background {
            val dao = TodayDatabase.getInstance(context).alarmDao()
            val id = dao.insert(alarm("Holiday", 9, 0))
            PendingIntentFlags(context).refreshAllAlarm()
            dao.findById(id)
        }
        // Set back before the assertions, so a failed check does not leave the shared setting off
        // for later tests.
        com.syvirio.todaywork.data.manager.ConfigManager.isIgnoreAlarmYear = true
        assertEquals(0L, stored.ringAt)
        assertFalse(stored.use)
        assertEquals(null, alarmManager.peekNextScheduledAlarm())
    }

    @Test
    fun bootSetsTheStoredAlarmsAgain() {
        background { TodayDatabase.getInstance(context).alarmDao().insert(alarm("Off", 22, 15)) }
        // The receiver does its work off the main thread, so the test polls the shadow
        // AlarmManager instead of checking right away.
        AlarmBroadCastReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        waitFor { alarmManager.peekNextScheduledAlarm() != null }
        assertEquals(nextShift("Off", 22, 15), alarmManager.peekNextScheduledAlarm()!!.triggerAtTime)
    }
}
