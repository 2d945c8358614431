/*
 * Runs the alarm-dismissal game that shows over the lock screen. onCreate reads the alarm's extras
 * into AlarmGameViewModel, binds the layout, wires LiveData observers, starts a GameRunnable on
 * its own thread and a QuestionTimer, and loads a banner ad unless ads were removed. Keypad input
 * is edited in the answer text view and then handed to the view model, which reports the outcome
 * through AnswerResultHandler; showAnswer and showWrong give the visual and haptic feedback.
 * quitGame tears the alarm down. onPause sends a real alarm back to AlarmShowActivity unless
 * quitting has already begun.
 */
package com.syvirio.todaywork

import wa.ObserverWrapper as LiveDataObserver
import adapter.CalendarHelper
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Insets
import android.media.AudioAttributes
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.VibrationAttributes
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.gson.JsonObject
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.databinding.ActivityAlarmGameBinding
import game.AlarmGameType
import org.jetbrains.anko.doAsync
import org.joda.time.DateTime as LocalDateTimeValue
import app.shared.common.util.AdRemoval as AdPurchases
import util.AdRequestHolder
import helper.AlarmMessageSender as AlarmMessenger
import util.AnalyticsLogger
import util.AppSettings
import util.DateFormatter
import util.DimenUtil
import com.syvirio.todaywork.util.NotificationUtil as NotificationChannels
import util.setViewVisibleIf
import java.util.Calendar
import viewmodel.AlarmGameViewModel
import viewmodel.StickerViewModel

class AlarmGameActivity : AppCompatActivity() {

    private lateinit var adRequest: AdRequest
    private lateinit var adaptiveAdView: AdView

    private var solvedCount = 0
    private var startTime = 0L
    /**
     * Replaced on each restartTimer call, null until the first call in onCreate, and cancelled in
     * onPause.
     */
    private var timer: QuestionTimer? = null
    internal val indicatorAdapter = CalendarHelper()
    internal lateinit var binding: ActivityAlarmGameBinding
    internal lateinit var gameViewModel: AlarmGameViewModel
    private lateinit var stickerViewModel: StickerViewModel
    internal val database by lazy { TodayDatabase.getInstance(this) }
    /**
     * Stays -1 when the launching intent has no alarm_id extra.
     */
    private var alarmId: Long = -1L
    /**
     * Set by quitGame before any finish() so that onPause does not relaunch AlarmShowActivity
     * while this activity is closing.
     */
    private var isQuitting = false
    /**
     * True when launched with is_preview. A preview skips the teardown in quitGame, shows the
     * close button and is never relaunched from onPause.
     */
    private var isPreview = false
    private var thread: Thread? = null
    /**
     * Taken from device-protected storage so the settings can be read while the device is still
     * locked after a reboot.
     */
    private var preferences: SharedPreferences? = null

    /**
     * Lazy so the five row layouts are read only after onCreate has assigned binding; touching the
     * lateinit binding earlier would throw.
     */
    internal val lineLayoutArray by lazy {
        arrayListOf(
            binding.alarmGame1LineLayout,
            binding.alarmGame2LineLayout,
            binding.alarmGame3LineLayout,
            binding.alarmGame4LineLayout,
            binding.alarmGame5LineLayout
        )
    }

