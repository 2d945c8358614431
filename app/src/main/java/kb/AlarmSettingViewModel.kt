/*
 * Keeps every field of the alarm screen as LiveData, fills them from Room when editing, and
 * rebuilds an Alarm from them when saving. Values come in through load (the hour split into
 * 12-hour form, the work type JSON into per-position flags, the volume scaled to percent). They go
 * back out through hourOfDay and toAlarm, which undo those steps. Each user setter marks
 * isChanged, which the screen reads through isNeedSaveCheck, and load clears it. Database work
 * runs off the main thread, and each result is posted to the main looper before LiveData or
 * listeners are touched.
 */
package kb

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.google.gson.JsonObject
import com.syvirio.todaywork.Alarm
import com.syvirio.todaywork.AlarmSaveFailListener
import com.syvirio.todaywork.AlarmSettingActivity
import com.syvirio.todaywork.SaveListener
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.dao.workTypeDao
import io.realm.Realm
import org.jetbrains.anko.doAsync
import scheduler.PendingIntentFlags
import util.PremiumChecker
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The alarm edit screen's state: the alarm of the screen's "alarm_id" extra (0: a new one), its
 * time, work types (the user's own company's, as the scheduler reads them), weekdays, sound,
 * vibration, volume, label, auto-end and game. saveAlarm hands the alarm to be stored to the
 * screen; deleteAlarm removes it and its ring.
 */
class AlarmSettingViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    AndroidViewModel(application) {

    companion object {
        /** The user's own company's visible work types, by sort. */
        fun loadWorkTypes(context: Context): List<WorkType> {
            // With no stored id, -1 is passed to findAll.
            val companyId = context.getSharedPreferences("common", Context.MODE_PRIVATE)
                .getInt("common_self_company_id", -1)
            // use closes the Realm instance on return, so the list holds objects read while it was
            // open.
            return Realm.getDefaultInstance().use { realm ->
                realm.workTypeDao().findAll(companyId).filter { !it.is_hidden }.sorted()
            }
        }
    }

    /**
     * A missing extra counts as 0, which isNew treats as a new alarm.
     */
    private val alarmId: Long = savedStateHandle.get<Long>("alarm_id") ?: 0L
    private var alarm: Alarm? = null
    private var isChanged = false

    val isNew get() = alarmId <= 0L
    /**
     * Read once from the system setting when the view model is created.
     */
    val isTime12H = MutableLiveData(!DateFormat.is24HourFormat(application))
    /** In 12-hour mode 0..11 with meridiem AM (1) or PM (2); else 0..23. */
    val hour = MutableLiveData(7)
    val minute = MutableLiveData(0)
    val meridiem = MutableLiveData(AlarmSettingActivity.AM)
    val workTypes = MutableLiveData<List<WorkType>>(loadWorkTypes(application))
    /** One entry per work type of workTypes: chosen or not. */
    val selectedWorkTypeList = MutableLiveData<List<Boolean>>(workTypes.value!!.map { false })
    val weekDay = MutableLiveData(0)
    val label = MutableLiveData("")
    val uri = MutableLiveData<Uri?>(null)
    val isSound = MutableLiveData(true)
    val isVibrate = MutableLiveData(true)
    /** 0..100 */
    val volume = MutableLiveData(70)
    /** Minutes after which the ringing ends by itself, 0: never. */
    val willEnd = MutableLiveData(0)
    val condition = MutableLiveData(0)
    val isGame = MutableLiveData(false)
    val gameDifficult = MutableLiveData(0)
    val gameType = MutableLiveData(1)
    val gameCount = MutableLiveData(1)
    val isPremium = MutableLiveData(isPremiumOrReward())

    /**
     * getOrElse counts a position missing from the flag list as not chosen. The copy is returned
     * in workTypes order.
     */
    val selectedWorkTypeArray: ArrayList<WorkType>
        get() = ArrayList(workTypes.value!!.filterIndexed { index, _ -> selectedWorkTypeList.value!!.getOrElse(index) { false } })

    init {
        // The read runs in the background. If no alarm has that id, load never runs: the fields
        // keep their defaults and alarm stays null, so a save later builds one with id 0.
        if (!isNew) doAsync {
            val stored = TodayDatabase.getInstance(application).alarmDao().findById(alarmId) ?: return@doAsync
            // LiveData values may only be set on the main thread, so load is posted there.
            Handler(Looper.getMainLooper()).post { load(stored) }
        }
    }

