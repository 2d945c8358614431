/*
 * Backs up the app's work data to a server and restores it from there. An upload is a chain of
 * twenty input* steps. Each one reports progress and sends one kind of data. On success, every
 * step but the last raises backupProgress and calls the next step, so one failed step reports
 * onFail and the chain goes no further. The steps share the DTO lists filled before the chain
 * starts and the server*Array maps, which turn local ids into the server ids returned by earlier
 * steps, so their order is fixed. A restore goes through manualGetData: a sequential RxJava chain
 * of downloads fills local lists, writeAllData replaces the Realm data, the company and pattern
 * are selected, and then writeToDatabase replaces the Room tables before onDone.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.util.SparseIntArray
import calendar.CalendarDay as CalendarDate
import calendar.CalendarDay
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syvirio.todaywork.R
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.data.MemoWithLabels
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.AlarmDto
import com.syvirio.todaywork.data.network.model.BackUpId
import com.syvirio.todaywork.data.network.model.BaseBody
import com.syvirio.todaywork.data.network.model.ChangePatternDto
import com.syvirio.todaywork.data.network.model.ColorPresetDTO
import com.syvirio.todaywork.data.network.model.ConfigDTO
import com.syvirio.todaywork.data.network.model.LockWorkDto
import com.syvirio.todaywork.data.network.model.MemoDto
import com.syvirio.todaywork.data.network.model.MemoLabelDto
import com.syvirio.todaywork.data.network.model.MonthMemoDto
import com.syvirio.todaywork.data.network.model.OTDataDto
import com.syvirio.todaywork.data.network.model.OTTypeDto
import com.syvirio.todaywork.data.network.model.SalaryDto
import com.syvirio.todaywork.data.network.model.StickerDto
import com.syvirio.todaywork.data.network.model.StickerGroupDto
import com.syvirio.todaywork.data.network.model.UserCompanyDataDto
import com.syvirio.todaywork.data.network.model.UserCompanyDto
import com.syvirio.todaywork.data.network.model.UserPatternDTO
import com.syvirio.todaywork.data.network.model.UserWorkTypeDto
import com.syvirio.todaywork.data.network.model.VacationDataDto
import com.syvirio.todaywork.data.network.model.VacationPeriodDto
import com.syvirio.todaywork.data.network.model.VacationTypeDto
import com.syvirio.todaywork.data.network.model.WorkConditionDTO
import com.syvirio.todaywork.data.network.model.WorkScheduleDto
import com.syvirio.todaywork.data.network.model.WorkTimeDto
import com.syvirio.todaywork.data.network.model.WorkTypePeriodDto
import com.syvirio.todaywork.data.realm.ChangedWork
import com.syvirio.todaywork.data.realm.ColorPreset
import com.syvirio.todaywork.data.realm.DelayPattern
import com.syvirio.todaywork.data.realm.OTAutoExceptDate
import com.syvirio.todaywork.data.realm.PreWork
import com.syvirio.todaywork.data.realm.TraceableRealm
import com.syvirio.todaywork.data.realm.WorkSchedule
import com.syvirio.todaywork.data.realm.WorkTime
import com.syvirio.todaywork.data.realm.dao.companyDao
import com.syvirio.todaywork.data.realm.dao.lockedWorkDao
import com.syvirio.todaywork.data.realm.dao.memoDao
import com.syvirio.todaywork.data.realm.dao.monthMemoDao
import com.syvirio.todaywork.data.realm.dao.otPeriodDao
import com.syvirio.todaywork.data.realm.dao.otTypeDao
import com.syvirio.todaywork.data.realm.dao.patternDao
import com.syvirio.todaywork.data.realm.dao.salaryDao
import com.syvirio.todaywork.data.realm.dao.vacationDataDao
import com.syvirio.todaywork.data.realm.dao.vacationPeriodDao
import com.syvirio.todaywork.data.realm.dao.vacationTypeDao
import com.syvirio.todaywork.data.realm.dao.workConditionDao
import com.syvirio.todaywork.data.realm.dao.workScheduleDao
import com.syvirio.todaywork.data.realm.dao.workTypePeriodDao
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import kotlin.math.ceil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import util.DateFormatter as StringUtil

/**
 * context is used for progress labels from string resources and for the Room database in
 * manualUploadData. manualGetData and writeToDatabase take their own Context argument instead of
 * this one.
 */
class BackupManager(internal val context: Context) {

    /**
     * Matches the 21 backupProgress increments made in manualGetData, so a completed download
     * reaches exactly this value.
     */
    val backupSize = 21
    /**
     * Dates are parsed as midnight UTC, so the stored day does not shift with the device time
     * zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Step counter reported to the listener; each step raises it by one before starting the next.
     * Only manualGetData sets it back to 0.
     */
    var backupProgress = 0

    /**
     * Every step reports through safe calls on this nullable listener. Once onDestroy clears it,
     * any step still running goes on with its requests and chaining but reports nothing.
     */
    private var listener : OnBackupListener ?= null
    /**
     * Holds only the subscription made by manualGetData. Upload steps use Retrofit enqueue
     * callbacks and doAsync blocks, which nothing here keeps a handle to, so disposing this cannot
     * stop them.
     */
    private var disposable : Disposable ?= null
    /**
     * Read only by inputAlarm when the chain reaches step 12. The caller must set it before that
     * point: true sends offAlarms with no alarm data, false sends alarmList.
     */
    var isExceptAlarm = false

    /**
     * The server*Array maps hold local-id to server-id pairs returned by earlier upload steps.
     * SparseIntArray.get returns 0 for a missing key, so a lookup made before the filling step has
     * run sends 0.
     */
    var serverCompanyArray = SparseIntArray()
    /**
     * Rebuilt by inputUserCompanyData from the "local-server" strings in its response, and read by
     * inputWorkTypePeriod to rewrite user_worktype. Until that response arrives it is empty, so
     * every lookup gives 0.
     */
    var serverWorkTypeArray = SparseIntArray()
    /**
     * The only private map. inputWorkTypePeriod replaces it with the pairs from its response, and
     * inputWorkTime, the next step, reads it to rewrite work_type_period.
     */
    private var serverWorkPeriodArray = SparseIntArray()
    /**
     * Added to by inputVacationType, never cleared here. inputVacationPeriod and inputVacationData
     * both read it, so pairs from an earlier upload in the same instance stay unless the new
     * response overwrites their keys.
     */
    var serverVacationTypeArray = SparseIntArray()
    /**
     * Filled by inputMemoLabel and read by inputMemo while it rebuilds each memo DTO's label list.
     * A label id with no entry becomes 0 in the list that is sent.
     */
    var serverMemoLabelArray = SparseIntArray()

    /**
     * These public upload lists are filled by the caller before the chain starts. Several of them
     * are rewritten in place with server ids just before their step sends them, so after the chain
     * has passed they no longer hold local ids.
     */
    var companies = ArrayList<UserCompanyDto>()
    /**
     * Each entry carries nested user_patterns and user_work_types. inputUserCompanyData rewrites
     * their user_company together with the parent's, using the one id it looked up for the parent.
     */
    var userCompanyDataArray = ArrayList<UserCompanyDataDto>()
    /**
     * user_worktype holds a local work-type id until inputWorkTypePeriod replaces it with the
     * server id from serverWorkTypeArray, or with 0 when that id is unknown.
     */
    var workTypePeriods = ArrayList<WorkTypePeriodDto>()
    /**
     * work_type_period holds a local period id until inputWorkTime swaps in the server period id
     * taken from serverWorkPeriodArray.
     */
    var workTimes = ArrayList<WorkTimeDto>()
    /**
     * Sent by inputWorkSchedule once each user_company has been turned into a server company id.
     */
    var userPatterns = ArrayList<WorkScheduleDto>()
    /**
     * Sent in chunks by inputChangeWorkSchedule with blocking calls. No ids are translated first.
     */
    var changePatterns = ArrayList<ChangePatternDto>()
    /**
     * Sent unchanged by inputSalary, the step after the change-schedule chunks.
     */
    var salaries = ArrayList<SalaryDto>()

