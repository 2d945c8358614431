/*
 * Runs in two stages: invoke works in the background, finding the alarm and refreshing its
 * schedule, then hands the alarm to show on the main thread. show fills AlarmShowActivity's views
 * and fields, builds the work type colours from the alarm's stored JSON, and sends one message so
 * the watch can mirror the ring. The sound, vibration and auto-end timer are then started on the
 * activity, which later stops them with the volume and runnable set here.
 */
package callback

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.view.View
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syvirio.todaywork.AlarmShowActivity
import com.syvirio.todaywork.alarm.TodayDatabase
import entity.AlarmEntity
import helper.AlarmMessageSender
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import scheduler.PendingIntentFlags

/**
 * Loads the ringing alarm (by its id, else the one whose ring time has just come), stores and sets
 * its next ring, then on the main thread shows its work type, label and cheer (and has the watch
 * mirror it), starts the sound, the vibration and the auto-end timer.
 */
class AlarmLoadTask(private val activity: AlarmShowActivity) : (AnkoAsyncContext<AlarmShowActivity>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<AlarmShowActivity>) {
        val dao = TodayDatabase.getInstance(activity).alarmDao()
        val now = System.currentTimeMillis()
        // If the id finds nothing, the fallback picks the latest alarm that is on and whose ringAt
        // lies between 1 and one minute ahead. For example, with now = 1,000,000, a ringAt of
        // 1,030,000 qualifies and a ringAt of 0 never does. If no alarm is found at all, the task
        // ends without touching the screen.
        val alarm = dao.findById(activity.alarmId)
            ?: dao.all.filter { it.is_on && it.ringAt in 1..now + 60_000L }.maxByOrNull { it.ringAt }
            ?: return
        // The work type is read before refreshAlarm stores the next ring, so the value shown is
        // the one taken before that refresh.
        val ringWorkType = alarm.ringWorkType
        PendingIntentFlags(activity).refreshAlarm(alarm)
        // Views may only be touched on the main thread, so everything visible happens in show.
        asyncContext.uiThread { show(it, alarm, ringWorkType) }
    }

    private fun show(activity: AlarmShowActivity, alarm: AlarmEntity, ringWorkType: String) {
        activity.alarmData = alarm
        activity.binding.alarmShowLabelTextView.text = alarm.user_label
        activity.binding.alarmShowCommentTextView.text = if (alarm.is_show_cheer) activity.getCheerString() else ""
        // An empty ringWorkType falls back to the alarm's own work type name.
        val name = ringWorkType.ifEmpty { alarm.work_type_name }
        // Bad JSON, a missing entry for name, or an entry that is not an object all end as null
        // here, so the colours below fall back to black text on white.
        val colors = try {
            JsonParser.parseString(alarm.work_type_json).asJsonObject.getAsJsonObject(name)
        } catch (e: Exception) {
            null
        }
        val textColor = colors?.get("textColor")?.let { parseColor(it.asString) } ?: Color.BLACK
        val backgroundColor = colors?.get("shapeColor")?.let { parseColor(it.asString) } ?: Color.WHITE
        activity.setWorkTypeTextView(name, textColor, backgroundColor)
        // The watch mirrors the ring (its model/Alarm); its close and snooze come back on "/alarm".
        AlarmMessageSender(activity).sendAlarmMessage(JsonObject().apply {
            addProperty("state", "onCreate")
            addProperty("name", name)
            addProperty("textColor", textColor)
            addProperty("backgroundColor", backgroundColor)
            addProperty("isGame", alarm.is_game)
            addProperty("memo", alarm.user_label)
        }.toString().toByteArray())
        // With no work type name there is nothing to show, so the view is removed from the layout.
        activity.binding.alarmShowWorktypeTextView.visibility = if (name.isEmpty()) View.GONE else View.VISIBLE
        if (alarm.is_sound) {
            val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // The current alarm volume is kept in activity.volume before it is raised to the
            // maximum. Flag 0 changes the volume without showing the system volume UI.
            activity.volume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM)
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0)
            activity.playSound()
        }
        if (alarm.is_vibe) activity.setVibratorTimer()
        // will_end is in minutes: 5 becomes 300,000 ms. A value of 0 or less never schedules the
        // auto-end.
        if (alarm.will_end > 0) activity.handler.postDelayed(activity.willEndRunnable, alarm.will_end * 60_000L)
    }

    /** Colours are stored as "#RRGGBB" or as an int. */
    private fun parseColor(value: String): Int = value.toIntOrNull() ?: Color.parseColor(value)
}