    private fun load(stored: Alarm) {
        alarm = stored
        // Stored hours are 0..23. For example, 19 becomes 7 PM, 0 becomes 0 AM and 12 becomes 0
        // PM; hourOfDay turns them back into 19, 0 and 12.
        if (isTime12H.value == true) {
            hour.value = stored.hour % 12
            meridiem.value = if (stored.hour >= 12) AlarmSettingActivity.PM else AlarmSettingActivity.AM
        } else {
            hour.value = stored.hour
        }
        minute.value = stored.minute
        // toAlarm writes the chosen names as the JSON's keys. If the JSON cannot be parsed, the
        // single stored work_type_name is used instead.
        val names = try {
            com.google.gson.JsonParser.parseString(stored.work_type_json).asJsonObject.keySet()
        } catch (e: Exception) {
            setOf(stored.work_type_name)
        }
        // Flags are built over the current work types, so stored names that no longer match one
        // are dropped.
        selectedWorkTypeList.value = workTypes.value!!.map { it.name in names }
        weekDay.value = stored.week_day
        label.value = stored.user_label
        uri.value = if (stored.uri.isEmpty()) null else Uri.parse(stored.uri)
        isSound.value = stored.is_sound
        isVibrate.value = stored.is_vibe
        // Stored as a fraction, so 0.7 becomes 70; toAlarm divides by 100 again.
        volume.value = (stored.volume * 100).toInt()
        willEnd.value = stored.will_end
        condition.value = stored.condition
        isGame.value = stored.is_game
        gameDifficult.value = stored.game_level
        gameType.value = stored.game_type
        gameCount.value = stored.game_count
        // Cleared last, so a change flagged before the stored alarm arrived no longer counts.
        isChanged = false
    }

    /**
     * A stored reward flag in the "common" preferences counts the same as premium.
     */
    private fun isPremiumOrReward() = PremiumChecker.isPremium() ||
        getApplication<Application>().getSharedPreferences("common", Context.MODE_PRIVATE)
            .getBoolean("common_is_show_reward_alarm", false)

    fun refreshPremium() {
        isPremium.value = isPremiumOrReward()
    }

    fun isNeedSaveCheck(): Boolean = isChanged

    /** The meridiem picker was moved (or flipped by the hour picker). */
    fun onClickPicker() {
        isChanged = true
    }

    fun onValueChangedHour(value: Int) {
        hour.value = value
        isChanged = true
    }

    fun onValueChangedMinute(value: Int) {
        minute.value = value
        isChanged = true
    }

    fun onValueChangedMeridiem(value: Int) {
        meridiem.value = value
        isChanged = true
    }

    /**
     * setVolume below does not mark a change; this call does, so the screen decides when a volume
     * move counts.
     */
    fun onChangeVolume() {
        isChanged = true
    }

    fun setVolume(value: Int) {
        volume.value = value
    }

    fun setLabel(text: String) {
        // Setting the same text again leaves isChanged alone.
        if (text == label.value) return
        label.value = text
        isChanged = true
    }

    fun onClickWeekDay(index: Int, isActive: Boolean) {
        // Each index is one bit of weekDay. For example, weekDay 5 (bits 0 and 2) with index 1
        // turned on gives 7; turning index 2 off then gives 3.
        val bit = 1 shl index
        weekDay.value = if (isActive) weekDay.value!! or bit else weekDay.value!! and bit.inv()
        isChanged = true
    }

    fun onClickWorkType(index: Int, isChecked: Boolean) {
        // A new list is set, so observers see a new value. An index outside the list throws.
        selectedWorkTypeList.value = selectedWorkTypeList.value!!.toMutableList().also { it[index] = isChecked }
        isChanged = true
    }

    /** Items of the auto-end dialog: 0 one minute, 1 five minutes, 2 not set. */
    fun onItemSelectWillEnd(item: Int) {
        willEnd.value = when (item) {
            0 -> 1
            1 -> 5
            else -> 0
        }
        isChanged = true
    }

    fun onClickCondition(value: Int) {
        condition.value = value
        isChanged = true
    }

    fun onCheckVibrateSwitch(check: Boolean) {
        // A switch only marks a change when its value actually flips; the value is set either way.
        if (isVibrate.value != check) isChanged = true
        isVibrate.value = check
    }

    fun onCheckSoundSwitch(check: Boolean) {
        if (isSound.value != check) isChanged = true
        isSound.value = check
    }

    fun onCheckGameSwitch(check: Boolean) {
        if (isGame.value != check) isChanged = true
        isGame.value = check
    }

