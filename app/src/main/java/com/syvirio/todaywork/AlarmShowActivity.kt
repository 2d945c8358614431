/*
 * Full-screen alarm screen that wakes and unlocks the device, plays a looping alarm sound with
 * several fallbacks to a bundled sound, and ends in one of three ways: quit, a game to solve
 * first, or snooze. onCreate shows it over the lock screen, reads the alarm id from the intent and
 * listens for phone calls. It also listens for wearable messages, starts the async AlarmLoadTask,
 * and posts AlarmRunnable work to the view and to a new thread. Quit, snooze and call paths set
 * isExiting before finish(); otherwise onDestroy treats the close as unwanted and starts the
 * activity again. The companion's retry counters and exit deadline are shared by every instance
 * for as long as the process lives.
 */
package com.syvirio.todaywork

import org.joda.time.DateTime
import android.Manifest
import android.animation.ValueAnimator
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.provider.MediaStore
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import callback.AlarmAnimationListener
import callback.AlarmLoadTask
import callback.AlarmPhoneStateListener
import callback.AlarmRunnable
import callback.AlarmTelephonyCallback
import callback.MemoAdapter
import callback.NotificationPermissionProvider
import callback.RetryWarningListener
import callback.SnoozeTask
import callback.SoundPreparedListener
import callback.VibrateTimerTask
import com.google.android.gms.wearable.MessageEvent
import com.google.gson.JsonObject
import com.syvirio.todaywork.R
import com.syvirio.todaywork.dialog.RetryWarningDialog
import com.syvirio.todaywork.util.DataLayerListenerService
import com.syvirio.todaywork.databinding.ActivityAlarmShowBinding
import helper.AlarmMessageSender
import util.AppSettings
import helper.DataLayerListener
import util.DateFormatter
import com.syvirio.todaywork.util.NotificationUtil as NotificationChannels
import ib.ToastFactory
import entity.AlarmEntity
import scheduler.PendingIntentFlags
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Locale
import java.util.Timer
import org.jetbrains.anko.doAsync

class AlarmShowActivity : AppCompatActivity(), DataLayerListener {
    internal lateinit var binding: ActivityAlarmShowBinding
    /**
     * Only its listeners are removed in onDestroy; nothing here starts it.
     */
    private val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
    /**
     * Vibration pattern: no delay, then 500 ms on.
     */
    internal val vibratePattern = longArrayOf(0, 500)
    private var mediaPlayer: MediaPlayer? = null
    internal var vibrator: Vibrator? = null
    internal var isActive = true
    /**
     * Replaced in setVibratorTimer, because a cancelled Timer cannot take new tasks.
     */
    private var timer: Timer = Timer()
    /**
     * Must be true before any finish() that is meant to end the alarm, or onDestroy reopens the
     * screen.
     */
    private var isExiting = false
    internal var alarmData: AlarmEntity? = null
    /**
     * Alarm stream volume written back in onDestroy when the alarm has sound enabled.
     */
    internal var volume = 10
    internal var alarmId: Long = 0
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * When true, onClickSnooze refuses to snooze and shows a toast instead.
     */
    private var soundFailed = false
    private var elapsedSeconds = 0
    /**
     * Created on first use, so the provider is not built until the permission is checked in
     * onCreate.
     */
    private val notificationPermission by lazy(NotificationPermissionProvider(this))

    /**
     * Read from device-protected storage in onCreate and stays null until then; every use goes
     * through safe calls.
     */
    private var preferences: SharedPreferences? = null
    private var telephonyCallback: AlarmTelephonyCallback? = null
    private var phoneStateListener: AlarmPhoneStateListener? = null

