/*
 * Follows a game alarm from ringing to stopping. A stored game alarm is shown on its ringing
 * screen while the phone is locked. Quitting starts the game for a result. A wrong answer leaves
 * both screens open and the alarm recorded as ringing. The right answer finishes the game with
 * RESULT_OK, and once that result reaches the ringing screen, the screen closes, clears the
 * ringing id and starts RoutingActivity.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.syvirio.todaywork.alarm.AlarmTestWorkplace
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.alarm
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.background
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.context
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.waitFor
import com.syvirio.todaywork.alarm.TodayDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AlarmGameActivityTest {
    @Before
    fun store() = AlarmTestWorkplace.store()

    @After
    fun drop() = AlarmTestWorkplace.drop()

    /**
     * The id of the ringing alarm as kept in device-protected preferences, or -1 when none is
     * stored.
     */
    private val ringingId get() = context.createDeviceProtectedStorageContext()
        .getSharedPreferences("setting_direct", Context.MODE_PRIVATE).getInt("alarm_id", -1)

    private fun AlarmGameActivity.enter(answer: Int) {
        // Each digit key of the pad is found by its tag, so 19 is typed as "1" and then "9",
        // followed by "enter".
        answer.toString().forEach { digit ->
            binding.alarmGameNumPadLayout.findViewWithTag<View>(digit.toString()).performClick()
        }
        binding.alarmGameNumPadLayout.findViewWithTag<View>("enter").performClick()
        // Lets 600 ms of queued and delayed main-thread work run, so the effect of the answer is
        // visible to the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    @Test
    fun aGameAlarmRingsOnAfterAWrongAnswerAndStopsOnceTheSumIsSolved() {
        val id = background {
            TodayDatabase.getInstance(context).alarmDao().insert(alarm("Night", 7, 30).apply {
                is_game = true; game_type = 0; game_level = 0; game_count = 1
            })
        }
        // The phone is locked while the alarm rings.
        shadowOf(context.getSystemService(Context.KEYGUARD_SERVICE) as android.app.KeyguardManager).setKeyguardLocked(true)
        // Created but not started, so the ringing screen stays behind the game until start() is
        // called below.
        val showController = Robolectric.buildActivity(AlarmShowActivity::class.java,
            Intent(context, AlarmShowActivity::class.java).putExtra("alarm_id", id)).create()
        val show = showController.get()
        waitFor { show.alarmData != null }
        show.binding.executePendingBindings()
        show.binding.alarmShowQuitButton.performClick()
        // The quit button starts the game for a result rather than stopping the alarm at once.
        val gameIntent = shadowOf(show).nextStartedActivityForResult
        assertEquals(AlarmGameActivity::class.java.name, gameIntent.intent.component!!.className)

        val game = Robolectric.buildActivity(AlarmGameActivity::class.java, gameIntent.intent).setup().get()
        val question = game.binding.alarmGameCalculateQuestionTextView.text.toString()
        // For example, the question "12 + 7" gives a = 12 and b = 7, so sum is 19, and 20 is
        // entered first as the wrong answer.
        val (a, b) = Regex("(\\d+) \\+ (\\d+)").find(question)!!.destructured
        val sum = a.toInt() + b.toInt()

        game.enter(sum + 1)
        assertFalse(game.isFinishing)
        assertFalse(show.isFinishing)
        // The stored ringing id is the inserted row's id, narrowed to an Int.
        assertEquals(id.toInt(), ringingId)

        // A single right answer finishes the game in this test.
        game.enter(sum)
        assertTrue(game.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(game).resultCode)
        // The game's result reaches the ringing screen once it is in front again.
        showController.start()
        // The result is delivered by hand, as Robolectric does not route it back on its own.
        shadowOf(show).receiveResult(gameIntent.intent, Activity.RESULT_OK, null)
        assertTrue(show.isFinishing)
        assertEquals(-1, ringingId)
        assertEquals(RoutingActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }
}