    /**
     * vacation_type in each element is overwritten in place from serverVacationTypeArray, by
     * inputVacationPeriod for periods and by inputVacationData for data, right before sending.
     */
    var vacationPeriods = ArrayList<VacationPeriodDto>()
    var vacationDatas = ArrayList<VacationDataDto>()
    /**
     * Sent unchanged by inputOtType. otDatas is not read by any method here.
     */
    var otTypes = ArrayList<OTTypeDto>()
    var otDatas = ArrayList<OTDataDto>()

    /**
     * These four lists go out without id translation, in steps 13, 14, 15 and 18.
     */
    var lockedWorks = ArrayList<LockWorkDto>()
    var workConditions = ArrayList<WorkConditionDTO>()
    var colorPresets = ArrayList<ColorPresetDTO>()
    var vacationTypes = ArrayList<VacationTypeDto>()

    /**
     * These private lists are filled by manualUploadData from the Room database on a background
     * thread, then read by the upload steps. Until that has run they hold the empty defaults, and
     * a step would send an empty list.
     */
    private var alarmList : List<AlarmDto> = emptyList()
    /**
     * Memos are kept with their labels so inputMemo can find each DTO's local memo by id and
     * rebuild its label ids.
     */
    private var memoList : List<MemoWithLabels> = emptyList()
    private var memoLabelList : List<MemoLabelDto> = emptyList()
    /**
     * Derived from memoList in manualUploadData, with one DTO per memo in the same order.
     * inputMemo rewrites the label field of each DTO in place.
     */
    private var memoDtoList : List<MemoDto> = emptyList()
    private var stickerList : List<StickerDto> = emptyList()
    /**
     * Sent by inputMonthMemo. In writeAllData a parameter with the same name hides this field, so
     * a restore writes the downloaded month memos and not this list.
     */
    var monthMemoList = ArrayList<MonthMemoDto>()

    companion object {
        // A Float, so size / CHUNK_SIZE keeps the fraction for ceil. For example, 450 memos give
        // 2.25, rounded up to 3 chunks of 200, 200 and 50.
        const val CHUNK_SIZE = 200f
    }

    fun getListener(): OnBackupListener ?{
        return listener
    }

    /**
     * Replaces any earlier listener. Calls already in flight report to whichever listener is set
     * when their callback runs.
     */
    fun setListener(listener: OnBackupListener?)
    {
        this.listener = listener
    }

    /**
     * Disposing only stops the download chain. Upload calls already enqueued still complete and go
     * on to the next step. With the listener cleared, their progress and results are not reported.
     */
    fun onDestroy(){
        // The listener is cleared before disposing, so no callback that arrives during or after
        // disposal reaches the old listener.
        listener = null
        // The safe call covers the case where manualGetData has never run and there is no
        // subscription.
        disposable?.dispose()
    }

    /**
     * Callbacks can arrive off the main thread. The chunked uploads and every doOnNext of the
     * download chain report from background threads.
     */
    interface OnBackupListener {
        /**
         * progressChunk and totalChunk are only passed by the chunked memo and change-schedule
         * uploads.
         */
        fun onChangeProgress(progress: Int, description: String, progressChunk: Int? = null, totalChunk: Int? = null)
        /**
         * Called once per successful run: for a restore after writeToDatabase has finished, for an
         * upload after inputVacationData's response.
         */
        fun onDone()
        /**
         * The message is either a fixed "fail input ..." text or a Throwable's toString. It can
         * come more than once in one run, because inputChangeWorkSchedule reports each rejected
         * chunk.
         */
        fun onFail(errorMessage: String)
    }

