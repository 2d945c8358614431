/*
 * Follows an alarm from ringing to snooze and back, plus a payday notification. AlarmTestWorkplace
 * supplies the context, background database access and polling. The ring receiver, given an alarm
 * id, must post on an existing channel and start AlarmShowActivity. That screen, built while the
 * keyguard is locked, must send a JSON message on "/alarm" to the wearable listener and show the
 * label, with the next regular ring already stored. Snoozing for five minutes schedules an
 * AlarmManager alarm, starts AlarmSnoozeService and updates the stored ring time. The snooze
 * receiver's disconnect action then puts the schedule back on the next shift.
 */
package com.syvirio.todaywork.alarm

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Wearable
import com.google.gson.JsonParser
import com.syvirio.todaywork.AlarmShowActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.alarm
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.background
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.context
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.nextShift
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.waitFor
import com.syvirio.todaywork.util.PayDayReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmRingTest {
    /**
     * A getter, so each use looks up the alarm service's shadow afresh. peekNextScheduledAlarm
     * then reports the latest scheduling.
     */
    private val alarmManager get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Before
    fun store() = AlarmTestWorkplace.store()

    @After
    fun drop() = AlarmTestWorkplace.drop()

    @Test
    fun theRingingAlarmOpensItsScreenAndSnoozeSetsItFiveMinutesOn() {
        // The insert runs through background, and the id it returns is the key for every later
        // lookup and extra.
        val id = background { TodayDatabase.getInstance(context).alarmDao().insert(alarm("Night", 7, 30)) }
        // The receiver is called directly with only the alarm_id extra.
        AlarmRingtoneBroadCastReceiver().onReceive(context, Intent().putExtra("alarm_id", id))
        // Its notification goes out on a channel that exists (Android 8+ drops it otherwise).
        assertNotNull((context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager)
            .getNotificationChannel("today_work_notification"))
        // The started intent must name AlarmShowActivity and carry the same alarm id.
        val started = shadowOf(context).nextStartedActivity
        assertEquals(AlarmShowActivity::class.java.name, started.component!!.className)
        assertEquals(id, started.getLongExtra("alarm_id", 0))

        // The phone is locked while the alarm rings; the watch mirrors it.
        shadowOf(context.getSystemService(Context.KEYGUARD_SERVICE) as android.app.KeyguardManager).setKeyguardLocked(true)
        // A CopyOnWriteArrayList lets the listener add messages while waitFor reads the list,
        // without a ConcurrentModificationException.
        val toWatch = java.util.concurrent.CopyOnWriteArrayList<String>()
        val watch = MessageClient.OnMessageReceivedListener { if (it.path == "/alarm") toWatch.add(String(it.data)) }
        Wearable.peer().addListener(watch)
        // Only create runs, using the started intent, so the screen receives alarm_id exactly as
        // it would from the receiver.
        val activity = Robolectric.buildActivity(AlarmShowActivity::class.java, started).create().get()
        // Waits for both the alarm to be loaded and at least one watch message to arrive.
        waitFor { activity.alarmData != null && toWatch.isNotEmpty() }
        Wearable.peer().removeListener(watch)
        val mirrored = JsonParser.parseString(toWatch.first()).asJsonObject
        assertEquals("onCreate", mirrored["state"].asString)
        assertEquals("Night", mirrored["name"].asString)
        assertEquals("Wake up", mirrored["memo"].asString)
        assertEquals("Wake up", activity.binding.alarmShowLabelTextView.text.toString())
        // While it rings, its next regular ring is already stored.
        assertEquals(nextShift("Night", 7, 30), background { TodayDatabase.getInstance(context).alarmDao().findById(id).ringAt })

        val before = System.currentTimeMillis()
        // Flushes pending data binding work before the snooze layout is clicked.
        activity.binding.executePendingBindings()
        activity.binding.alarmShowSnooze5Layout.performClick()
        assertTrue(activity.isFinishing)
        val snoozedAt = alarmManager.peekNextScheduledAlarm()!!.triggerAtTime
        // With before = T, the trigger must fall between T + 300000 and T + 305000 ms: five
        // minutes on, with 5 s of slack for the click itself.
        assertTrue(snoozedAt - before in 5 * 60_000L..5 * 60_000L + 5_000L)
        assertEquals(AlarmSnoozeService::class.java.name, shadowOf(context).nextStartedService.component!!.className)
        // The stored ringAt changes asynchronously, so this polls until it equals the snoozed
        // trigger time.
        waitFor { background { TodayDatabase.getInstance(context).alarmDao().findById(id).ringAt } == snoozedAt }

        // Stopping the snooze from its notification puts the alarm back on its next shift.
        AlarmSnoozeBroadCastReceiver().onReceive(context, Intent().putExtra("action", "disconnect")
            .putExtra("id", AlarmSnoozeService.NOTIFICATION_CHANNEL_ID).putExtra("alarmId", id))
        // The ?. handles the moment when no alarm is scheduled yet, so polling goes on until the
        // next shift's ring time appears.
        waitFor { alarmManager.peekNextScheduledAlarm()?.triggerAtTime == nextShift("Night", 7, 30) }
    }

    @Test
    fun thePaydayReceiverPostsItsNotification() {
        // The id extra, 7, is the notification id looked up below.
        PayDayReceiver().onReceive(context, Intent().putExtra("id", 7))
        val notification = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager).getNotification(7)
        // Reads every string of the payDayNotification array and recycles the TypedArray
        // afterwards. The posted text must be one of these lines.
        val lines = context.resources.obtainTypedArray(R.array.payDayNotification).let { a -> (0 until a.length()).map { a.getString(it) }.also { a.recycle() } }
        assertTrue(shadowOf(notification).contentText.toString() in lines)
        // The notification's content intent opens RoutingActivity.
        assertEquals("com.syvirio.todaywork.RoutingActivity", shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }
}