    /**
     * The animation restarts forever from its first frame; the listener is attached after starting
     * and gets the same Animation object.
     */
    internal fun animateView() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.alarm_anim_first)
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.RESTART
        binding.alarmShowAnimationView.startAnimation(animation)
        animation.setAnimationListener(AlarmAnimationListener(this, animation))
    }

    /**
     * Passing true to quitAlarm skips the jump to RoutingActivity, so the caller's screen is left
     * alone and a notification reports the interrupted alarm instead.
     */
    internal fun finishAlarmForCall() {
        isExiting = true
        quitAlarm(true)
        PendingIntentFlags(this).sendNotification(
            alarmData?.id ?: 0L,
            getString(R.string.alarm_show_call_notification),
            false
        )
    }

    /**
     * Picks one random entry and wraps it in double quotes; an empty array would make random()
     * throw NoSuchElementException.
     */
    internal fun getCheerString(): String {
        val comments = resources.getStringArray(R.array.alarm_show_comment)
        return "\"" + comments[comments.indices.random()] + "\""
    }

    /**
     * True only for MODE_IN_CALL, so VoIP calls in MODE_IN_COMMUNICATION do not count.
     */
    private fun isCallActive(): Boolean {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.mode == AudioManager.MODE_IN_CALL
    }

    /**
     * Builds a new looping player only when none is playing, so repeated calls do not stack
     * sounds. Any path that falls back to the bundled sound also shows the failure layout and
     * plays at calculateVolume(1f) instead of the alarm's own volume.
     */
    internal fun playSound() {
        Log.d("123123", "alarm sound : $mediaPlayer ${mediaPlayer?.isPlaying}")
        if (mediaPlayer?.isPlaying != true) {
            // The alarm's volume is a 0..1 fraction, mapped onto a log curve by calculateVolume; a
            // missing value counts as 1.
            var soundVolume = calculateVolume(alarmData?.volume ?: 1f)
            if (mediaPlayer?.isPlaying == true) {
                Log.d("123123", "alarm sound mediaPlayer stop before create")
                mediaPlayer?.stop()
            }
            val player = MediaPlayer()
            try {
                Log.d("123123", "alarm sound user uri : ${alarmData?.uri}")
                try {
                    // A null or empty stored value means the alarm uses the bundled default sound.
                    val soundUri = if (alarmData?.uri != null && alarmData?.uri != "") {
                        Uri.parse(alarmData?.uri)
                    } else {
                        Uri.parse("android.resource://$packageName/${R.raw.basic_alarm}")
                    }
                    player.setDataSource(this, soundUri)
                } catch (e: FileNotFoundException) {
                    // The stored value may be a media store id instead of a uri
                    try {
                        // The stored value is parsed as a number and appended to the external
                        // audio collection; a value like "42" gives .../audio/media/42.
                        val contentUri = ContentUris.withAppendedId(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            alarmData?.uri?.toLong() ?: -1L
                        )
                        Log.d("123123", "alarm sound user uri withAppendedId: $contentUri")
                        // use closes the descriptor once it has been handed to the player.
                        applicationContext.contentResolver.openFileDescriptor(contentUri, "r").use {
                            player.setDataSource(it?.fileDescriptor)
                        }
                    } catch (e: NumberFormatException) {
                        player.setDataSource(this, Uri.parse("android.resource://$packageName/${R.raw.basic_alarm}"))
                        binding.alarmShowFailLayout.visibility = View.VISIBLE
                        soundVolume = calculateVolume(1f)
                    } catch (e: IllegalArgumentException) {
                        player.setDataSource(this, Uri.parse("android.resource://$packageName/${R.raw.basic_alarm}"))
                        binding.alarmShowFailLayout.visibility = View.VISIBLE
                        soundVolume = calculateVolume(1f)
                    } catch (e: IllegalStateException) {
                        player.setDataSource(this, Uri.parse("android.resource://$packageName/${R.raw.basic_alarm}"))
                        binding.alarmShowFailLayout.visibility = View.VISIBLE
                        soundVolume = calculateVolume(1f)
                    }
                } catch (e: SecurityException) {
                    player.setDataSource(this, Uri.parse("android.resource://$packageName/${R.raw.basic_alarm}"))
                    binding.alarmShowFailLayout.visibility = View.VISIBLE
                    soundVolume = calculateVolume(1f)
                }
                binding.alarmShowFailLayout.visibility = View.GONE
            } catch (e: FileNotFoundException) {
                Log.d("123123", "alarm sound file not found uri : ${alarmData?.uri}")
                player.setDataSource(this, Uri.parse("android.resource://$packageName/${R.raw.basic_alarm}"))
                binding.alarmShowFailLayout.visibility = View.VISIBLE
                soundVolume = calculateVolume(1f)
            } catch (e: IOException) {
                e.printStackTrace()
                try {
                    val contentUri = ContentUris.withAppendedId(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        alarmData?.uri?.toLong() ?: -1L
                    )
                    applicationContext.contentResolver.openFileDescriptor(contentUri, "r").use {
                        player.setDataSource(it?.fileDescriptor)
                    }
                } catch (e: Exception) {
                    Log.d("123123", "alarm ioexception uri : ${alarmData?.uri}")
                    player.setDataSource(this, Uri.parse("android.resource://$packageName/${R.raw.basic_alarm}"))
                    binding.alarmShowFailLayout.visibility = View.VISIBLE
                    soundVolume = calculateVolume(1f)
                }
            } catch (e: SecurityException) {
                player.setDataSource(this, Uri.parse("android.resource://$packageName/${R.raw.basic_alarm}"))
                binding.alarmShowFailLayout.visibility = View.VISIBLE
                soundVolume = calculateVolume(1f)
            }
            Log.d("123123", "alarm mediaPlayer setAudioAttributes")
            // USAGE_ALARM with the legacy STREAM_ALARM makes the sound follow the alarm volume,
            // not the media volume.
            player.setAudioAttributes(
                AudioAttributes.Builder()
                    .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                    .setLegacyStreamType(AudioManager.STREAM_ALARM)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            player.setVolume(soundVolume, soundVolume)
            player.isLooping = true
            player.setOnPreparedListener(SoundPreparedListener(0))
            try {
                Log.d("123123", "alarm mediaPlayer start $soundVolume")
                // prepare() is synchronous, so start() can follow at once.
                player.prepare()
                player.start()
            } catch (e: IOException) {
                // reset() returns the player to the idle state, which clears the data source and
                // attributes, so all of them are set again below before the bundled sound is
                // prepared.
                player.reset()
                player.setDataSource(this, Uri.parse("android.resource://$packageName/${R.raw.basic_alarm}"))
                binding.alarmShowFailLayout.visibility = View.VISIBLE
                val fallbackVolume = calculateVolume(1f)
                player.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                        .setLegacyStreamType(AudioManager.STREAM_ALARM)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                player.setVolume(fallbackVolume, fallbackVolume)
                player.isLooping = true
                player.setOnPreparedListener(SoundPreparedListener(1))
                player.prepare()
                player.start()
            }
            // Kept only after start succeeded; an exception escaping the fallback leaves the field
            // unchanged.
            mediaPlayer = player
        }
    }

    /**
     * Cancels any running vibration and schedules VibrateTimerTask once a second, starting one
     * second from now.
     */
    internal fun setVibratorTimer() {
        timer = Timer()
        vibrator?.cancel()
        try {
            Log.d("123123", "startThreadUpdateTimer")
            timer.scheduleAtFixedRate(VibrateTimerTask(this), 1000L, 1000L)
        } catch (e: IllegalStateException) {
            Log.d("123123", "startThreadUpdateTimer")
            timer.scheduleAtFixedRate(VibrateTimerTask(this), 1000L, 1000L)
        }
    }

    internal fun setWorkTypeTextView(workType: String, textColor: Int, backgroundColor: Int) {
        binding.alarmShowWorktypeTextView.apply {
            background = null
            setWorkTypeText(workType)
            setTextColor(textColor)
            // White backgrounds are replaced by a slightly different white
            setBackgroundColor(
                if (backgroundColor == -1 || backgroundColor == Color.parseColor("#fffffe")) {
                    Color.parseColor("#fffffd")
                } else {
                    backgroundColor
                }
            )
        }
    }

    /**
     * Cancels both the tagged and untagged forms of the alarm notification, because a tagged
     * notification can only be removed with its own tag.
     */
    private fun cancelAlarmNotification() {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        val notificationId = NotificationChannels.alarm_notification_id
        notificationManager.cancel(
            "SHIFT_CAL_RINGTONE_ALARM_NOTI", notificationId
        )
        notificationManager.cancel(notificationId)
    }

    /**
     * Both quitAlarm and onDestroy call this, so it can run on a player that has already been
     * reset; stop() in that state may throw IllegalStateException, which is caught here.
     */
    private fun stopSound() {
        try {
            mediaPlayer?.stop()
            mediaPlayer?.reset()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Ends the alarm for good. isCall false means the app then opens RoutingActivity in a fresh
     * task.
     */
    internal fun quitAlarm(isCall: Boolean) {
        isExiting = true
        // commit() writes at once, so the stored alarm id and snooze flag are gone before the
        // process might be killed below.
        preferences?.edit()?.remove("alarm_id")?.remove("is_alarm_snooze")?.commit()
        val json = JsonObject().apply {
            addProperty("state", "onQuit")
        }
        // Tells connected wearables the alarm is over; onDestroy sends the same message again.
        AlarmMessageSender(application).sendAlarmMessage(json.toString().toByteArray())

        // An alarm with no ring time or with work type "?" adds to the shared retryTimes; any
        // other alarm resets it to 0. From 2 upward, onCreate shows RetryWarningDialog.
        if (alarmData?.ringAt == 0L) {
            retryTimes++
        } else if (alarmData?.ringWorkType == "?") {
            retryTimes++
        } else {
            retryTimes = 0
        }

        stopSound()
        isActive = false
        cancelAlarmNotification()
        // 스누즈 노티 제거
        val snoozeNotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        val snoozeNotificationId = NotificationChannels.alarm_snooze_notification_id
        snoozeNotificationManager.cancel("TODAY_WORK_SNOOZE_ALARM", snoozeNotificationId)
        snoozeNotificationManager.cancel(snoozeNotificationId)

        // finish() only schedules destruction, so the memo task and activity start below still run
        // on this instance.
        finish()

        try {
            doAsync(null, MemoAdapter(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!isCall) {
            // With the lab auto-exit setting on, RoutingActivity is told the launch came from the
            // alarm.
            val isAutoExit = preferences?.getBoolean("setting_lab_alarm_auto_exit", false) ?: false
            try {
                val intent = Intent().setClassName(this, "com.syvirio.todaywork.RoutingActivity").apply {
                    if (isAutoExit) {
                        putExtra("is_from_alarm", true)
                    }
                    // CLEAR_TASK with NEW_TASK replaces the whole task, so the user cannot go back
                    // to the alarm.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                // If the app cannot be routed anywhere, the process is ended instead.
                android.os.Process.killProcess(android.os.Process.myPid())
            }
        }
    }

    /**
     * Settings are initialised on every call; if that fails, the views use whatever AppSettings
     * already holds.
     */
    internal fun updateTimeViews() {

        try {
            AppSettings.init(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val currentTime = LocalDateTime.now()
        val currentZone = currentTime.atZone(ZoneId.systemDefault())
        binding.alarmShowAmpmTextView.text = DateFormatter.getAString(currentZone)
        binding.alarmShowTimeHourTextView.text = AppSettings.getHourString(currentZone)
        // Zero-padded to two digits, so 7 minutes shows as "07".
        binding.alarmShowTimeMinuteTextView.text =
            String.format("%02d", currentZone.minute)
        // Date text followed by the short weekday, named in the language and country from the app
        // settings, in parentheses.
        binding.alarmShowDateTextView.text =
            "${AppSettings.getYearMonthDayString(currentZone)}(${
                currentZone.dayOfWeek.getDisplayName(
                    java.time.format.TextStyle.SHORT,
                    Locale(
                        AppSettings.getLanguage(),
                        AppSettings.getCountry()
                    )
                )
            })"
    }

    /**
     * Appends one timestamped line to a log in device-protected storage, so it can be written
     * before the user unlocks after a reboot.
     */
    private fun writeLog(txt: String) {
        val mContext = createDeviceProtectedStorageContext()
        try {
            val lineCount = mContext.openFileInput("alarmLog.txt").use { fis ->
                val lnr =
                    LineNumberReader(BufferedReader(InputStreamReader(fis, Charsets.UTF_8)))
                try {
                    // Skipping to the end makes the reader count every line; lineNumber + 1 counts
                    // the final line too.
                    lnr.skip(Long.MAX_VALUE)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                lnr.lineNumber + 1
            }
            // Past one million lines, the file is emptied before the new entry is written.
            if (lineCount > 1000000) {
                mContext.openFileOutput("alarmLog.txt", Context.MODE_PRIVATE).use {
                    it.write("".toByteArray())
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        mContext.openFileOutput("alarmLog.txt", Context.MODE_APPEND).use {
            // The Joda DateTime prints as ISO-8601 with its offset; callers that add their own
            // \r\n leave a blank line after the entry.
            it.write("[${DateTime()}]$txt\r\n".toByteArray())
        }
    }

    /**
     * Also called for the wearable "close" message. For game alarms the sound keeps playing;
     * quitAlarm stops it once the game activity returns.
     */
    fun onClickQuit() {
        isExiting = true
        if (alarmData?.is_game == true) {
            writeLog("Alarm Show - Click Game\r\n")
            // Stops the vibration timer loop while the game is in front.
            isActive = false
            timer.cancel()
            val intent = Intent(this, AlarmGameActivity::class.java).apply {
                putExtra("alarm_id", alarmData?.id ?: -1L)
                // Missing game settings default to type 1, level 0 and count 1.
                putExtra("type", alarmData?.game_type ?: 1)
                putExtra("level", alarmData?.game_level ?: 0)
                putExtra("count", alarmData?.game_count ?: 1)
            }
            launcher.launch(intent)
        } else {
            writeLog("Alarm Show - Click Exit\r\n")
            quitAlarm(false)
        }
    }

    /**
     * Kept as a field so onDestroy can remove it from the handler's queue.
     */
    internal val willEndRunnable = AlarmRunnable(this, 0)

    /**
     * Registered while the activity is being built, which the result API needs before the STARTED
     * state. Any result, including a cancelled game, ends the alarm.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        quitAlarm(false)
    }

    private var updateThread: Thread? = null

    /**
     * The keyguard and screen flags must be set before the content view so the screen shows over
     * the lock screen as it is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("123123", "oncreate alarm")
        DataLayerListenerService.addListener(this)
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        when {
            // O_MR1 and later use the activity methods; API 26 needs the window flags but can
            // still ask to dismiss the keyguard; older versions use FLAG_DISMISS_KEYGUARD.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 -> {
                setShowWhenLocked(true)
                setTurnScreenOn(true)
                keyguardManager.requestDismissKeyguard(this, null)
            }

            Build.VERSION.SDK_INT == Build.VERSION_CODES.O -> {
                @Suppress("DEPRECATION")
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                )
                keyguardManager.requestDismissKeyguard(this, null)
            }

            else -> {
                @Suppress("DEPRECATION")
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                )
            }
        }

        preferences = createDeviceProtectedStorageContext()?.getSharedPreferences("setting_direct", Context.MODE_PRIVATE)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_alarm_show)
        binding.lifecycleOwner = this
        binding.activity = this

        Log.d("123123", "alarm retry : $retryTimes")
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        Log.d("123123", "alarm show extras : ${intent.extras}")
        // With no extra, the alarm id defaults to 0.
        alarmId = intent.extras?.getLong("alarm_id", 0) ?: 0
        Log.d("123123", "alarmId : $alarmId")

        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Call listening is set up only when READ_PHONE_STATE is granted; without it, an incoming
        // call does not end the alarm.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // API 31 and later need a TelephonyCallback; the listener is kept in a field so
                // onDestroy can unregister it.
                telephonyCallback =  AlarmTelephonyCallback(this)
                telephonyManager.registerTelephonyCallback(
                    mainExecutor,
                    telephonyCallback!!
                )
            } else {
                phoneStateListener = AlarmPhoneStateListener(this)
                @Suppress("DEPRECATION")
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            }
        }
        if (retryTimes >= 2) {
            RetryWarningDialog(this, RetryWarningListener(this)).show()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later without notification permission, both snooze buttons are hidden
            // when the snooze channel counts as enabled.
            if (notificationPermission.checkPermission() != PackageManager.PERMISSION_GRANTED) {
                if (NotificationChannels.isNotificationChannelEnabled(this, "TODAY_WORK_SNOOZE_ALARM")) {
                    binding.alarmShowSnooze5Layout.visibility = View.GONE
                    binding.alarmShowSnooze10Layout.visibility = View.GONE
                }
            }

        }
        doAsync(null, AlarmLoadTask(this))

        // toInt() keeps only the low 32 bits, so ids above Int.MAX_VALUE are stored changed.
        preferences?.edit()?.putInt("alarm_id", alarmId.toInt())?.commit()

        updateTimeViews()
        binding.alarmShowWorktypeTextView.post(AlarmRunnable(this, 1))
        // Kept in updateThread; this class never stops or joins it.
        updateThread = Thread(AlarmRunnable(this, 2)).apply { start() }
    }

    /**
     * Runs for every destroy, including system or recents closes; the unwanted-close branch at the
     * end covers those.
     */
    override fun onDestroy() {
        super.onDestroy()
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephonyCallback?.let {
                telephonyManager.unregisterTelephonyCallback(it)
            }
        } else {
            @Suppress("DEPRECATION")
            try {
                // Removing a null listener throws, which happens when permission was never granted
                // and no listener was made.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
        Log.d("123123", "alarm onDestroy")
        val json = JsonObject().apply {
            addProperty("state", "onQuit")
        }

        AlarmMessageSender(application).sendAlarmMessage(json.toString().toByteArray())
        DataLayerListenerService.removeListener(this)
        if (alarmData?.is_sound == true) {
            (getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                .setStreamVolume(AudioManager.STREAM_ALARM, volume, AudioManager.FLAG_SHOW_UI)
        }
        stopSound()
        handler.removeCallbacks(willEndRunnable)
        isActive = false
        timer.cancel()
        binding.alarmShowWorktypeTextView.clearAnimation()
        binding.alarmShowAnimationView.clearAnimation()
        animator.apply {
            removeAllUpdateListeners()
            removeAllListeners()
        }

        // The alarm was closed without being dismissed, so it is shown again
        if (!isExiting) {
            Log.d("123123", "reopen $retryCount")
            if (exitDeadline == null) {
                exitDeadline = DateTime.now().plusSeconds(5)
            } else {
                if (DateTime.now() > exitDeadline && retryCount >= 5) {
                    exitDeadline = null
                    retryCount = 0
                    quitAlarm(false)
                    return
                }
            }
            retryCount++
            Log.d("123123", "alarm onDestroy showActivity Start")
            val intent = Intent(this, AlarmShowActivity::class.java)
            intent.putExtra("alarm_id", alarmId)
            startActivity(intent)
        }
    }


    /**
     * Only the "/alarm" path is handled. The payload is read as UTF-8: "close" acts like the quit
     * button and "snooze" snoozes 5 minutes; other payloads are ignored.
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {
        Log.d("123123", "alarm Message $messageEvent")
        if (messageEvent.path == "/alarm") {
            if (String(messageEvent.data) == "close") {
                onClickQuit()
                return
            }
            if (String(messageEvent.data) == "snooze") {
                onClickSnooze(5)
                return
            }
        }
    }


    // Back is ignored while the alarm is showing
    override fun onBackPressed() {
    }

    override fun onPause() {
        super.onPause()
        Log.d("123123", "alarm show onpause isExit: $isExiting")
    }

    /**
     * isActive is set true on every resume but not cleared on pause; only the quit and destroy
     * paths clear it.
     */
    override fun onResume() {
        super.onResume()
        Log.d("123123", "onresume alarm")
        isActive = true
    }

    /**
     * The number of minutes is passed on to PendingIntentFlags.snoozeAlarm and to the snooze
     * notification.
     */
    fun onClickSnooze(snooze: Int) {
        if (soundFailed) {
            writeLog("Alarm Show - Click Snooze Fail")
            ToastFactory.toast(this, getString(R.string.alarm_show_snooze_fail)).show()
            return
        }
        writeLog("Alarm Show - Click Snooze $snooze")
        // The local copy stays non-null for the rest of the method. With no data loaded yet, the
        // tap does nothing and no snooze flag is stored.
        val alarmData = alarmData ?: return
        // Stored at once with commit(); quitAlarm removes this flag again.
        preferences?.edit()?.putBoolean("is_alarm_snooze", true)?.commit()
        Log.d("123123", "alarm snooze")
        // The returned time is written into the entity before SnoozeTask receives it.
        alarmData.ringAt = PendingIntentFlags(this).snoozeAlarm(alarmData, snooze)
        val json = JsonObject().apply {
            addProperty("state", "onQuit")
        }
        AlarmMessageSender(this).sendAlarmMessage(json.toString().toByteArray())
        // Set before finish() so onDestroy does not reopen the screen; retryTimes is left
        // unchanged on snooze.
        isExiting = true
        doAsync(null, SnoozeTask(this, alarmData))
        stopSound()
        PendingIntentFlags(this).sendSnoozeNotification(snooze, alarmId)
        cancelAlarmNotification()
        finish()
    }

    companion object {
        /**
         * Counts unwanted closes within one run of reopening; used with exitDeadline in onDestroy.
         */
        var retryCount = 0
        /**
         * Counts how many alarms in a row were quit with no ring time or with work type "?".
         */
        var retryTimes = 0
        var exitDeadline: DateTime? = null
        /**
         * Maps a 0..1 fraction onto a log curve: 1 - ln(100 - 100x) / ln(100). x = 0 gives 0, x =
         * 0.5 gives 1 - ln 50 / ln 100 ≈ 0.15, and x = 0.99 gives 1 - ln 1 / ln 100 = 1.
         */
        fun calculateVolume(x: Float): Float {
            val maxLogVolume = 100.0
            return (1 - (Math.log(maxLogVolume - x * maxLogVolume) / Math.log(maxLogVolume))).toFloat()
        }
    }
}
