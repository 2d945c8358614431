/*
 * Shows a full-screen alarm on the watch, styled from the Alarm passed in the launching intent,
 * while it vibrates once a second and ticks a clock display. onCreate gets the vibrator and
 * registers with DataLayerListenerService so every received message reaches onMessageReceived. It
 * then wakes and unlocks the screen, applies colors and text sizes, and starts the vibration timer
 * and a background thread that redraws the time each second. The close and snooze buttons hand
 * "close" or "snooze" bytes under path "/alarm" to WearManager and finish, and an incoming
 * "/alarm" message with state "onQuit" also finishes. onDestroy stops the timer, interrupts the
 * clock thread and unregisters the listener, pairing each start in onCreate with a stop.
 */
package com.syvirio.todaywork

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import com.google.android.gms.wearable.MessageEvent
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.syvirio.todaywork.databinding.ActivityAlarmBinding
import com.syvirio.todaywork.model.Alarm
import com.syvirio.todaywork.util.ConfigUtil
import com.syvirio.todaywork.util.WearManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class AlarmActivity : BaseActivity(), DataLayerListenerService.MessageListener {

    private lateinit var binding: ActivityAlarmBinding

    /**
     * Clock thread started at the end of onCreate; onDestroy interrupts it, which ends its sleep
     * loop through InterruptedException.
     */
    private var mTimeThread: Thread? = null

    private var vibrator: Vibrator? = null
    /**
     * Read on the UI thread inside each vibration tick and cleared in onDestroy, so a tick already
     * queued on the UI thread after the timer is cancelled does not vibrate again.
     */
    private var isTimerActive: Boolean = true
    /**
     * Waveform with no delay, then 500 ms on, played once (repeat -1) per one-second tick, so the
     * watch buzzes for half of each second.
     */
    private val vibePattern = longArrayOf(0, 500)
    /**
     * Replaced with a fresh Timer in setVibratorTimer before scheduling, because a cancelled Timer
     * cannot take new tasks.
     */
    private var vibeTimer = Timer()

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Android 12 (S) and later reach the vibrator through VibratorManager; older versions use
        // the deprecated VIBRATOR_SERVICE.
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                this.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

        // From here on, every message the service receives is forwarded to onMessageReceived;
        // onDestroy removes this activity from the service's static list.
        DataLayerListenerService.addListener(this)
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Lets the activity show over the lock screen and turn the display on; the next call asks
        // the system to dismiss the keyguard, with no callback.
        setShowWhenLocked(true)
        setTurnScreenOn(true)

        keyguardManager.requestDismissKeyguard(this, null)
        binding = ActivityAlarmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Android 13 has a typed getSerializableExtra; the older call is cast with as?, so a
        // missing or wrong-typed extra gives null, the styling block is skipped, and the layout
        // defaults stay.
        val alarm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("alarm", Alarm::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("alarm") as? Alarm
        }

        if (alarm != null) {
            // A white background is shown as black with the name fully opaque; any other color is
            // kept and the name is dimmed to 40%.
            val backgroundColor =
                if (alarm.backgroundColor == Color.WHITE) Color.BLACK else alarm.backgroundColor
            binding.alarmRootInsetLayout.setBackgroundColor(backgroundColor)
            if (alarm.backgroundColor == Color.WHITE) binding.alarmWorkTypeTextView.alpha =
                1F else binding.alarmWorkTypeTextView.alpha = 0.4F
            binding.alarmWorkTypeTextView.text = alarm.name
            binding.alarmWorkTypeTextView.setTextColor(alarm.textColor)
            // The size depends on whether there is a memo. With an empty memo, a name of up to 3
            // chars is 45sp, 4–5 is 35sp, 6–10 is 30sp and longer is 25sp. With a memo, up to 7
            // chars is 24sp, otherwise 13sp. For example, "Night" with an empty memo gets 35sp.
            binding.alarmWorkTypeTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP, when {
                    alarm.memo.isEmpty() -> when {
                        alarm.name.length <= 3 -> 45F
                        alarm.name.length <= 5 -> 35F
                        alarm.name.length <= 10 -> 30F
                        else -> 25F
                    }

                    else -> when {
                        alarm.name.length <= 7 -> 24F
                        else -> 13F
                    }
                }
            )
            binding.alarmHourTextView.setTextColor(alarm.textColor)
            binding.alarmSeparateTextView.setTextColor(alarm.textColor)
            binding.alarmMinuteTextView.setTextColor(alarm.textColor)
            binding.alarmMeridiemTextView.setTextColor(alarm.textColor)
            // Game alarms hide the close button, so only snooze remains.
            binding.alarmCloseButton.visibility = if (alarm.isGame) View.GONE else View.VISIBLE
            binding.alarmMemoTextView.text = alarm.memo
            // A memo of up to 7 chars is 24sp, 8–10 is 16sp and anything longer is 13sp.
            binding.alarmMemoTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP, when {
                    alarm.memo.length > 7 -> {
                        when {
                            alarm.memo.length <= 10 -> 16F
                            else -> 13F
                        }
                    }

                    else -> 24F
                }
            )
            // The memo color comes from the background actually shown (after the white-to-black
            // swap), not from alarm.textColor.
            binding.alarmMemoTextView.setTextColor(getEventTextColor(backgroundColor))
        }

        // Vibration starts even when no alarm extra was found.
        setVibratorTimer()

        binding.alarmCloseButton.setOnClickListener {
            WearManager.getInstance(this@AlarmActivity).requestTranscription("/alarm", "close".toByteArray())
            this@AlarmActivity.finish()
        }

        binding.alarmSnoozeButton.setOnClickListener {
            WearManager.getInstance(this@AlarmActivity).requestTranscription("/alarm", "snooze".toByteArray())
            this@AlarmActivity.finish()
        }

        // Draws the time at once so the display is filled before the first one-second tick.
        setTimeText()

        // Sleeps one second, then posts setTimeText to the UI thread; an interrupt from onDestroy
        // during the sleep throws and ends the loop.
        mTimeThread = Thread(Runnable {
            try {
                while (!Thread.currentThread().isInterrupted) {
                    Thread.sleep(1000)
                    runOnUiThread { //UI stuff
                        setTimeText()
                    }
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }).apply { start() }
    }

    /**
     * Renders 12-hour time: Calendar.HOUR runs 0–11, so 0 is shown as "12" (00:05 gives "12",
     * "05"), and the AM/PM marker uses ConfigUtil's locale. Each call flips the separator's
     * visibility, so at one call per second the colon blinks.
     */
    private fun setTimeText() {
        val calendar = Calendar.getInstance()
        val format = SimpleDateFormat("a", Locale(ConfigUtil.language, ConfigUtil.country))
        binding.alarmMeridiemTextView.text = format.format(calendar.time)
        binding.alarmHourTextView.text = String.format(
            "%02d",
            if (calendar.get(Calendar.HOUR) == 0) 12 else calendar.get(Calendar.HOUR)
        )
        binding.alarmMinuteTextView.text = String.format("%02d", calendar.get(Calendar.MINUTE))
        binding.alarmSeparateTextView.visibility =
            if (binding.alarmSeparateTextView.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is cleared first so ticks already queued skip vibrating; then the timer and
        // clock thread stop and the listener is removed.
        isTimerActive = false
        vibeTimer.cancel()
        mTimeThread?.interrupt()
        DataLayerListenerService.removeListener(this)
    }

    /**
     * Called by DataLayerListenerService for every message it receives; the "/alarm" payload is
     * parsed as a JSON Alarm, and only state "onQuit" closes this screen.
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {
        if (messageEvent.path == "/alarm") {
            val alarm =
                Gson().fromJson(JsonParser().parse(String(messageEvent.data)).asJsonObject, Alarm::class.java)
            if (alarm.state == "onQuit") {
                finish()
            }
        }
    }

    /**
     * Schedules a tick every 1000 ms after an initial 1000 ms delay. Each tick hops to the UI
     * thread and, while isTimerActive is set and the device has a vibrator, plays vibePattern with
     * alarm usage attributes.
     */
    private fun startThreadUpdateTimer() {
        vibeTimer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    if (isTimerActive) vibrator?.let {
                        if (it.hasVibrator()) {
                            it.vibrate(
                                VibrationEffect.createWaveform(vibePattern, -1),
                                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM)
                                    .build()
                            )
                        }
                    }
                }
            }
        }, 1000, 1000)
    }

    /**
     * Cancels any ongoing vibration before scheduling; if scheduling throws IllegalStateException,
     * it is tried once more on the same timer.
     */
    private fun setVibratorTimer() {
        vibeTimer = Timer()
        vibrator?.cancel()
        try {
            this.startThreadUpdateTimer()
        } catch (_: IllegalStateException) {
            this.startThreadUpdateTimer()
        }
    }

    @ColorInt
    fun getEventTextColor(color: Int?): Int {
        if (color != null) {
            val rgb = intArrayOf(Color.red(color), Color.green(color), Color.blue(color))
            val brightness =
                rgb[0] * .299 + rgb[1] * .587 + rgb[2] * .114
            return if (brightness > 186) Color.BLACK else Color.WHITE
        } else {
            return Color.BLACK
        }
    }
}
