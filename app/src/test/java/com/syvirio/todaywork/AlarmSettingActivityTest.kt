/*
 * Alarm editor tests on stored alarms, covering several paths. An alarm made for one work type is
 * scheduled, and stored, at that type's next shift time. Saving with no type shows a toast and
 * stores nothing. A stored sound that fails to load keeps the screen open. Deleting an alarm
 * cancels its scheduled ring and removes its row. An alarm listed on the home screen opens its
 * editor, and after the alarm is deleted there, the list empties. Each test runs between
 * AlarmTestWorkplace.store and drop.
 */
package com.syvirio.todaywork

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.syvirio.todaywork.alarm.AlarmTestWorkplace
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.alarm
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.background
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.context
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.nextShift
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.waitFor
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.databinding.ActivityAlarmSettingBinding
import java.io.IOException
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowPopupMenu
import android.app.Activity
import android.widget.TextView
import org.robolectric.shadows.ShadowToast
import scheduler.PendingIntentFlags

@RunWith(RobolectricTestRunner::class)
class AlarmSettingActivityTest {
    /**
     * A getter, so each use reads the current shadow of the alarm service.
     */
    private val alarmManager get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Before
    fun store() {
        AlarmTestWorkplace.store()
        // Fixes the system clock format to 24-hour for every test.
        Settings.System.putString(context.contentResolver, Settings.System.TIME_12_24, "24")
    }

    @After
    fun drop() = AlarmTestWorkplace.drop()

    /**
     * Clicks the OK button of the latest dialog through the custom button's root layout inside it.
     */
    private fun clickOk() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.baseDialog_ok_button)
        .findViewById<View>(R.id.customButton_root_layout).performClick()

    @Test
    fun anAlarmMadeForAWorkTypeIsSetForThatTypesNextDayAtItsTime() {
        val activity = Robolectric.buildActivity(AlarmSettingActivity::class.java).setup().get()
        val binding = activity.mDataBinding as ActivityAlarmSettingBinding
        // Positions 7 and 30 give the 7:30 that nextShift is asked for below.
        binding.alarmSettingHourNumberPicker.smoothScrollToPosition(7)
        binding.alarmSettingMinuteNumberPicker.smoothScrollToPosition(30)
        binding.alarmSettingAllWorkTypeButton.performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.workTypeSelect_list_layout)
        (0 until list.childCount).map { list.getChildAt(it) as CheckBox }.first { it.text == "Night" }.performClick()
        clickOk()

        activity.findViewById<View>(R.id.baseTitle_save_button).performClick()
        waitFor { activity.isFinishing }

        // nextShift gives the expected trigger time; the scheduled alarm and the stored row must
        // both match it.
        val expected = nextShift("Night", 7, 30)
        assertEquals(expected, alarmManager.peekNextScheduledAlarm()!!.triggerAtTime)
        val stored = background { TodayDatabase.getInstance(context).alarmDao().all }.single()
        assertEquals("Night", stored.ringWorkType)
        assertEquals(expected, stored.ringAt)
    }

    @Test
    fun anAlarmSavedWithNoWorkTypeSaysSoAndStoresNothing() {
        val activity = Robolectric.buildActivity(AlarmSettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.baseTitle_save_button).performClick()

        assertEquals(context.getString(R.string.no_check_toast), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertEquals(0, background { TodayDatabase.getInstance(context).alarmDao().all }.size)
    }

    @Test
    fun previewingAStoredSoundWhoseFileIsGoneKeepsTheScreenOpen() {
        val sound = Uri.parse("content://media/external/audio/media/42")
        // Any data source set to this URI throws the IOException, as a sound file that has been
        // deleted would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, sound), IOException("deleted"))
        val id = background {
            // copy keeps the rest of the helper's alarm and only adds the sound.
            TodayDatabase.getInstance(context).alarmDao().insert(alarm("Day", 6, 0).copy(uri = sound.toString(), is_sound = true))
        }
        val activity = Robolectric.buildActivity(AlarmSettingActivity::class.java,
            Intent(context, AlarmSettingActivity::class.java).putExtra("alarm_id", id)).setup().get()
        val binding = activity.mDataBinding as ActivityAlarmSettingBinding
        // The delete button becomes visible once the stored alarm has loaded.
        waitFor { binding.alarmSettingDeleteButton.visibility == View.VISIBLE }
        binding.alarmSettingSoundSwitch.isChecked = false
        // Switching the sound off and then on again is the step expected to preview the stored
        // sound.
        binding.alarmSettingSoundSwitch.isChecked = true
        // Gives the failing preview 200 ms of main-thread time before checking that the screen is
        // still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun deletingAnAlarmTakesItsRingOff() {
        val id = background {
            val dao = TodayDatabase.getInstance(context).alarmDao()
            // refreshAllAlarm schedules the stored alarm, so the assert below has a ring to see
            // taken off.
            dao.insert(alarm("Day", 6, 0)).also { PendingIntentFlags(context).refreshAllAlarm() }
        }
        assertEquals(nextShift("Day", 6, 0), alarmManager.peekNextScheduledAlarm()!!.triggerAtTime)

        val activity = Robolectric.buildActivity(AlarmSettingActivity::class.java,
            Intent(context, AlarmSettingActivity::class.java).putExtra("alarm_id", id)).setup().get()
        val binding = activity.mDataBinding as ActivityAlarmSettingBinding
        waitFor { binding.alarmSettingDeleteButton.visibility == View.VISIBLE }
        // Shows that the editor has loaded the stored 6:00 alarm.
        assertEquals("6", binding.alarmSettingHourNumberPicker.value.toString())
        binding.alarmSettingDeleteButton.performClick()
        clickOk()

        assert(activity.isFinishing)
        // Requires that no alarm is scheduled any more and that the row is gone.
        assertNull(alarmManager.peekNextScheduledAlarm())
        assertNull(background { TodayDatabase.getInstance(context).alarmDao().findById(id) })
    }

    @Test
    fun aStoredAlarmListedOnHomeOpensItsEditorWhichDeletesIt() {
        // One alarm for two types, stored as "Day,Night".
        val id = background { TodayDatabase.getInstance(context).alarmDao().insert(alarm("Day,Night", 6, 0)) }
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.main_menu_button).performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.run {
            // Picks the menu item titled "Shift alarm"; single fails if no item, or more than one,
            // has that title.
            performIdentifierAction((0 until size()).map { getItem(it) }.single { it.title == "Shift alarm" }.itemId, 0)
        }
        val rows = home.findViewById<LinearLayout>(R.id.main_alarm_list_layout)
        waitFor { rows.childCount == 1 }
        // Worked through: the stored 6, 0 and "Day,Night" show as "06:00 · Day, Night".
        assertEquals("06:00 · Day, Night", (rows.getChildAt(0) as TextView).text.toString())

        rows.getChildAt(0).performClick()
        val opened = shadowOf(home).nextStartedActivity
        // The row opens the editor with the alarm's id as its extra.
        assertEquals(id, opened.getLongExtra("alarm_id", 0))
        val editor = Robolectric.buildActivity(AlarmSettingActivity::class.java, opened).setup().get()
        val binding = editor.mDataBinding as ActivityAlarmSettingBinding
        waitFor { binding.alarmSettingDeleteButton.visibility == View.VISIBLE }
        binding.alarmSettingDeleteButton.performClick()
        clickOk()

        // Home is given a cancelled result and the list still has to empty, so home reloads on a
        // result whatever its code.
        shadowOf(home).receiveResult(opened, Activity.RESULT_CANCELED, null)
        waitFor { rows.childCount == 0 }
    }
}