    /**
     * Upload step 12. With isExceptAlarm set, the server is told to turn alarms off and alarmList
     * is not sent.
     */
    internal fun inputAlarm() {
        listener?.onChangeProgress(backupProgress, context.getString(R.string.alarm))

        if (isExceptAlarm) {
            // This branch sends no alarm data. On success the chain goes on to inputLockWork
            // exactly as in the other branch.
            RetrofitManager.retrofitService.offAlarms().enqueue(object : Callback<Any> {

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // Retrofit gives a null body for non-2xx responses, so a non-null body here
                    // means the call succeeded.
                    if (response.body() != null) {
                        backupProgress++
                        inputLockWork()
                    } else {
                        listener?.onFail("fail input alarmOff")
                    }
                }

                // A network or conversion failure ends the chain here. backupProgress keeps the
                // value that was reported for this step.
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    listener?.onFail("fail input alarmOff")
                }
            })
        } else {
            // alarmList comes from the Room alarm table as manualUploadData read it, converted
            // with toDto and sent with no id translation.
            RetrofitManager.retrofitService.inputAlarms(alarmList).enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    if (response.body() != null) {
                        backupProgress++
                        inputLockWork()
                    } else {
                        listener?.onFail("fail input alarm")
                    }
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    listener?.onFail("fail input alarm")
                }
            })
        }
    }

    /**
     * Upload step 8. The steps run in a fixed order because later ones translate local ids through
     * maps filled by earlier ones.
     */
    internal fun inputSalary() {
        listener?.onChangeProgress(backupProgress, context.getString(R.string.pay))

        // Unlike the company-based steps, no id map is applied to the salaries before sending. The
        // returned array is checked only for being non-null.
        RetrofitManager.retrofitService.inputSalaries(salaries)
                .enqueue(object : Callback<JsonArray> {
                    override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                        listener?.onFail("fail input salary")
                    }

                    override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                        if (response.body() != null) {
                            backupProgress++
                            inputOtType()
                        } else {
                            listener?.onFail("fail input salary")
                        }
                    }

                })
    }

    /**
     * First upload step. Each returned local_id/id pair fills serverCompanyArray, which
     * inputUserCompanyData and inputWorkSchedule read to rewrite company references.
     */
    internal fun inputUserCompany() {
        listener?.onChangeProgress(backupProgress, context.getString(R.string.company))

        // companies carry local ids. The response must echo each local_id with the server id it
        // was given, because the map built below holds only those pairs.
        RetrofitManager.retrofitService.inputUserCompany(companies)
                .enqueue(object : Callback<JsonArray> {
                    // This step reports the Throwable's own text instead of a fixed message and
                    // also prints the stack trace.
                    override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                        listener?.onFail(t.toString())
                        t.printStackTrace()
                    }

                    override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                        if (response.body() != null) {
                            // The map is replaced, not merged, so only companies from this
                            // response remain.
                            serverCompanyArray = SparseIntArray().apply {
                                // Each item must hold integer local_id and id. For example,
                                // {"local_id": 3, "id": 120} maps 3 to 120, so
                                // inputUserCompanyData and inputWorkSchedule later send 120
                                // wherever company 3 appears.
                                response.body()?.forEach {
                                    val array = it.asJsonObject
                                    put(array["local_id"].asInt, array["id"].asInt)
                                }
                            }
                            backupProgress++
                            inputUserCompanyData()

                        } else {
                            listener?.onFail("fail input company")
                        }

                    }
                })
    }

    /**
     * Must run after writeAllData so it reads the restored companies and patterns.
     */
    internal fun setCompanyAndPattern(groupId: Int) {
        // groupId is the value manualGetData read from getCompanyMapping's group_id, or -1 when
        // the server sent none.
        CompanyManager.setCompanyWithRealm(groupId)
        // A work pattern is applied only when CompanyManager ends up holding a company after the
        // call above.
        CompanyManager.company?.let {
            WorkManager.setWorkPattern(it)
        }
        // This runs whether or not a company was found for groupId.
        WorkManager.removeAllShiftMonth()
    }

    /**
     * Replaces local Realm data with the downloaded backup. Here serverCompanyArray is keyed by
     * company server id with the local_id as value, as built in manualGetData.
     */
    private fun writeAllData(
        serverCompanyArray: SparseIntArray,
        companyList: ArrayList<UserCompanyDto>,
        patternList: ArrayList<UserPatternDTO>,
        workTypeList: ArrayList<UserWorkTypeDto>,
        workTypePeriodList: ArrayList<WorkTypePeriodDto>,
        workTimeList: ArrayList<WorkTimeDto>,
        workScheduleList: ArrayList<WorkScheduleDto>,
        changePatternList: ArrayList<ChangePatternDto>,
        salaryList: ArrayList<SalaryDto>,
        vacationTypeList: ArrayList<VacationTypeDto>,
        vacationPeriodList: ArrayList<VacationPeriodDto>,
        vacationDataList: ArrayList<VacationDataDto>,
        otTypeList: ArrayList<OTTypeDto>,
        lockWorkList: ArrayList<LockWorkDto>,
        workConditionList: ArrayList<WorkConditionDTO>,
        presetList: ArrayList<ColorPresetDTO>,
        monthMemoList: ArrayList<MonthMemoDto>
    ) {
        // All local work data is wiped and rebuilt inside one Realm transaction. An exception
        // anywhere, such as a date that dateFormat cannot parse, cancels the whole transaction and
        // leaves the previous data in place.
        TraceableRealm.getInstance("BackUpManager writeAllData").use { realm ->
            realm.realm.executeTransaction { _ ->
                // remove all existing local data before restoring
                realm.realm.companyDao().findAll().forEach { company ->
                    company.patterns.deleteAllFromRealm()
                    // Realm does not cascade deletes, so the lists a company links to are deleted
                    // first: patterns, then each work type's periods, then the work types. The
                    // companies themselves follow.
                    company.work_types.forEach { workType ->
                        workType.periods.deleteAllFromRealm()
                    }
                    company.work_types.deleteAllFromRealm()
                }
                // The companies are queried again, and by now their linked lists are already
                // empty.
                realm.realm.companyDao().findAll().deleteAllFromRealm()
                // A second sweep over all work type periods also catches periods that no company
                // reached, and their times are deleted with them.
                val oldWorkTypePeriods = realm.realm.workTypePeriodDao().findAll()
                oldWorkTypePeriods.forEach { period ->
                    period.times.deleteAllFromRealm()
                }
                oldWorkTypePeriods.deleteAllFromRealm()
                // Removes any work time that was not linked to a period removed above.
                realm.realm.where(WorkTime::class.java).findAll().deleteAllFromRealm()
                val oldWorkSchedules = realm.realm.workScheduleDao().findAll()
                // A schedule's linked changed works, delayed patterns and work conditions are
                // removed before the schedules themselves.
                oldWorkSchedules.forEach { schedule ->
                    schedule.changedWorks.deleteAllFromRealm()
                    schedule.delayedPatterns.deleteAllFromRealm()
                    schedule.workConditions.deleteAllFromRealm()
                }
                oldWorkSchedules.deleteAllFromRealm()
                realm.realm.salaryDao().findAll().deleteAllFromRealm()
                realm.realm.vacationTypeDao().findAll().deleteAllFromRealm()
                realm.realm.vacationPeriodDao().findAll().deleteAllFromRealm()
                realm.realm.vacationDataDao().findAll().deleteAllFromRealm()
                val oldOtTypes = realm.realm.otTypeDao().findAll()
                // otDatas is nullable and is skipped when null. autoExcept is cleared on every
                // type.
                oldOtTypes.forEach { otType ->
                    otType.otDatas?.deleteAllFromRealm()
                    otType.autoExcept.deleteAllFromRealm()
                }
                oldOtTypes.deleteAllFromRealm()
                realm.realm.otPeriodDao().findAll().deleteAllFromRealm()
                // This clears the memo objects in Realm. The Room memo tables are replaced
                // separately in writeToDatabase.
                realm.realm.memoDao().findAll().deleteAllFromRealm()
                realm.realm.lockedWorkDao().findAll().deleteAllFromRealm()
                realm.realm.where(ColorPreset::class.java).findAll().deleteAllFromRealm()
                realm.realm.monthMemoDao().findAll().deleteAllFromRealm()

                // These counters restart at 1 because every row of these classes was deleted
                // above, so the new primary keys cannot collide. workTypeSort runs across all
                // companies rather than restarting per company.
                var workTypeSort = 1
                var workTypePeriodId = 1
                var workTimeId = 1
                var workConditionId = 1
                // Each company is recreated under its local_id. Its patterns and work types are
                // then found by matching the DTO's server id, companyDto.id, against user_company
                // in the downloaded lists.
                companyList.forEach { companyDto ->
                    val company = realm.realm.companyDao().createObject(companyDto.local_id)
                    company.name = companyDto.name
                    company.sort = companyDto.sort
                    company.version = companyDto.version
                    company.isCoworkVisible = false

                    // Patterns are matched on the server company id directly. Schedules below are
                    // matched by turning their server user_company into a local id through
                    // serverCompanyArray, and both point at the same company.
                    patternList.filter { it.user_company == companyDto.id }.forEach { patternDto ->
                        val pattern = realm.realm.patternDao().createObject(patternDto.local_id)
                        pattern.group = patternDto.group
                        pattern.is_pattern = patternDto.is_pattern
                        pattern.start_date = patternDto.start_date
                        pattern.end_date = patternDto.end_date
                        // The selection is restored by comparing the currently selected group id
                        // with the pattern's local_id.
                        pattern.isSelected = CompanyManager.selectedGroupId == patternDto.local_id
                        pattern.isCoworkVisible = true
                        pattern.pattern = patternDto.pattern

                        // At most one schedule is taken per pattern. Further schedules matching
                        // the same company and base_pattern are not restored.
                        workScheduleList.firstOrNull {
                            // Example: tempArray maps 120 to 3. A schedule with user_company 120
                            // and base_pattern 7 then attaches under company local_id 3 to the
                            // pattern whose local_id is 7.
                            serverCompanyArray.get(it.user_company) == companyDto.local_id
                                    && patternDto.local_id == it.base_pattern
                        }?.let { scheduleDto ->
                            val schedule = realm.realm.createObject(WorkSchedule::class.java)
                            // The schedule stores the local company id. A server id missing from
                            // the map gives 0.
                            schedule.company_id = serverCompanyArray.get(scheduleDto.user_company)
                            schedule.base_pattern = scheduleDto.base_pattern
                            schedule.group = scheduleDto.group
                            schedule.pattern = scheduleDto.pattern ?: ""
                            schedule.is_pattern = scheduleDto.is_pattern
                            schedule.start_date = scheduleDto.start_date
                            schedule.end_date = scheduleDto.end_date

                            // Change entries are matched to the schedule by base_pattern. "C"
                            // becomes a changed work and "D" a delayed pattern. A PRE_ or pre_
                            // prefix becomes a pre-work with the prefix stripped, so "PRE_X" is
                            // stored with type "X". Any other type is dropped.
                            changePatternList.filter { it.ws_id == scheduleDto.base_pattern }.forEach { changePattern ->
                                when (changePattern.type) {
                                    "C" -> {
                                        val work = realm.realm.createObject(ChangedWork::class.java)
                                        work.changedWorkTypeName = changePattern.change_work_type ?: ""
                                        work.changedDate = dateFormat.parse(changePattern.target_date)
                                        schedule.changedWorks.add(work)
                                    }
                                    "D" -> {
                                        val delayPattern = realm.realm.createObject(DelayPattern::class.java)
                                        delayPattern.date = dateFormat.parse(changePattern.target_date)
                                        schedule.delayedPatterns.add(delayPattern)
                                    }
                                    else -> {
                                        if (changePattern.type.startsWith("PRE_")
                                            || changePattern.type.startsWith("pre_")) {
                                            val preWork = realm.realm.createObject(PreWork::class.java)
                                            // replace removes every occurrence, not only the
                                            // leading one. "PRE_A_pre_B" becomes "A_pre_B" after
                                            // the first call and "A_B" after the second.
                                            preWork.type = changePattern.type.replace("PRE_", "").replace("pre_", "")
                                            preWork.targetDate = dateFormat.parse(changePattern.target_date)
                                            preWork.changeWorkType = changePattern.change_work_type ?: ""
                                            schedule.preWorks.add(preWork)
                                        }
                                    }
                                }
                            }

                            // Conditions are matched on ws_id against base_pattern, like change
                            // entries. Each one takes the next workConditionId, counting across
                            // all schedules of all companies.
                            workConditionList.filter { it.ws_id == scheduleDto.base_pattern }.forEach { workCondition ->
                                val condition = realm.realm.workConditionDao().createObject(workConditionId++)
                                condition.isHoliday = workCondition.is_holiday
                                condition.weekDay = workCondition.week_day
                                condition.fromWorkType = workCondition.from_work_type
                                condition.toWorkType = workCondition.to_work_type
                                condition.fromDate = dateFormat.parse(workCondition.from_date)
                                condition.toDate = dateFormat.parse(workCondition.to_date)
                                condition.sort = workCondition.sort
                                schedule.workConditions.add(condition)
                            }
                        }
                        // The pattern is linked to its company whether or not a schedule matched
                        // it.
                        company.patterns.add(pattern)
                    }

                    workTypeList.filter { it.user_company == companyDto.id }.forEach { workTypeDto ->
                        val workType = workTypeDto.toRealmObject(realm.realm, companyDto.local_id, workTypeSort++)
                        // The check is on the whole list. If the server sent any period at all,
                        // work types without a period of their own get none, and the default below
                        // is only built when the list is completely empty.
                        if (workTypePeriodList.isEmpty()) {
                            // no period data on the server: build a default period from the work type times
                            if (workTypeDto.start_time != null && workTypeDto.end_time != null) {
                                // The default period covers 1900-01-01 to 2100-12-31. It takes the
                                // work type's own start, end and reduce times, with zero pay,
                                // calPeriod 1, calMonth 0 and payDay 25.
                                val period = realm.realm.workTypePeriodDao().createObject(workTypePeriodId)
                                period.startTime = workTypeDto.start_time
                                period.endTime = workTypeDto.end_time
                                period.reduceTime = workTypeDto.reduce_time
                                period.pay = 0.0
                                period.calPeriod = 1
                                period.calMonth = 0
                                period.payDay = 25
                                // CalendarDate is an import alias of CalendarDay, so this wraps
                                // one CalendarDay in another before reading its date.
                                period.calStartDate = CalendarDate(CalendarDay(1900, 1, 1)).date
                                period.calEndDate = CalendarDate(CalendarDay(2100, 12, 31)).date
                                period.dayPay = 0.0
                                period.isPayWeekDay = false
                                // The id advances only when a default period was created, so work
                                // types without times leave no gap in the period ids.
                                workTypePeriodId++
                                workType.periods.add(period)
                            }
                        } else {
                            // A server period attaches to the work type whose server id it holds
                            // in user_worktype. Its times come from workTimeList, where
                            // work_type_period equals the period's server id.
                            workTypePeriodList.filter { it.user_worktype == workTypeDto.id }.forEach { periodDto ->
                                val period = periodDto.toRealmObject(realm.realm, workTypePeriodId)
                                workTimeList.filter { it.work_type_period == periodDto.id }.forEach { workTimeDto ->
                                    val time = realm.realm.createObject(WorkTime::class.java, workTimeId)
                                    time.startTime = workTimeDto.start_time
                                    time.endTime = workTimeDto.end_time
                                    time.reduceTime = workTimeDto.reduce_time
                                    time.pay = workTimeDto.pay
                                    time.dayPay = workTimeDto.day_pay
                                    period.times.add(time)
                                    // Work time ids are used up in creation order across all
                                    // periods of all work types, starting at 1.
                                    workTimeId++
                                }
                                workTypePeriodId++
                                workType.periods.add(period)
                            }
                        }
                        // The work type is linked after its periods, so it is complete when added
                        // to the company.
                        company.work_types.add(workType)
                    }
                }

                val salaries = realm.realm.salaryDao().findAll().sort("id")
                // Ids start after the highest salary id still present, or at 0 when none is left.
                // Each salary gets the id before the increment, so with none left the ids are 0,
                // 1, 2 and so on.
                var salaryId = if (salaries.isNotEmpty()) salaries.last()?.id ?: 0 else 0
                salaryList.forEach {
                    it.toRealmObject(realm.realm, salaryId)
                    salaryId++
                }

                // With no vacation types from the server, a single type with id 1 is created. Only
                // periods and data whose vacation_type is 0 are attached to it.
                if (vacationTypeList.isEmpty()) {
                    // no vacation types on the server: create the default one
                    val vacationType = realm.realm.vacationTypeDao().createObject(1)
                    vacationType.name = "\uc5f0\ucc28"
                    vacationType.shapeColor = Color.parseColor("#e65100")
                    vacationType.textColor = Color.WHITE
                    vacationType.sort = 1
                    // Periods and data of the default type take ids from 1 in list order. The
                    // tables were emptied above, so these ids are free.
                    var periodId = 1
                    vacationPeriodList.filter { it.vacation_type == 0 }.forEach { vacationPeriodDto ->
                        val period = realm.realm.vacationPeriodDao().createObject(periodId)
                        period.days = vacationPeriodDto.days
                        period.startDate = dateFormat.parse(vacationPeriodDto.base_date)
                        period.endDate = dateFormat.parse(vacationPeriodDto.end_date)
                        vacationType.periods.add(period)
                        periodId++
                    }
                    var dataId = 1
                    vacationDataList.filter { it.vacation_type == 0 }.forEach { vacationDataDto ->
                        val data = realm.realm.vacationDataDao().createObject(dataId)
                        data.date = dateFormat.parse(vacationDataDto.date)
                        // This branch reads count, while the branch for server types reads usage.
                        data.usage = vacationDataDto.count
                        vacationType.data.add(data)
                        dataId++
                    }
                } else {
                    // Period and data ids run across all vacation types; they do not restart per
                    // type.
                    var periodId = 1
                    var dataId = 1
                    // Each server type is created with the id returned by
                    // vacationTypeDao().maxId(), which is called again for every type after the
                    // previous one has been created in this transaction.
                    vacationTypeList.forEach { vacationTypeDto ->
                        val vacationType = vacationTypeDto.toRealmObject(
                            realm.realm,
                            realm.realm.vacationTypeDao().maxId()
                        )
                        // Periods and data attach where vacation_type equals the type's server id.
                        // When server types exist, entries with vacation_type 0 are restored only
                        // if some type has id 0.
                        vacationPeriodList.filter { it.vacation_type == vacationTypeDto.id }.forEach { vacationPeriodDto ->
                            val period = realm.realm.vacationPeriodDao().createObject(periodId)
                            period.days = vacationPeriodDto.days
                            period.startDate = dateFormat.parse(vacationPeriodDto.base_date)
                            period.endDate = dateFormat.parse(vacationPeriodDto.end_date)
                            vacationType.periods.add(period)
                            periodId++
                        }
                        vacationDataList.filter { it.vacation_type == vacationTypeDto.id }.forEach { vacationDataDto ->
                            val data = realm.realm.vacationDataDao().createObject(dataId)
                            data.date = dateFormat.parse(vacationDataDto.date)
                            data.usage = vacationDataDto.usage
                            vacationType.data.add(data)
                            dataId++
                        }
                    }
                }

                // OT period ids run from 1 across all ot types, not per type.
                var otPeriodId = 1
                otTypeList.forEach { otTypeDto ->
                    otTypeDto.toRealmObject(realm.realm)
                    otTypeDto.ot_auto_except_list?.forEach { otAutoExcept ->
                        val subId = otTypeList.firstOrNull { it.id == otAutoExcept.ot_type }?.sub_id ?: -1
                        realm.realm.otTypeDao().findFirst(subId)?.let { otType ->
                            val autoExceptDate = realm.realm.createObject(OTAutoExceptDate::class.java)
                            autoExceptDate.date = dateFormat.parse(otAutoExcept.date)
                            otType.autoExcept.add(autoExceptDate)
                        }
                    }
                    otTypeDto.ot_data_list?.forEach { otData ->
                        val subId = otTypeList.firstOrNull { it.id == otData.ot_type }?.sub_id ?: -1
                        // Kotlin evaluates the argument of a safe call only when the receiver
                        // exists, so the data DTO is converted only when the type and its otDatas
                        // list are both present.
                        realm.realm.otTypeDao().findFirst(subId)?.otDatas?.add(otData.toRealmObject(realm.realm, subId))
                    }
                    if (otTypeDto.ot_period_list != null && !otTypeDto.ot_period_list.isNullOrEmpty()) {
                        otTypeDto.ot_period_list?.forEach { otPeriod ->
                            val subId = otTypeList.firstOrNull { it.id == otPeriod.ot_type }?.sub_id ?: -1
                            realm.realm.otTypeDao().findFirst(subId)?.let { otType ->
                                val period = realm.realm.otPeriodDao().createObject(otPeriodId++)
                                // OT period dates go through StringUtil.dateFormat, not this
                                // class's UTC formatter.
                                period.startDate = StringUtil.dateFormat.parse(otPeriod.start_date)
                                period.endDate = StringUtil.dateFormat.parse(otPeriod.end_date)
                                period.calType = otPeriod.cal_type
                                period.minuteUnit = otPeriod.minute_unit
                                period.pay = otPeriod.pay
                                period.startDay = otPeriod.start_day
                                period.calMonth = otPeriod.cal_month
                                period.payDay = otPeriod.payday
                                period.isAuto = otPeriod.is_auto
                                period.forWorkType = otPeriod.work_type
                                period.autoHour = otPeriod.auto_hour
                                period.autoMinute = otPeriod.auto_minute
                                period.autoType = otPeriod.auto_type
                                period.isIncludeTime = otPeriod.is_include_time
                                period.isPayWeekDay = otPeriod.is_pay_week_day
                                otType.periods.add(period)
                            }
                        }
                    }
                }

                var lockWorkId = 1
                // Locked works, color presets and month memos each take ids from 1 in list order.
                // Their tables were emptied earlier in this transaction, so the ids cannot
                // collide.
                lockWorkList.forEach {
                    it.toRealmObject(realm.realm, lockWorkId)
                    lockWorkId++
                }

                var presetId = 1
                presetList.forEach { presetDto ->
                    val preset = realm.realm.createObject(ColorPreset::class.java, presetId)
                    preset.type = presetDto.type
                    preset.shapeColor = presetDto.shape_color
                    preset.textColor = presetDto.text_color
                    presetId++
                }

                var monthMemoId = 1
                monthMemoList.forEach {
                    // monthMemoList here is the parameter, the downloaded list, which hides the
                    // field of the same name.
                    it.toRealmObject(realm.realm, monthMemoId)
                    monthMemoId++
                }
            }
        }
    }

    /**
     * Replaces the Room tables on a background thread, then calls finishCallback on the UI thread.
     */
    private fun writeToDatabase(
        context: Context,
        alarms: ArrayList<AlarmDto>,
        memoDtos: List<MemoDto>,
        memoLabels: List<MemoLabelDto>,
        stickers: ArrayList<StickerDto>,
        stickerGroups: ArrayList<StickerGroupDto>,
        finishCallback: () -> Unit
    ) {
        // The Room work runs in an Anko doAsync block off the calling thread. uiThread at the end
        // hands control back for finishCallback.
        doAsync {
            // alarm
            if (alarms.isNotEmpty()) {
                TodayDatabase.getInstance(context)?.alarmDao()?.deleteAll()
                alarms.forEach {
                    TodayDatabase.getInstance(context)?.alarmDao()?.insert(it.toEntity())
                }
            }

            // memo
            val labelsWithoutServerId = memoLabels.map {
                it.toEntity()
            }
            TodayDatabase.getInstance(context)?.apply {
                // Memos and labels are cleared even when the backup holds none, unlike alarms.
                memoDao().deleteAllMemo()
                memoDao().deleteAllLabel()
                // Labels go in before any memo so the memo-label links below point at existing
                // labels.
                memoDao().insertLabel(labelsWithoutServerId)
                // Each DTO converts to an object holding memo and labelList. Both are read inside
                // apply to insert the memo and link its labels.
                memoDtos.forEach {
                    it.toEntity().apply {
                        memoDao().insert(this)
                        // Old links for this memo id are removed before attaching, so the memo
                        // keeps only the labels from its backup.
                        memoDao().deleteAllRel(memo.id)
                        labelList?.forEach { label ->
                            memoDao().attachMemoToLabel(label.labelId, memo.id)
                        }
                    }
                }
            }

            // sticker
            TodayDatabase.getInstance(context)?.stickerDao()?.deleteAll()
            // insertAll follows deleteAll, so an empty sticker list leaves the table empty instead
            // of keeping the old rows. Sticker groups below follow the same rule.
            TodayDatabase.getInstance(context)?.stickerDao()?.insertAll(stickers.map { it.toEntity() })

            // sticker group
            TodayDatabase.getInstance(context)?.stickerGroupDao()?.deleteAll()
            TodayDatabase.getInstance(context)?.stickerGroupDao()?.insertAll(stickerGroups.map { it.toEntity() })

            // finishCallback runs on the main thread only after the alarm, memo, sticker and
            // sticker-group tables have all been written.
            uiThread {
                finishCallback.invoke()
            }
        }
    }

    /**
     * Upload step 7. Chunks are sent one after another with blocking execute calls on a background
     * thread.
     */
    fun inputChangeWorkSchedule (){
        val total = ceil(changePatterns.size / CHUNK_SIZE).toInt()
        // With an empty list the step is reported without chunk counts. The loop then sends
        // nothing, and the chain moves straight on to inputSalary.
        if (changePatterns.isNotEmpty() && total != 0){
            listener?.onChangeProgress(backupProgress
                , context.getString(R.string.backup_uploading_change_work)
                , 0
                , total)
        } else {
            listener?.onChangeProgress(backupProgress
                , context.getString(R.string.backup_uploading_change_work))
        }
        // Counts accepted chunks. The doAsync block captures it and changes it only on its
        // background thread.
        var current = 0

        doAsync {
            // These two values carry the outcome from the background loop to the uiThread block,
            // which decides whether the chain goes on.
            var exception: Exception? = null
            var isFail = false
            try {
                // chunked keeps the list order and puts the remainder in the last chunk. For
                // example, 650 entries go out as 300, 300 and 50.
                changePatterns.chunked(300).forEach {
                    // execute blocks this background thread until the response arrives, so each
                    // chunk is sent only after the one before has been answered.
                    val response = RetrofitManager.retrofitService
                        .inputChangeWorkScheduleV2(it).execute()
                    // A rejected chunk reports onFail, but the loop still sends the remaining
                    // chunks. isFail only keeps the chain from advancing.
                    if (response.body() != null && response.isSuccessful) {
                        current++
                        listener?.onChangeProgress(backupProgress
                            , context.getString(R.string.backup_uploading_change_work)
                            , current
                            , total)
                    } else {
                        listener?.onFail("fail input change workschedule")
                        isFail = true
                    }
                }
            } catch (e: Exception) {
                exception = e
            }

            // An exception from any chunk stops the loop and is reported in place of the generic
            // message.
            uiThread {
                // With an exception, the chain stops and reports its text. With a rejected chunk
                // and no exception, nothing more is reported here because onFail was already sent.
                // Only a run with neither moves on to inputSalary.
                when {
                    exception != null -> listener?.onFail(exception.toString())
                    !isFail -> {
                        backupProgress++
                        inputSalary()
                    }
                }
            }
        }
    }

    /**
     * Upload step 15.
     */
    fun inputColorPreset(){
        listener?.onChangeProgress(backupProgress, context.getString(R.string.color))

        // colorPresets is sent as it is, and the returned JsonArray is checked only for being
        // non-null.
        RetrofitManager.retrofitService.inputColorPresets(colorPresets)
            .enqueue(object : Callback<JsonArray> {
                override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                    listener?.onFail("fail input colorPreset")
                }

                override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                    if (response.body() != null) {
                        backupProgress++
                        inputMonthMemo()
                    } else {
                        listener?.onFail("fail input colorPreset")
                    }
                }

            })
    }

    /**
     * Upload step 3. Sends the current company id, or -1, and the selected pattern id. When no
     * pattern is marked selected, it falls back to the stored selected group id.
     */
    fun inputCompanyMapping() {
        listener?.onChangeProgress(backupProgress, context.getString(R.string.backup_uploading_company_id))

        val config = ConfigDTO(
            CompanyManager.company?.id ?: -1,
            CompanyManager.company?.patterns?.firstOrNull { it.isSelected }?.id ?: CompanyManager.selectedGroupId
        )

        // The JsonObject body is not read. Any non-null body counts as success and leads to
        // inputWorkTypePeriod.
        RetrofitManager.retrofitService.inputConfig(config).enqueue(object : Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                if (response.body() != null) {
                    backupProgress++
                    inputWorkTypePeriod()
                } else {
                    listener?.onFail("fail input data")
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                listener?.onFail(t.toString())
                t.printStackTrace()
            }
        })
    }

    /**
     * Upload step 13.
     */
    fun inputLockWork() {
        listener?.onChangeProgress(backupProgress, context.getString(R.string.work_edit_tab_lock_title))

        // lockedWorks goes out unchanged, since no id map is applied to locked works.
        RetrofitManager.retrofitService.inputLockWorks(lockedWorks).enqueue(object : Callback<JsonArray> {
            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                listener?.onFail("fail input lockWork")
            }

            override fun onResponse(
                call: Call<JsonArray>,
                response: Response<JsonArray>
            ) {
                if (response.body() != null) {
                    backupProgress++
                    inputWorkCondition()
                } else {
                    listener?.onFail("fail input lockWork")
                }
            }
        })
    }

    /**
     * Upload step 11. It must follow inputMemoLabel because label ids are translated through
     * serverMemoLabelArray.
     */
    fun inputMemo() {
        val total = ceil(memoDtoList.size / CHUNK_SIZE).toInt()
        if (memoDtoList.isNotEmpty() && total != 0){
            listener?.onChangeProgress(backupProgress
                , context.getString(R.string.sliding_tab_memo_title)
                , 0
                , total)
        } else {
            listener?.onChangeProgress(backupProgress
                , context.getString(R.string.sliding_tab_memo_title))
        }
        var current = 0

        // Memo DTOs are paired with local memos by sub_id equal to the memo id. A label with no
        // server id maps to 0, and the DTO's label list is overwritten in place.
        memoDtoList.forEach {memo->
            memoList.find { it.memo.id.toInt() == memo.sub_id }?.let{
                val list = arrayListOf<Int>()
                // Example: a memo with labels 4 and 9, where inputMemoLabel mapped 4 to 51 and
                // never received 9, is sent with the label list [51, 0].
                it.labelList?.forEach { label->
                    list.add(serverMemoLabelArray[label.labelId.toInt()])
                }
                memo.label = list
            }
        }
        // Used only for the duration logged when all chunks are done.
        val memoUploadStart = System.currentTimeMillis()
        doAsync {
            // Chunks of 200 are sent in order. An empty memoDtoList sends nothing and goes
            // straight on to inputAlarm.
            memoDtoList.chunked(CHUNK_SIZE.toInt()).forEach {
                val response = try {
                    RetrofitManager.retrofitService
                                    .inputMemosV2(it).execute()
                } catch (e: Exception) {
                    // An exception from execute reports its text and leaves the whole block, so
                    // later chunks are not sent and the chain stops.
                    listener?.onFail(e.toString())
                    return@doAsync
                }
                // The first rejected chunk reports onFail and returns from doAsync, so uiThread is
                // never reached and the chain stops. Chunks already sent stay on the server.
                if (response.body() != null) {
                    if (response.isSuccessful){
                        current++
                        listener?.onChangeProgress(backupProgress
                            , context.getString(R.string.sliding_tab_memo_title)
                            , current
                            , total)
                    } else {
                        listener?.onFail("fail input memo")
                        return@doAsync
                    }
                } else {
                    listener?.onFail("fail input memo")
                    return@doAsync
                }
            }

            uiThread {
                val memoUploadEnd = System.currentTimeMillis()
                // Integer division of milliseconds, so 2500 ms logs 2.
                Log.d("time", "backup memo dto: ${(memoUploadEnd-memoUploadStart)/(1_000)}")
                backupProgress++
                inputAlarm()
            }
        }
    }

    /**
     * Upload step 10. Sends every memo label and adds each returned local_id/id pair to
     * serverMemoLabelArray. It starts inputMemo only after the whole response has been read,
     * because inputMemo needs those pairs.
     */
    fun inputMemoLabel() {
        listener?.onChangeProgress(backupProgress, context.getString(R.string.memo_label_title))

        RetrofitManager.retrofitService.inputMemoLabels(memoLabelList)
            .enqueue(object : Callback<JsonArray> {
                override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                    // This is the same text inputMemo sends for its failures, so the message alone
                    // does not tell the two steps apart.
                    listener?.onFail("fail input memo")
                }

                override fun onResponse(
                    call: Call<JsonArray>,
                    response: Response<JsonArray>
                ) {
                    val array = response.body()
                    if (array != null) {
                        // Example: a response of [{"local_id": 4, "id": 51}] stores 4 to 51.
                        // Later, inputMemo sends 51 for a memo tagged with local label 4.
                        for (i in 0 until array.size()) {
                            val jsonObject = array[i].asJsonObject
                            // Pairs are added without clearing the map, so entries from an earlier
                            // run stay unless overwritten.
                            serverMemoLabelArray.put(
                                jsonObject.get("local_id").asInt,
                                jsonObject.get("id").asInt
                            )
                        }
                        backupProgress++
                        inputMemo()
                    } else {
                        listener?.onFail("fail input memo")
                    }
                }
            })
    }

    /**
     * Upload step 16.
     */
    fun inputMonthMemo(){
        listener?.onChangeProgress(backupProgress, context.getString(R.string.month_memo))

        RetrofitManager.retrofitService.inputMonthMemo(monthMemoList)
            .enqueue(object : Callback<JsonArray> {
                override fun onResponse(
                    call: Call<JsonArray>,
                    response: Response<JsonArray>
                ) {
                    if (response.body() != null) {
                        backupProgress++
                        inputUserSticker()
                    } else {
                        listener?.onFail("fail input monthMemo")
                    }
                }

                override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                    listener?.onFail("fail input monthMemo")
                }
            })
    }

    /**
     * Upload step 9.
     */
    fun inputOtType() =
        kotlin.run {
            // run returns the value of enqueue, which is Unit, so this expression-bodied function
            // returns nothing, like the other steps.
            listener?.onChangeProgress(backupProgress, context.getString(R.string.overtime))
            // otTypes is sent as it stands. None of its ids are translated before the call.
            RetrofitManager.retrofitService.inputOTTypes(otTypes)
                .enqueue(object : Callback<JsonArray> {
                    override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                        listener?.onFail("fail input otType")
                    }

                    override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                        if (response.body() != null) {
                            backupProgress++
                            inputMemoLabel()
                        } else {
                            listener?.onFail("fail input otType")
                        }

                    }
                })
        }

    /**
     * Upload step 2. Company references are rewritten in place from local id to server id, so
     * these DTOs must not go through this twice. A second pass would look up server ids as local
     * ids and usually get 0.
     */
    fun inputUserCompanyData() {
        listener?.onChangeProgress(backupProgress, context.getString(R.string.backup_uploading_company_info))
        // Example: an entry with user_company 3, where serverCompanyArray maps 3 to 120, is sent
        // with 120 on itself and on each of its nested patterns and work types.
        userCompanyDataArray.forEach {
            val id = serverCompanyArray.get(it.user_company)
            it.user_company = id
            it.user_patterns.forEach { p -> p.user_company = id }
            it.user_work_types.forEach { w -> w.user_company = id }
        }

        RetrofitManager.retrofitService.inputUserCompanyData(userCompanyDataArray).enqueue(object : Callback<BaseBody<BackUpId>> {
            override fun onResponse(
                call: Call<BaseBody<BackUpId>>,
                response: Response<BaseBody<BackUpId>>
            ) {
                val body = response.body()
                if (body != null) {
                    // The map is replaced, not merged, so work-type pairs from an earlier run in
                    // the same instance are dropped.
                    serverWorkTypeArray = SparseIntArray()
                    body.data?.user_type_id?.forEach {
                        // local id to server id
                        val data = it.split("-")
                        if (data.size > 1) {
                            data[0].toInt().apply {
                                serverWorkTypeArray.put(
                                    this,
                                    data[1].toInt()
                                )
                            }
                        }
                    }
                    backupProgress++
                    inputCompanyMapping()
                } else {
                    listener?.onFail("fail input data")
                }
            }

            override fun onFailure(call: Call<BaseBody<BackUpId>>, t: Throwable) {
                listener?.onFail(t.toString())
                t.printStackTrace()
            }

        })
    }

    /**
     * Upload step 17.
     */
    fun inputUserSticker(){
        listener?.onChangeProgress(backupProgress, context.getString(R.string.alarm_game_sticker))

        // stickerList comes from the Room sticker table read by manualUploadData and is sent
        // without changes.
        RetrofitManager.retrofitService.inputUserSticker(stickerList).enqueue(object : Callback<JsonArray>{
            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                listener?.onFail("fail input sticker")
            }

            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                if (response.body() != null) {
                    backupProgress++
                    inputVacationType()
                } else {
                    listener?.onFail("fail input sticker")
                }
            }

        })
    }

    /**
     * Last upload step. It reports onDone and does not advance backupProgress.
     */
    fun inputVacationData() {
        listener?.onChangeProgress(backupProgress, context.getString(R.string.vacation))

        vacationDatas.forEach {
            // The server vacation type is looked up by the item's own local_id and written in
            // place.
            it.vacation_type = serverVacationTypeArray.get(it.local_id)
        }
        RetrofitManager.retrofitService.inputVacationData(vacationDatas).enqueue(object : Callback<JsonArray> {
            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                listener?.onFail("fail input vacationData")
            }

            override fun onResponse(
                call: Call<JsonArray>,
                response: Response<JsonArray>
            ) {
                if (response.body() != null) {
                    listener?.onDone()
                } else {
                    listener?.onFail("fail input vacationData")
                }
            }

        } )
    }

    /**
     * Upload step 19.
     */
    fun inputVacationPeriod() {
        listener?.onChangeProgress(backupProgress, context.getString(R.string.period))

        vacationPeriods.forEach {
            // The server vacation type is looked up by the item's own local_id and written in
            // place.
            it.vacation_type = serverVacationTypeArray.get(it.local_id)
        }
        RetrofitManager.retrofitService.inputVacationPeriod(vacationPeriods).enqueue(object : Callback<JsonArray> {
            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                listener?.onFail("fail input vacationPeriod")
            }

            override fun onResponse(
                call: Call<JsonArray>,
                response: Response<JsonArray>
            ) {
                if (response.body() != null) {
                    backupProgress++
                    inputVacationData()
                } else {
                    listener?.onFail("fail input vacationPeriod")
                }
            }

        })
    }

    /**
     * Upload step 18. It must run before inputVacationPeriod and inputVacationData, which read the
     * serverVacationTypeArray filled here. The map is added to, not replaced.
     */
    fun inputVacationType() {
        listener?.onChangeProgress(backupProgress, context.getString(R.string.vacation))

        RetrofitManager.retrofitService.inputVacationType(vacationTypes).enqueue(object : Callback<JsonArray> {
            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                listener?.onFail("fail input vacationType")
            }

            override fun onResponse(
                call: Call<JsonArray>,
                response: Response<JsonArray>
            ) {
                if (response.body() != null) {
                    response.body()?.forEach {
                        val array = it.asJsonObject
                        // Example: {"local_id": 2, "id": 88} stores 2 to 88. Steps 19 and 20 then
                        // read it when they rewrite vacation_type.
                        serverVacationTypeArray.put(array["local_id"].asInt, array["id"].asInt)
                    }
                    backupProgress++
                    inputVacationPeriod()
                } else {
                    listener?.onFail("fail input vacationType")
                }
            }

        } )
    }

    /**
     * Upload step 14.
     */
    fun inputWorkCondition() {
        listener?.onChangeProgress(backupProgress, context.getString(R.string.work_edit_tab_pattern_title))

        // workConditions goes out unchanged. Only a non-null body is needed to move on to
        // inputColorPreset.
        RetrofitManager.retrofitService.inputWorkConditions(workConditions).enqueue(object : Callback<JsonArray> {
            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                listener?.onFail("fail input workCondition")
            }

            override fun onResponse(
                call: Call<JsonArray>,
                response: Response<JsonArray>
            ) {
                if (response.body() != null) {
                    backupProgress++
                    inputColorPreset()
                } else {
                    listener?.onFail("fail input workCondition")
                }
            }

        })
    }

    /**
     * Upload step 6.
     */
    fun inputWorkSchedule(){
        listener?.onChangeProgress(backupProgress, context.getString(R.string.backup_uploading_work_schedule))

        // Rewritten in place from local to server company id through serverCompanyArray.
        userPatterns.forEach {
            val companyId = serverCompanyArray.get(it.user_company)
            it.user_company = companyId
        }

        RetrofitManager.retrofitService.inputWorkSchedule(userPatterns).enqueue(object : Callback<JsonArray>{
            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                listener?.onFail("fail input workschedule")
                t.printStackTrace()
            }

            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                if (response.body() != null) {
                    backupProgress++
                    inputChangeWorkSchedule()
                } else {
                    listener?.onFail("fail input workschedule")
                }
            }

        })
    }

    /**
     * Upload step 5.
     */
    fun inputWorkTime() {
        listener?.onChangeProgress(backupProgress, context.getString(R.string.work_time))

        workTimes.forEach {
            // Local period ids become server ids from inputWorkTypePeriod's response; unknown ids
            // become 0.
            it.work_type_period = serverWorkPeriodArray.get(it.work_type_period)
        }
        RetrofitManager.retrofitService.inputWorkTime(workTimes).enqueue(object : Callback<JsonArray>{

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                listener?.onFail(t.toString())
                t.printStackTrace()
            }

            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                if (response.body() != null) {
                    backupProgress++
                    inputWorkSchedule()
                } else {
                    listener?.onFail("fail input worktype period")
                }
            }

        })
    }

    /**
     * Upload step 4. It needs serverWorkTypeArray from inputUserCompanyData.
     */
    fun inputWorkTypePeriod() {
        listener?.onChangeProgress(backupProgress, context.getString(R.string.worktype_period_title))

        // Example: if inputUserCompanyData stored 12 to 345, a period with user_worktype 12 is
        // sent with 345. An unknown id is sent as 0.
        workTypePeriods.forEach { it.user_worktype = serverWorkTypeArray.get(it.user_worktype) }
        RetrofitManager.retrofitService.inputWorkTypePeriod(workTypePeriods).enqueue(object : Callback<JsonArray>{
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                if (response.body() != null) {
                    // Progress is raised before the map is built here, unlike inputUserCompany.
                    // The value passed on to inputWorkTime is the same either way.
                    backupProgress++
                    serverWorkPeriodArray = SparseIntArray().apply {
                        response.body()?.forEach {
                            val array = it.asJsonObject
                            put(array["local_id"].asInt, array["id"].asInt)
                        }
                    }
                    inputWorkTime()
                } else {
                    listener?.onFail("fail input worktype period")
                }
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                listener?.onFail(t.toString())
                t.printStackTrace()
            }

        })
    }

    /**
     * Downloads the backup for groupId. Each flatMap starts the next request only after the
     * previous one has emitted, so the calls run one at a time. Everything up to
     * setCompanyAndPattern runs on an io thread, including the listener calls.
     */
    fun manualGetData(context: Context, groupId: Int?) {
        // The count is reset so it runs from 0 up to backupSize over the 21 downloads that raise
        // it.
        backupProgress = 0
        // Set in the first doOnNext and read when the last one calls setCompanyAndPattern. Both
        // run on the subscription's io thread.
        var selectedGroup = -1

        // Mode 0 is Context.MODE_PRIVATE. The "groupId" key written below lives in this "common"
        // file.
        val sharedPreference = context.getSharedPreferences("common", 0)

        // Each download fills one of these local lists. None of the upload fields are touched, so
        // a restore leaves the upload lists as they were.
        val tempCompanies = ArrayList<UserCompanyDto>()
        val tempPatterns = ArrayList<UserPatternDTO>()
        val tempWorkTypes = ArrayList<UserWorkTypeDto>()
        val tempWorkTypePeriods = ArrayList<WorkTypePeriodDto>()
        val tempWorkTimes = ArrayList<WorkTimeDto>()
        // tempChangePatterns receives the getWorkSchedule results and tempChangeSchedule receives
        // the getChangeWorks results. They are passed to writeAllData as workScheduleList and
        // changePatternList.
        val tempChangePatterns = ArrayList<WorkScheduleDto>()
        val tempChangeSchedule = ArrayList<ChangePatternDto>()
        val tempSalaries = ArrayList<SalaryDto>()
        val tempVacationTypes = ArrayList<VacationTypeDto>()
        val tempVacationPeriods = ArrayList<VacationPeriodDto>()
        val tempVacationData = ArrayList<VacationDataDto>()
        val tempOTTypes = ArrayList<OTTypeDto>()
        val tempMemo = ArrayList<MemoDto>()
        val tempMemoLabels = ArrayList<MemoLabelDto>()
        val tempLockWorks = ArrayList<LockWorkDto>()
        val tempWorkConditions = ArrayList<WorkConditionDTO>()
        val tempColorPreset = ArrayList<ColorPresetDTO>()
        val tempMonthMemo = ArrayList<MonthMemoDto>()
        val tempMonthSticker = ArrayList<StickerDto>()
        val tempStickerGroups = ArrayList<StickerGroupDto>()
        val tempAlarms = ArrayList<AlarmDto>()

        // Keyed by server id with the local id as value, the reverse of the upload maps.
        val tempArray = SparseIntArray()

        Log.d("123123","backup group $groupId")

        // Progress 0 is reported before the first request.
        listener?.onChangeProgress(backupProgress, context.getString(R.string.backup_uploading_company_id))
        // Kept so onDestroy can dispose of the chain.
        disposable = RetrofitManager.retrofitService.getCompanyMapping(groupId)
            .doOnNext {
                // The backed-up company's local id (group_id) is stored under "groupId" in the
                // "common" preferences, or -1 when absent. It is selected after the restore.
                selectedGroup = it.group_id ?: -1
                sharedPreference.edit().putInt("groupId", selectedGroup).apply()
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.backup_uploading_company)
                )
            }.flatMap {
                // Each flatMap ignores the previous result and only waits for it. That data was
                // already copied into a temp list in doOnNext.
                RetrofitManager.retrofitService.getCompanies(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val companyDto = RealmDtoManager.DefaultConverter().toUserCompanyDto(jObj.asJsonObject)
                    tempCompanies.add(companyDto)
                    // Maps server id to local_id; passed to writeAllData as serverCompanyArray.
                    tempArray.put(companyDto.id ?: 0, companyDto.local_id)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.backup_uploading_user_patterns)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getPatterns(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val pattern = RealmDtoManager.DefaultConverter().toUserPatternDto(jObj.asJsonObject)
                    tempPatterns.add(pattern)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.backup_uploading_work_type_period)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getWorkTypes(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val workType = RealmDtoManager.DefaultConverter().toUserWorkTypeDto(jObj.asJsonObject)
                    tempWorkTypes.add(workType)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.backup_resetting_data)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getWorkTypePeriod(groupId)
            }.doOnNext {
                // This call already yields DTOs, so items are added as they are. The
                // JsonObject-based downloads go through DefaultConverter instead.
                it.forEach { jObj ->
                    val workTypePeriod = jObj
                    tempWorkTypePeriods.add(workTypePeriod)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.backup_uploading_work_type)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getWorkTimes(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val workTime = RealmDtoManager.DefaultConverter().toWorkTimeDto(jObj.asJsonObject)
                    tempWorkTimes.add(workTime)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.backup_uploading_change_work_schedule)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getWorkSchedule(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val pattern = jObj
                    tempChangePatterns.add(pattern)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.backup_uploading_change_work_schedule)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getChangeWorks(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val changePattern = RealmDtoManager.DefaultConverter().toChangePatternDto(jObj.asJsonObject)
                    tempChangeSchedule.add(changePattern)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.pay_tab_title)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getSalaries(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val salary = jObj
                    tempSalaries.add(salary)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.sliding_tab_symmetry)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getVacationTypes(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val vacationType = jObj
                    tempVacationTypes.add(vacationType)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.sliding_tab_symmetry)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getVacationPeriod(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val vacationPeriod = jObj
                    tempVacationPeriods.add(vacationPeriod)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.sliding_tab_symmetry)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getVacationData(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val vacationData = jObj
                    tempVacationData.add(vacationData)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.sliding_tab_symmetry)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getOtType(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val otType = RealmDtoManager.DefaultConverter().toOTTypeDto(jObj.asJsonObject)
                    tempOTTypes.add(otType)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.memo_tab_title)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getMemos(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val memo = RealmDtoManager.DefaultConverter().toMemoDto(jObj.asJsonObject)
                    tempMemo.add(memo)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.backup_uploading_memo_label)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getMemoLabels(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val memoLabel = jObj
                    tempMemoLabels.add(memoLabel)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.work_edit_tab_lock_title)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getLockedWorks(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val lockWork = RealmDtoManager.DefaultConverter().toLockWorkDto(jObj.asJsonObject)
                    tempLockWorks.add(lockWork)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.work_edit_tab_pattern_title)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getWorkConditions(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val workCondition = jObj
                    tempWorkConditions.add(workCondition)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.color)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getColorPresets(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val colorPreset = jObj
                    tempColorPreset.add(colorPreset)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.month_memo)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getMonthMemos(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val monthMemo = RealmDtoManager.DefaultConverter().toMonthMemoDto(jObj.asJsonObject)
                    tempMonthMemo.add(monthMemo)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.alarm_game_sticker)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getStickers(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val monthMemo = RealmDtoManager.DefaultConverter().toStickerDto(jObj.asJsonObject)
                    tempMonthSticker.add(monthMemo)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.alarm_game_sticker)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getStickerGroups(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val stickerGroup = jObj.asJsonObject.run { StickerGroupDto(get("local_id").asInt, get("name").asString, get("id").asInt) }
                    tempStickerGroups.add(stickerGroup)
                }
                backupProgress++
                listener?.onChangeProgress(
                    backupProgress, context.getString(R.string.work_alarm)
                )
            }.flatMap {
                RetrofitManager.retrofitService.getAlarms(groupId)
            }.doOnNext {
                it.forEach { jObj ->
                    val alarm = jObj
                    tempAlarms.add(alarm)
                }

                // The Realm restore and the group selection finish before the Room restore below.
                // onDone fires only after both.
                writeAllData(
                    tempArray, tempCompanies
                    , tempPatterns
                    , tempWorkTypes
                    , tempWorkTypePeriods
                    , tempWorkTimes
                    , tempChangePatterns
                    , tempChangeSchedule
                    , tempSalaries
                    , tempVacationTypes
                    , tempVacationPeriods
                    , tempVacationData
                    , tempOTTypes
                    , tempLockWorks
                    , tempWorkConditions
                    , tempColorPreset
                    , tempMonthMemo
                )
                // Runs on the io thread, after the Realm transaction has committed, so
                // CompanyManager reads the restored data.
                setCompanyAndPattern(selectedGroup)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The Room restore begins only after the Realm restore and the selection are done.
                // writeToDatabase moves its own work off the main thread.
                writeToDatabase(
                    context
                    , tempAlarms
                    , tempMemo
                    , tempMemoLabels
                    , tempMonthSticker
                    , tempStickerGroups
                ) {
                    listener?.onDone()
                }
            }, {
                // An error from setCompanyAndPattern arrives here after the Realm data has already
                // been replaced, while the Room tables are still untouched.
                it.printStackTrace()
                listener?.onFail(it.toString())
            })

    }

    /**
     * Upload entry point. It reads the Room tables off the main thread, then on the UI thread
     * ManualUploadStep5 copies the Realm data into the upload lists and starts the chain with
     * inputUserCompany.
     */
    fun manualUploadData(){
        doAsync {
            // The four fields are assigned on this background thread, and the upload steps read
            // them later.
            TodayDatabase.getInstance(context).apply {
                // Alarms are converted to DTOs here, so inputAlarm can send them directly.
                alarmList = alarmDao().getAll().map { it.toDto() }
                memoLabelList = memoDao().getAllLabel().map { it.toDto() }
                memoList = memoDao().getMemoWithLabels()
                stickerList = stickerDao().getAll().map { it.toDto() }
                // Built from memoList, so inputMemo can find each DTO's local memo and its labels.
                memoDtoList = memoList.map { it.memo.toDto() }
            }

            // Runs only after all the Room lists above have been assigned, so the chain it starts
            // sees them filled.
            uiThread(ManualUploadStep5(this@BackupManager))

        }

    }
}