    private val vibrator by lazy {
        getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    // Consumes back presses so the game cannot be left with the back button
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
        }
    }

    private val adListener = AdEventListener(this)

    /**
     * Works out the banner width in dp from the usable window width. On API 30+ the system bar
     * insets are subtracted from the window bounds; otherwise the full display width is used.
     * Example: 1080 px with no side insets at density 2.75 gives 392 dp (392.7 truncated), and the
     * anchored adaptive size for the current orientation is requested for that width.
     */
    fun getAdSize(): AdSize {
        val density = resources.displayMetrics.density

        var adWidthPixels = resources.displayMetrics.widthPixels.toFloat()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets: Insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            adWidthPixels = windowMetrics.bounds.width() - (insets.left + insets.right).toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    // Flashes the background, vibrates and runs the callback once the flash is over
    internal fun showAnswer(callback: () -> Unit) {
        // The background fades back to black over 250 ms, the same length as the vibration and the
        // callback delay below.
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), Color.parseColor("#99FFD600"), Color.BLACK)
        animator.duration = 250L
        animator.addUpdateListener {
            binding.alarmGameRootLayout.setBackgroundColor(it.animatedValue as Int)
        }
        animator.start()

        if (vibrator.hasVibrator()) {
            // Picks the vibrate overload by API level: VibrationAttributes need API 33,
            // VibrationEffect needs API 26, and older devices take only a duration. Both newer
            // paths mark the vibration as alarm usage.
            when {
                Build.VERSION.SDK_INT >= 33 -> {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(250L, VibrationEffect.DEFAULT_AMPLITUDE),
                        VibrationAttributes.Builder().setUsage(VibrationAttributes.USAGE_ALARM).build()
                    )
                }
                Build.VERSION.SDK_INT >= 26 -> {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(250L, VibrationEffect.DEFAULT_AMPLITUDE),
                        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build()
                    )
                }
                else -> {
                    vibrator.vibrate(250L)
                }
            }
        }

        // The callback runs on the main thread once the 250 ms flash has ended.
        Handler(Looper.getMainLooper()).postDelayed({ callback() }, 250L)
    }

    // Tints the background and shakes the screen after a wrong answer
    internal fun showWrong() {
        binding.alarmGameRootLayout.setBackgroundColor(Color.parseColor("#4dE65100"))
        val animation = AnimationUtils.loadAnimation(this, R.anim.anim_shake)
        binding.alarmGameRootLayout.startAnimation(animation)
        // GameRunnable with code 1 is posted to the main thread 500 ms later, after the shake has
        // had time to play.
        Handler(Looper.getMainLooper()).postDelayed(GameRunnable(this, 1), 500L)
    }

    /**
     * A preview just finishes. For a real alarm, isQuitting is set first, alarm_id is removed from
     * settings, an onQuit JSON message is sent, the alarm and snooze notifications are cancelled
     * and QuitTask is started. Only when routingHome is true does the activity finish and start
     * RoutingActivity in a fresh cleared task, adding is_from_alarm when the auto-exit setting is
     * on.
     */
    fun quitGame(routingHome: Boolean) {
        if (isPreview) {
            finish()
            return
        }
        writeLog("Alarm Game - Exit")
        isQuitting = true
        // commit writes synchronously, so the removal is stored before the process can be killed
        // further down.
        preferences?.edit()?.remove("alarm_id")?.commit()

        JsonObject().also {
            it.addProperty("state", "onQuit")
            AlarmMessenger(application).sendAlarmMessage(it.toString().toByteArray())
        }

        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).
        run {
            // A notification posted with a tag is cancelled only by the same tag and id, so each
            // id is cancelled both with its tag and without one.
            cancel("SHIFT_CAL_RINGTONE_ALARM_NOTI", NotificationChannels.alarm_notification_id)
            cancel("TODAY_WORK_SNOOZE_ALARM", NotificationChannels.alarm_snooze_notification_id)
            cancel(NotificationChannels.alarm_notification_id)
            cancel(NotificationChannels.alarm_snooze_notification_id)
        }

        // A failure to start QuitTask is only printed, so the notification cleanup above and the
        // routing below still happen.
        try {
            doAsync(task = QuitTask(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (routingHome) {
            setResult(RESULT_OK)
            finish()
            try {
                val isAutoExit = preferences?.getBoolean("setting_lab_alarm_auto_exit", false) ?: false
                Intent(this, RoutingActivity::class.java).also {
                    if (isAutoExit) {
                        it.putExtra("is_from_alarm", true)
                    }
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(it)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                // If RoutingActivity cannot be started, the whole process is killed instead.
                Process.killProcess(Process.myPid())
            }
        }
    }

    /**
     * AppSettings is initialised before getYearMonthDayString is called; an init failure is only
     * printed.
     */
    fun showTime(calendar: Calendar) {
        try {
            AppSettings.init(this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        val aString = DateFormatter.getAString(calendar.time)
        // Calendar.HOUR runs 0 to 11, so midnight and noon both show as 12. For example, 00:05
        // shows "12" and "05", with the meridiem text supplied by DateFormatter.
        val hour = calendar.get(Calendar.HOUR).let {
            if (it == 0) 12 else it
        }

        val minute = calendar.get(Calendar.MINUTE)

        binding.alarmGameMeridiemTextView.text = aString
        binding.alarmGameHourTextView.text = String.format("%02d", hour)
        binding.alarmGameMinuteTextView.text = String.format("%02d", minute)
        val ymdString = AppSettings.getYearMonthDayString(calendar.time, ".")
        val weekDay = calendar.get(Calendar.DAY_OF_WEEK)
        val weekDayString = DateFormatter.getWeekDayString(weekDay, this.resources)
        binding.alarmGameDateTextView.text = "$ymdString(${weekDayString})"

    }

    /**
     * Cancels the running QuestionTimer before creating a new one, so only one timer started here
     * is live at a time. Called in onCreate, in onResume and on every keypad press.
     */
    fun restartTimer() {
        timer?.cancel()
        timer = QuestionTimer(this)
        timer?.start()
    }

    /**
     * Appends one line to alarmLog.txt in device-protected storage, so logging works before first
     * unlock. Each line is prefixed with the Joda DateTime's ISO string. use closes the stream
     * even if the write throws.
     */
    fun writeLog(str: String) {
        this.createDeviceProtectedStorageContext().openFileOutput("alarmLog.txt",
            Context.MODE_APPEND).use {
                it.write(("[${LocalDateTimeValue()}]${str}\r\n").toByteArray())
        }
    }

    /**
     * Drops the last character, so "123" becomes "12". Empty text is written back unchanged.
     */
    fun onClickDelete() {
        var answerString = binding.alarmGameCalculateAnswerTextView.text.toString()
        if (answerString.isNotEmpty()) {
            answerString = answerString.substring(0, answerString.length - 1)
        }
        binding.alarmGameCalculateAnswerTextView.setText(answerString)
    }

    /**
     * Appends the digit only while the text has at most 4 characters, which caps input at 5
     * digits: "1234" becomes "12347", and later presses are ignored. The timer restarts on every
     * press, including ignored ones.
     */
    fun onClickNumPad(num: Int) {
        val answerString = binding.alarmGameCalculateAnswerTextView.text.toString()
        if (answerString.length <= 4) {
            binding.alarmGameCalculateAnswerTextView.setText(answerString + num)
        }
        restartTimer()
    }

    /**
     * Passes the typed text to the view model with AnswerCheckCallback and an AnswerResultHandler
     * for this activity, then clears the field so the next answer starts empty.
     */
    fun onClickNumberEnter() {
        gameViewModel.onClickNumberEnter(
            binding.alarmGameCalculateAnswerTextView.text.toString(),
            AnswerCheckCallback, AnswerResultHandler(this))
        binding.alarmGameCalculateAnswerTextView.setText("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).run {
            // API 27+ has activity methods for showing over the lock screen and turning the screen
            // on. API 26 still needs window flags but can ask the keyguard to dismiss. Older
            // versions rely on FLAG_DISMISS_KEYGUARD.
            when {
                Build.VERSION.SDK_INT >= 27 -> {
                    this@AlarmGameActivity.setShowWhenLocked(true)
                    this@AlarmGameActivity.setTurnScreenOn(true)
                    requestDismissKeyguard(this@AlarmGameActivity, null)
                }
                Build.VERSION.SDK_INT == 26 -> {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
                    requestDismissKeyguard(this@AlarmGameActivity, null)
                }
                else -> {
                    window.addFlags(
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    )
                }
            }
        }

        preferences = this.createDeviceProtectedStorageContext()
            ?.getSharedPreferences("setting_direct", Context.MODE_PRIVATE)

        stickerViewModel = ViewModelProvider(this).get(StickerViewModel::class.java)

        gameViewModel = ViewModelProvider(this).get(AlarmGameViewModel::class.java)

        intent.also {
            alarmId = it.getLongExtra("alarm_id", -1L)
            val gameType = it.getIntExtra("type", 1)
            // A missing count defaults to 1, and any count below 1 is raised to 1 (0 or -3 both
            // become 1). A missing type also defaults to 1 and a missing level to 0.
            val maxCount = it.getIntExtra("count", 1).let {c ->
                if (c < 1) 1 else c
            }
            gameViewModel.initValueForGame(
                it.getIntExtra("level", 0),
                gameType,
                maxCount
            )
            isPreview = it.getBooleanExtra("is_preview", false)
            // Previews and real alarms are logged as separate analytics events, with the game type
            // stored under different bundle keys.
            if (isPreview) {
                Bundle().also { b ->
                    b.putString("alarm_game_type", AlarmGameType.fromInt(gameType).nameForEvent)
                    AnalyticsLogger.logEvent("alarm_game_play_preview", b)
                }
            } else {
                Bundle().also { b ->
                    b.putString("game_type", AlarmGameType.fromInt(gameType).nameForEvent)
                    AnalyticsLogger.logEvent("alarm_game_play", b)
                }
            }
        }

        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // binding must be assigned here, before showTime, lineLayoutArray or any observer reads
        // the bound views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_alarm_game)
        binding.activity = this
        binding.lifecycleOwner = this
        binding.vm = gameViewModel

        showTime(Calendar.getInstance())

        // GameRunnable with code 0 runs on a new background thread, which is kept in thread.
        Thread(GameRunnable(this, 0)).also {
            thread = it
            it.start()
        }

        restartTimer()

        // The close icon is visible only in preview, which is the only way out of a preview since
        // back presses are consumed.
        binding.alarmGameCloseImageView.setViewVisibleIf(isPreview)

        binding.alarmGameCloseImageView.setOnClickListener(GameClickListener(this, 0))

        binding.alarmGameQuestionIndicatorRecyclerView.also {
            it.adapter = indicatorAdapter
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            // Starts the indicator with the view model's count, or 1 when the count has not been
            // set yet.
            indicatorAdapter.setQuizCount(gameViewModel.count.value ?: 1)
        }

        binding.alarmGameAnswerEditText.setOnEditorActionListener(AnswerEditorListener(this, 0))

        // Each stream is observed with this activity as lifecycle owner, so updates arrive only
        // while the activity is started and stop once it is destroyed.
        gameViewModel.type.observe(this, LiveDataObserver(TypeObserver(this)))
        gameViewModel.calculateQuestion.observe(this, LiveDataObserver(CalculateQuestionObserver(this)))
        gameViewModel.colorAnswer.observe(this, LiveDataObserver(ColorAnswerObserver(this)))

        gameViewModel.solveCount.observe(this, LiveDataObserver(SolveCountObserver(this)))
        gameViewModel.colorInput.observe(this, LiveDataObserver(ColorInputObserver(this)))

        gameViewModel.wordInput.observe(this, LiveDataObserver(WordInputObserver(this)))

        gameViewModel.stickersForGame.observe(this, LiveDataObserver(StickersForGameObserver(this)))
        gameViewModel.stickerQuestion.observe(this, LiveDataObserver(StickerQuestionObserver(this)))
        gameViewModel.stickerAnswer.observe(this, LiveDataObserver(StickerAnswerObserver(this)))

        gameViewModel.writeAnswer.observe(this, LiveDataObserver(WriteAnswerObserver(this)))

        binding.alarmGameMeridiemTextView.setOnClickListener(GameClickListener(this, 1))

        adRequest = AdRequest.Builder().build()
        val adSize = getAdSize()
        AdRequestHolder(adRequest, adSize)

        val context = this
        // The banner is built only when ads have not been removed. Its size is computed again with
        // getAdSize, and the 3 dp top margin is applied after addView, once the view has layout
        // params.
        if (!AdPurchases.isAdRemove(context)) {
            binding.alarmGameAdLayout.removeAllViews()

            adaptiveAdView = AdView(context)
            adaptiveAdView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
            adaptiveAdView.adSize = getAdSize()
            adaptiveAdView.adListener = adListener

            binding.alarmGameAdLayout.addView(adaptiveAdView)
            adaptiveAdView.loadAd(adRequest)
            (adaptiveAdView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = DimenUtil.getToPx(3)
                adaptiveAdView.layoutParams = this
            }
            binding.alarmGameAdTouchLayout.setOnTouchListener(com.google.android.material.search.o_2(this, 2))
        }
    }

    /**
     * Whenever a real alarm's game pauses, for example when the screen goes off or another app
     * comes forward, the game closes and AlarmShowActivity reopens with the same extras. Quitting
     * and preview skip this. The timer is cancelled in every case, and onResume restarts it.
     */
    override fun onPause() {
        super.onPause()
        timer?.cancel()
        if (!isQuitting && !isPreview) {
            finish()
            Intent(this, AlarmShowActivity::class.java).also {
                intent.extras?.let { b ->
                    it.putExtras(b)
                }
                startActivity(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        restartTimer()
    }

    companion object {
        const val UNSET = 0
    }
}