    fun setUri(value: Uri) {
        uri.value = value
        isChanged = true
    }

    fun setGameSetting(difficult: Int, type: Int, count: Int) {
        gameDifficult.value = difficult
        gameType.value = type
        gameCount.value = count
        isChanged = true
    }

    /**
     * In 12-hour mode, hour 7 with PM gives 19 and hour 0 with PM gives 12; in 24-hour mode the
     * picker's hour is used as is.
     */
    private fun hourOfDay(): Int =
        if (isTime12H.value == true) hour.value!! % 12 + if (meridiem.value == AlarmSettingActivity.PM) 12 else 0
        else hour.value!!

    private fun toAlarm(): Alarm {
        val chosen = selectedWorkTypeArray
        val json = JsonObject()
        // Keys are added in workTypes order, so the same chosen set yields the same JSON string as
        // long as that order holds; saveAlarm's duplicate check compares these strings.
        chosen.forEach { type ->
            json.add(type.name, JsonObject().apply {
                addProperty("textColor", type.text_color)
                addProperty("shapeColor", type.shape_color)
            })
        }
        val old = alarm
        // Fields this screen does not edit (id, b_id, name, day_type, create_at, is_show_cheer,
        // ios_alarm_sound) are copied from the loaded alarm, or default when new. work_type_name
        // is the first chosen name, and volume 70 becomes 0.7f.
        return Alarm(
            old?.id ?: 0L, old?.b_id ?: 0L, old?.name ?: "", hourOfDay(), minute.value!!, uri.value?.toString() ?: "",
            chosen.firstOrNull()?.name ?: "", old?.day_type ?: 0, json.toString(), isVibrate.value!!, isSound.value!!,
            label.value!!, volume.value!! / 100f, true, true, old?.create_at ?: System.currentTimeMillis(), weekDay.value!!,
            willEnd.value!!, condition.value!!, old?.is_show_cheer ?: true, old?.ios_alarm_sound, isGame.value!!,
            gameType.value!!, gameCount.value!!, gameDifficult.value!!)
    }

    /**
     * Hands the alarm to be stored to onComplete; another stored alarm at the same time for the same
     * work types goes to onFailed instead, and a failed read of the stored alarms to onError. With no
     * work type chosen nothing is stored: onNoWorkType hears of it.
     */
    fun saveAlarm(onComplete: SaveListener, onFailed: SaveListener, onError: SaveListener, onNoWorkType: AlarmSaveFailListener) {
        // Checked on the main thread before any database work; onNoWorkType is the only listener
        // called in that case.
        if (selectedWorkTypeArray.isEmpty()) return onNoWorkType.onSaveFail()
        val toSave = toAlarm()
        doAsync {
            val result = try {
                // The alarm being edited is left out by id, so it cannot clash with itself; a new
                // alarm has id 0.
                val others = TodayDatabase.getInstance(getApplication()).alarmDao().all.filter { it.id != toSave.id }
                // A clash needs the same hour, minute and work type JSON string; weekDay is not
                // compared.
                if (others.any { it.hour == toSave.hour && it.minute == toSave.minute && it.work_type_json == toSave.work_type_json })
                    onFailed else onComplete
            } catch (e: Exception) {
                e.printStackTrace()
                onError
            }
            // Whichever listener was picked gets the built alarm on the main thread; storing it is
            // that listener's job.
            Handler(Looper.getMainLooper()).post { result.onSaveComplete(toSave) }
        }
    }

    /** Deletes the stored alarm and takes its ring off the alarm manager; false when there is none. */
    fun deleteAlarm(): Boolean {
        // alarm is only set by load, so a new alarm, or one whose load has not arrived yet,
        // returns false.
        val stored = alarm ?: return false
        val context = getApplication<Application>()
        return try {
            // Room does not run on the main thread; the click waits for the delete.
            val executor = Executors.newSingleThreadExecutor()
            try {
                // The row and the scheduled ring are removed in the same task, in that order; the
                // calling thread blocks for up to 10 seconds.
                executor.submit {
                    TodayDatabase.getInstance(context).alarmDao().delete(stored)
                    PendingIntentFlags(context).cancelAlarm(stored)
                }.get(10, TimeUnit.SECONDS)
            } finally {
                // The executor is shut down whether the task finished, failed or timed out.
                executor.shutdown()
            }
            true
        } catch (e: Exception) {
            // A failure inside the task, a timeout or an interrupt all end here and return false.
            e.printStackTrace()
            false
        }
    }
}
