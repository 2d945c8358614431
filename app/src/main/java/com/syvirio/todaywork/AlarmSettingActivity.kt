/*
 * Drives the screen for creating or editing one alarm. The data-bound layout, pickers and two
 * horizontal lists read state from AlarmSettingViewModel through LiveData observers, and user
 * actions are sent back to it. The activity itself handles device-side effects: a looping
 * MediaPlayer for ringtone previews, a vibrator for a test buzz, and permission prompts for
 * ringtone access and notifications. It also runs a chain of rewarded and interstitial ads that
 * unlock premium conditions through a shared preference flag. Callbacks are small nested classes
 * that hold the activity and call into its fields or view model. Saving goes through the view
 * model, which hands the resulting Alarm to a callback that inserts or updates it, stops any
 * preview and finishes the screen.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import java.io.IOException
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.dialog.AlarmPremiumAskDialog
import com.syvirio.todaywork.dialog.DeleteAlarmDialog
import com.syvirio.todaywork.dialog.NotificationPermissionDialog
import com.syvirio.todaywork.dialog.SelectionDialogFragment
import com.syvirio.todaywork.dialog.TitleBarView
import com.syvirio.todaywork.dialog.UnsavedChangesDialog
import com.syvirio.todaywork.dialog.WorkTypeSelectDialog
import com.syvirio.todaywork.databinding.ActivityAlarmSettingBinding as AlarmSettingBinding
import cb.AlarmSettingFragment
import ib.ColorResolverHolder
import ib.NotificationPermissionUtil
import util.PremiumChecker
import ib.ToastFactory
import util.setViewGoneIf
import kb.AlarmSettingViewModel
import wa.BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.id as IdRes
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.string as StringRes
import xa.WeekDayAdapter
import xa.WorkTypeAdapter2

class AlarmSettingActivity:
    BaseTitleActivity(),
    TitleBarView {

    /**
     * Lazily opened "common" preferences. They hold the reward flag that isShowReward reads and
     * unlockReward writes.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        getSharedPreferences("common", Context.MODE_PRIVATE)
    }

    /**
     * Created with the activity and reused for every preview. Looping keeps a preview sounding
     * until the sound switch is turned off, a save completes, or onDestroy releases the player.
     */
    private val mediaPlayer = MediaPlayer().apply {
        setVolume(1.0f,1.0f)
        isLooping = true
    }
    /**
     * Resolved in onCreate and null before that.
     */
    private var vibrator: Vibrator? = null

    /**
     * Set only when the load started in onCreate succeeds. onClickReward tries it before either
     * interstitial.
     */
    private var rewardedAd: RewardedAd? = null
    private var interstitialAd: InterstitialAd? = null
    private var fallbackInterstitialAd: InterstitialAd? = null
    /**
     * Built on first use by getPremiumAskDialog and dismissed by unlockReward.
     */
    private var premiumAskDialog: AlarmPremiumAskDialog? = null

    /**
     * Reused across onClickAllDialog calls until a work type click clears it, so the next call
     * builds a fresh dialog.
     */
    private var allDialog: WorkTypeSelectDialog? = null

    /**
     * Stays 0 unless the launching intent carries alarm_id.
     */
    private var alarmId: Long = 0

    private val workTypeAdapter = WorkTypeAdapter2()
    private val weekDayAdapter = WeekDayAdapter()

    private val viewModel: AlarmSettingViewModel by viewModels()

    /**
     * The first call to each switch handler only records the state. Previews and test buzzes
     * happen from the second call on.
     */
    private var isFirstSoundCheck = true
    private var isFirstVibrateCheck = true

    /**
     * Set by onClickRingtone. The ringtone permission callback opens the picker only while this is
     * true.
     */
    private var isRingtoneRequest = true

    /**
     * Both permission utilities are built on first use by function objects, whose callbacks
     * capture this activity.
     */
    private val ringtonePermissionUtil:NotificationPermissionUtil by lazy(
        RingtonePermissionInit(this))

    private val notificationPermissionUtil:NotificationPermissionUtil by lazy(
        NotificationPermissionInit(this))

    private val rewardAdLoadCallback = RewardAdLoadCallback(this)

    /**
     * Held as fields so the same listener instances are passed to every save.
     */
    private val saveFailListener = SaveFailListener(this)
    private val saveSuccessListener = SaveSuccessListener(this)

    /**
     * One request object, reused for the rewarded ad load.
     */
    private val adRequest = AdRequest.Builder().build()

    /**
     * Registered when the activity is constructed, as the result API requires before the activity
     * starts. Results arrive in GameSettingResultCallback.
     */
    private val gameSettingLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), GameSettingResultCallback(this))

    /**
     * Wires the binding, list adapters, observers and touch listeners. Starts the rewarded ad load
     * and, on API 33+, offers the notification permission dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("alarm_id"))
            alarmId = intent.getLongExtra("alarm_id", 0)

        (mDataBinding as AlarmSettingBinding).lifecycleOwner = this
        (mDataBinding as AlarmSettingBinding).vm = viewModel
        (mDataBinding as AlarmSettingBinding).activity = this

        // VibratorManager exists only from API 31, so older versions fetch the Vibrator service
        // directly.
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

        (mDataBinding as AlarmSettingBinding).alarmSettingGameRedDotView.setViewGoneIf(
            getSharedPreferences("common", Context.MODE_PRIVATE)
                .getBoolean("common_red_alarm_setting_game", false)
        )

        (mDataBinding as AlarmSettingBinding).alarmSettingWorkTypeRecyclerView.apply {
            layoutManager = LinearLayoutManager(
                    this@AlarmSettingActivity, RecyclerView.HORIZONTAL, false)
            adapter = workTypeAdapter
        }

        viewModel.run {
            workTypes.observe(this@AlarmSettingActivity, Observer {
                // A null value leaves the adapter's list untouched.
                workTypeAdapter.types = it ?: return@Observer
            })

            selectedWorkTypeList.observe(this@AlarmSettingActivity, Observer { types ->
                workTypeAdapter.selectedList = types?.mapIndexedNotNull {
                    index, type -> if (type)index else null
                } ?: return@Observer
            })

            isTime12H.observe(this@AlarmSettingActivity, Observer { is12H ->
                (mDataBinding as AlarmSettingBinding).run {
                    // In 12-hour mode the meridiem picker shows AM/PM as values 1 and 2 and the
                    // hour picker runs 0..11. In 24-hour mode the meridiem picker is hidden and
                    // the hour runs 0..23. A null value changes nothing.
                    if (is12H ?: return@Observer) {
                        alarmSettingMeridiemNumberPicker.displayedValues = arrayOf(
                            getString(StringRes.am),
                            getString(StringRes.pm)
                        )
                        alarmSettingMeridiemNumberPicker.visibility = View.VISIBLE
                        alarmSettingMeridiemNumberPicker.minValue = AM
                        alarmSettingMeridiemNumberPicker.maxValue = PM

                        alarmSettingHourNumberPicker.maxValue = 11
                        alarmSettingHourNumberPicker.minValue = 0
                    } else {
                        alarmSettingMeridiemNumberPicker.visibility = View.GONE
                        alarmSettingHourNumberPicker.maxValue = 23
                        alarmSettingHourNumberPicker.minValue = 0
                    }
                }
            })

            weekDay.observe(this@AlarmSettingActivity, Observer {
                // A null weekday value is ignored.
                weekDayAdapter.weekDay = it ?: return@Observer
            })
        }

        (mDataBinding as AlarmSettingBinding).alarmSettingMeridiemNumberPicker.apply {
            // The same AM..PM range is set here, so the picker is usable before the first
            // isTime12H value arrives.
            setShowDialog(false)
            minValue = AM
            maxValue = PM
            displayedValues = arrayOf(getString(StringRes.am), getString(StringRes.pm))
            // On finger lift the view model is told the meridiem was touched. Returning false lets
            // the picker still handle the touch itself.
            setOnTouchListener { _, motionEvent ->
                if(motionEvent.actionMasked == MotionEvent.ACTION_UP) {
                    viewModel.onClickPicker()
                }
                return@setOnTouchListener false
            }
        }

        (mDataBinding as AlarmSettingBinding).alarmSettingWeekRecyclerView.apply {
            adapter = weekDayAdapter
            layoutManager = LinearLayoutManager(
                    this@AlarmSettingActivity, RecyclerView.HORIZONTAL, false)
        }

        // Taps on a weekday item reach the view model through WeekDayListener.
        weekDayAdapter.setListener(WeekDayListener(this))

        // The seek bar mirrors the view model's volume. A null value is ignored.
        viewModel.volume.observe(this, Observer {
            (mDataBinding as AlarmSettingBinding).alarmSettingVolumeSeekBar.progress = it?:return@Observer
        })

        (mDataBinding as AlarmSettingBinding).alarmSettingVolumeSeekBar.setOnTouchListener { _, motionEvent ->
            if(motionEvent.actionMasked == MotionEvent.ACTION_UP) {
                // Reported only on finger lift, not on every drag step. Returning false keeps the
                // seek bar's own drag handling.
                viewModel.onChangeVolume()
            }
            return@setOnTouchListener false
        }

        // Loads a rewarded ad once per creation. Success is stored by RewardAdLoadCallback; a
        // failed load leaves rewardedAd null.
        RewardedAd.load(this,
                "ca-app-pub-0000000000000000/0000000000", adRequest, rewardAdLoadCallback)

        //알림 권한 요청
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Any nonzero status opens the explanation dialog. The dialog is handed that status,
            // which is read a second time for it.
            if(notificationPermissionUtil.checkPermission() != 0) {
                NotificationPermissionDialog(this,
                    notificationPermissionUtil.checkPermission(),
                    NotificationPermissionCallback(this))
                    .show()
            }
        }
    }

    /**
     * Every result is passed to both permission utilities. The activity does not choose between
     * them by request code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        ringtonePermissionUtil.onRequestPermissionsResult(requestCode,
            permissions, grantResults)

        notificationPermissionUtil.onRequestPermissionsResult(requestCode,
            permissions, grantResults)

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one the ringtone picker is started with in RingtonePermissionInit.
        // A cancelled picker or a missing picked URI leaves the current ringtone unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val uri = data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI) ?: return
            setUri(uri)
        }
    }

    override fun onDestroy() {
        // Releases the preview player, so nothing can play after the screen is gone.
        mediaPlayer.release()
        super.onDestroy()
    }

    override fun getTitleBackgroundColor(): Int = ColorResolverHolder.getColor(resources, ColorRes.sub_background)
    override fun getTitleLayoutResource(): Int = LayoutRes.activity_alarm_setting
    override fun getTitleText(): String = getString(StringRes.alarm_setting_title)
    override fun isVisibleSaveButton(): Boolean = true

    /**
     * Hands the view model one callback per outcome plus a fail listener. Which one fires is
     * decided inside saveAlarm.
     */
    override fun pressSaveButton() {
        viewModel.saveAlarm(SaveCompleteCallback(this),
            SaveFailedCallback(this), SaveErrorCallback(this), saveFailListener)
    }

    //==========================================================================================
    // callbacks
    //==========================================================================================

    private class WeekDayListener(private val activity:AlarmSettingActivity): WeekDayListenerInterface {
        override fun onClickWeekDay(index: Int, isActive: Boolean) {
            activity.viewModel.onClickWeekDay(index, isActive)
        }
    }

    private class WillEndSelectListener(private val activity:AlarmSettingActivity): WillEndSelectListenerInterface {
        override fun onSelected(item: Int) {
            activity.viewModel.onItemSelectWillEnd(item)
        }
    }

    private class SaveSuccessListener(private val activity: AlarmSettingActivity):AlarmSaveSuccessListener {
        override fun onSaveComplete() {
            // Stops and rewinds a running preview before finishing, so the looping sound ends as
            // the screen closes.
            if (activity.mediaPlayer.isPlaying) {
                activity.mediaPlayer.pause()
                activity.mediaPlayer.seekTo(0)
            }
            activity.finish()
        }
    }

    private class SaveFailListener(private val activity: AlarmSettingActivity):AlarmSaveFailListener {
        override fun onSaveFail() {
            ToastFactory.toast(activity, activity.getString(StringRes.no_check_toast)).show()
        }
    }

    private class SaveCompleteCallback(private val activity: AlarmSettingActivity): SaveListener {
        override fun onSaveComplete(alarm: Alarm) {
            // An id above 0 means the alarm already exists and is updated; otherwise it is
            // inserted. Either way SaveSuccessListener finishes the screen.
            if (alarm.id > 0) {
                alarm.updateAsync(activity.saveSuccessListener)
            } else {
                alarm.insertAsync(activity.saveSuccessListener)
            }
        }
    }

    private class SaveFailedCallback(private val activity: AlarmSettingActivity):SaveListener {
        /**
         * Shows the same already-alarm toast as SaveErrorCallback. The alarm passed in is not
         * used.
         */
        override fun onSaveComplete(alarm: Alarm) {
            ToastFactory.toast(activity, activity.getString(StringRes.already_alarm_toast)).show()
        }
    }

    private class SaveErrorCallback(private val activity: AlarmSettingActivity)
        :SaveListener {
        override fun onSaveComplete(alarm: Alarm) {
            ToastFactory.toast(activity, activity.getString(StringRes.already_alarm_toast)).show()
        }
    }

    /**
     * Carries the tapped condition until the premium check succeeds, then applies it through the
     * view model.
     */
    private class PremiumCheckCallback(private val activity: AlarmSettingActivity,
                                       private val condition: Int): SuccessCallback {
        override fun onSuccess() {
            activity.viewModel.onClickCondition(condition)
        }
    }

    /**
     * Only onAdLoaded is overridden, so a failed load stores nothing.
     */
    private class RewardAdLoadCallback(private val activity: AlarmSettingActivity
    ):RewardedAdLoadCallback() {
        override fun onAdLoaded(rewardedAd: RewardedAd) {
            activity.rewardedAd = rewardedAd
        }
    }

    private class RewardCallback(private val activity: AlarmSettingActivity): OnUserEarnedRewardListener {
        /**
         * Earning the reward unlocks premium conditions, just as dismissing an interstitial does.
         */
        override fun onUserEarnedReward(rewardItem: RewardItem) {
            activity.unlockReward()
        }
    }

    /**
     * Applies the result only on RESULT_OK with data present. Any absent extra arrives as 0.
     */
    private class GameSettingResultCallback(private val activity: AlarmSettingActivity): ActivityResultCallback<ActivityResult> {
        override fun onActivityResult(result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data ?: return
                val difficult = data.getIntExtra("difficult", 0)
                val type = data.getIntExtra("type", 0)
                val count = data.getIntExtra("count", 0)
                activity.viewModel.setGameSetting(difficult, type, count)
            }
        }
    }

    /**
     * Clearing interstitialAd after a dismissal or a failed show keeps onClickReward from offering
     * the same ad again. Only a dismissal unlocks the reward.
     */
    private class FullScreenCallback(private val activity: AlarmSettingActivity):
        FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            activity.interstitialAd = null
            activity.unlockReward()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            activity.interstitialAd = null
        }

        override fun onAdShowedFullScreenContent() { }
    }

    /**
     * Unlike FullScreenCallback, a failed show keeps fallbackInterstitialAd set, so a later tap
     * tries it again.
     */
    private class FallbackFullScreenCallback(private val activity: AlarmSettingActivity): FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            activity.fallbackInterstitialAd = null
            activity.unlockReward()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            //do nothing
        }

        override fun onAdShowedFullScreenContent() {
        }
    }

    /**
     * A positive click launches the system permission request. A negative click does nothing.
     */
    private class NotificationPermissionCallback(private val activity: AlarmSettingActivity): NotificationPermissionDialogCallback {
        override fun onClickPositive() {
            activity.notificationPermissionUtil.requestPermission()
        }

        override fun onClickNegative() {

        }
    }

    /**
     * Lazy initializer for the ringtone permission utility. Once permission is accepted and
     * isRingtoneRequest is true, the alarm ringtone picker opens with the silent entry hidden,
     * under request code 1, and onActivityResult handles its answer. When the utility reports
     * permissionNeedRollbak, the app's system settings page opens instead.
     */
    private class RingtonePermissionInit(private val activity: AlarmSettingActivity): () -> NotificationPermissionUtil {
        override fun invoke(): NotificationPermissionUtil = NotificationPermissionUtil(activity, object : PermissionUtilCallback {
            override fun permissionAccepted() {
                if (activity.isRingtoneRequest)
                    activity.startActivityForResult(Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                        .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                            RingtoneManager.TYPE_ALARM)
                        .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT,
                            false), 1,null)
            }

            override fun permissionDenied() {
            }

            override fun permissionNeedRollbak() {
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(
                            "package:${activity.packageName}")))
            }
        })
    }

    /**
     * Same shape as RingtonePermissionInit, but accept and deny do nothing. Only the rollback case
     * opens the app's settings page.
     */
    private class NotificationPermissionInit(private val activity: AlarmSettingActivity): () -> NotificationPermissionUtil {
        override fun invoke(): NotificationPermissionUtil {
            return NotificationPermissionUtil(activity, object : PermissionUtilCallback {
                override fun permissionAccepted() {
                }

                override fun permissionDenied() {
                }

                override fun permissionNeedRollbak() {
                    activity.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(
                            "package:${activity.packageName}")))
                }
            })
        }
    }

    private class WorkTypeClickListener(private val activity: AlarmSettingActivity):
        WorkTypeClickListenerInterface {
        override fun onClickWorkType(changedIndex: Int, isChecked: Boolean) {
            // Drops the dialog reference before forwarding, so the next onClickAllDialog builds a
            // dialog from the current selection.
            activity.allDialog = null
            activity.viewModel.onClickWorkType(changedIndex, isChecked)
        }
    }

    private class DeleteCallback(private val activity: AlarmSettingActivity): OkCallback {
        override fun onClickOk(): Boolean {
            // Finishes the screen and returns true only when the view model reports a successful
            // delete. Otherwise it shows an error toast and returns false to the dialog.
            return if(activity.viewModel.deleteAlarm()) {
                ToastFactory.toast(activity, activity.getString(StringRes.delete_complete)).show()
                activity.finish()
                true
            } else {
                ToastFactory.toast(activity, activity.getString(StringRes.delete_error_toast)).show()
                false
            }
        }
    }

    private class UnsavedChangesCallback(private val activity: AlarmSettingActivity): OkCallback {
        override fun onClickOk(): Boolean {
            // Confirming discards the unsaved edits by closing the screen.
            activity.finish()
            return true
        }
    }

    // Plays the selected ringtone as a preview
    private class SoundCheckRunnable(private val activity:AlarmSettingActivity
    ):Runnable {
        /**
         * Runs 150 ms after the sound switch turns on. reset returns the player to the idle state
         * that setDataSource requires and stops any earlier preview. With no ringtone URI the
         * player stays reset and silent.
         */
        override fun run() {
            // Skips the preview if the activity was destroyed during the delay, because onDestroy
            // has already released the player.
            if (activity.isDestroyed) return
            activity.mediaPlayer.run {
                reset()

                val uri = activity.getUri() ?: return
                try {
                    setDataSource(activity, uri)
                    // Alarm usage plays the preview on the alarm stream rather than the media
                    // stream.
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
                    setVolume(1.0f,1.0f)
                    // prepare blocks the main thread until the source is ready. On an IOException
                    // the player is reset, so the next preview starts from idle.
                    prepare()
                    start()
                } catch (e: IOException) {
                    reset()
                }
            }
        }
    }

    //==========================================================================================
    // others
    //==========================================================================================

    companion object {
        /**
         * Meridiem picker values, also used as scroll targets in onValueChangedHour.
         */
        const val AM = 1
        const val PM = 2
    }

    /**
     * The selected ringtone as the view model currently holds it, or null when none is set.
     */
    fun getUri(): Uri? = viewModel.uri.value

    /**
     * Becomes true once unlockReward has stored the flag. The value is passed to PremiumChecker.
     */
    private fun isShowReward(): Boolean =
        sharedPreferences.getBoolean("common_is_show_reward_alarm", false)

    /**
     * Built on the first call only. Its flag is true if any of the three ads was loaded at that
     * moment; ads loaded later do not change the existing dialog.
     */
    fun getPremiumAskDialog(): AlarmPremiumAskDialog {
        if (premiumAskDialog ==null)
            premiumAskDialog = AlarmPremiumAskDialog(this, rewardedAd!=null
                    || interstitialAd!=null || fallbackInterstitialAd!=null)
        return premiumAskDialog!!
    }

    fun setUri(uri: Uri) = viewModel.setUri(uri)

    //==========================================================================================
    // implement methods
    //==========================================================================================

    fun onCheckVibrateSwitch(check:Boolean) {
        // The view model is updated on every call. A 500 ms test buzz follows only when switching
        // on after the first call, on a device that has a vibrator.
        viewModel.onCheckVibrateSwitch(check)
        if(check && !isFirstVibrateCheck) {
            vibrator?.let {
                if(it.hasVibrator()) {
                    // API 26+ uses a one-shot effect tagged with alarm usage. Older versions take
                    // the plain duration.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        it.vibrate(
                            VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE),
                            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build()
                        )
                    } else {
                        it.vibrate(500)
                    }
                }
            }
        }

        if(isFirstVibrateCheck)
            isFirstVibrateCheck = false
    }

    fun onCheckSoundSwitch(check:Boolean) {
        viewModel.onCheckSoundSwitch(check)
        // Turning on schedules a preview after 150 ms. Turning off pauses and rewinds a running
        // preview, so the next one starts from the top.
        if(check && !isFirstSoundCheck) {
            Handler(mainLooper).postDelayed(SoundCheckRunnable(this),150)
        } else if (!check && mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            mediaPlayer.seekTo(0)
        }

        if(isFirstSoundCheck)
            isFirstSoundCheck = false
    }

    /**
     * In 12-hour mode, an hour change between 11 and 12 in either direction flips the meridiem
     * picker to the other half, notifying the view model first. For example, AM with 11 → 12
     * scrolls to PM, and PM with 11 → 12 scrolls to AM. The new hour goes to the view model in
     * every mode.
     */
    fun onValueChangedHour(oldValue:Int, newValue:Int) {
        if (viewModel.isTime12H.value == true) {
            (mDataBinding as AlarmSettingBinding).alarmSettingMeridiemNumberPicker.run {
                if(value == AM && oldValue == 11 && newValue == 12) {
                    viewModel.onClickPicker()
                    smoothScrollToPosition(PM)
                } else if (value == PM && oldValue == 12 && newValue == 11) {
                    viewModel.onClickPicker()
                    smoothScrollToPosition(AM)
                } else if (value == PM && oldValue == 11 && newValue == 12) {
                    viewModel.onClickPicker()
                    smoothScrollToPosition(AM)
                } else if (value == AM && oldValue == 12 && newValue == 11) {
                    viewModel.onClickPicker()
                    smoothScrollToPosition(PM)
                }
            }
        }
        viewModel.onValueChangedHour(newValue)
    }

    fun onClickRingtone(check:Boolean) {
        // Records whether the picker should open after the permission check, then starts the
        // request. The picker itself opens from the permission callback.
        isRingtoneRequest = check
        ringtonePermissionUtil.requestPermission()
    }

    fun onClickWillEnd(value:Int) {
        // Maps the stored minute value to the preselected row: 1 → row 0, 5 → row 1, anything else
        // → row 2, "not setting". The chosen row index, not minutes, is what reaches
        // onItemSelectWillEnd.
        val dialog =
            SelectionDialogFragment.newInstance(
                arrayOf(0,1,2),
                arrayOf(
                        getString(StringRes.time_after, getString(StringRes.arg_minute, 1)),
                        getString(StringRes.time_after, getString(StringRes.arg_minutes, 5)),
                        getString(StringRes.not_setting)),
                    when(value) {
                        1 -> 0
                        5 -> 1
                        else -> 2
                    })

        dialog.run {
            setListener(WillEndSelectListener(this@AlarmSettingActivity))
            show(supportFragmentManager, null)
        }
    }

    fun onClickDelete() {
        // Asks for confirmation first. DeleteCallback performs the delete and closes the screen on
        // success.
        DeleteAlarmDialog(this, 16, null, DeleteCallback(this)).show()
    }

    fun onClickCondition(condition: Int) {
        // PremiumChecker receives the stored reward flag and the shared ask dialog. The condition
        // is applied only through PremiumCheckCallback.
        PremiumChecker.checkPremium(this, isShowReward(),
            getPremiumAskDialog(),
            PremiumCheckCallback(this, condition)
        )
    }

    fun onClickAllDialog(selectedWorkTypeArray: ArrayList<WorkType>) {
        // The array is used only when a new dialog is built. While a dialog is kept, later arrays
        // are ignored and the old dialog is shown again.
        if (allDialog == null) {
            allDialog =
                WorkTypeSelectDialog(this, selectedWorkTypeArray)
            allDialog?.setWorkTypeClickListener(
                WorkTypeClickListener(this))
        }
        allDialog?.show()
    }

    /**
     * Sends the current game values. Edited values come back through gameSettingLauncher and
     * GameSettingResultCallback.
     */
    fun onClickAlarmGame() {
        //알람 게임 설정화면 실행
        gameSettingLauncher.launch(Intent(this, AlarmGameSettingActivity::class.java)
            .putExtra("difficult", viewModel.gameDifficult.value)
            .putExtra("type", viewModel.gameType.value)
            .putExtra("count", viewModel.gameCount.value))
    }

    fun onClickAlarmGameSwitch(isChanged: Boolean) {
        // The first toggle while the red dot is showing hides it and stores the flag that onCreate
        // reads to keep it hidden on later visits.
        if((mDataBinding as AlarmSettingBinding).alarmSettingGameRedDotView.visibility == View.VISIBLE) {
            (mDataBinding as AlarmSettingBinding).alarmSettingGameRedDotView.visibility = View.GONE
            getSharedPreferences("common", Context.MODE_PRIVATE)
                .edit()
                    .putBoolean("common_red_alarm_setting_game", true)
                    .apply()
        }
        viewModel.onCheckGameSwitch(isChanged)
    }

    override fun onClickPremium() {
        startActivity(Intent(this, ShopActivity::class.java))
    }

    /**
     * Tries the rewarded ad, then the interstitial, then the fallback interstitial. Each show
     * returns Unit, so the first ad present ends the chain. With none loaded, a toast is shown.
     */
    override fun onClickReward() {
        rewardedAd?.run {
            show(this@AlarmSettingActivity, RewardCallback(this@AlarmSettingActivity))
        }?:interstitialAd?.run {
            fullScreenContentCallback = FullScreenCallback(this@AlarmSettingActivity)
            show(this@AlarmSettingActivity)
        }?:fallbackInterstitialAd?.run {
            fullScreenContentCallback = FallbackFullScreenCallback(this@AlarmSettingActivity)
            show(this@AlarmSettingActivity)
        }?:ToastFactory.toast(this, getString(StringRes.reward_none_toast)).show()
    }

    /**
     * commit writes the flag synchronously, so isShowReward reads true at once. The view model
     * then re-reads its premium state.
     */
    fun unlockReward() {
        premiumAskDialog?.run {
            dismiss()
        }
        sharedPreferences.edit()
            .putBoolean("common_is_show_reward_alarm", true)
            .commit()
        viewModel.refreshPremium()
    }

    override fun pressBackButton() {
        // When the container holds AlarmSettingFragment, back only pops it and restores the title
        // bar, title text and save button. Otherwise an unsaved-changes prompt appears if the view
        // model asks for one, or the screen finishes.
        if (supportFragmentManager.findFragmentById(
                IdRes.alarm_main_container) is AlarmSettingFragment) {
            setTitleBackgroundColor(ColorResolverHolder.getColor(resources, ColorRes.sub_background))
            setVisibleSaveButton(true)
            setTitleText(getString(StringRes.alarm_setting_title))
            supportFragmentManager.popBackStack()
        } else {
            if (viewModel.isNeedSaveCheck()) {
                UnsavedChangesDialog(this,
                    UnsavedChangesCallback(this)).show()
            } else {
                finish()
            }
        }
    }
}
