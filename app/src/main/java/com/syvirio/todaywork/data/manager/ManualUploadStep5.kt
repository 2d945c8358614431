/*
 * Collects every company, work schedule, salary, overtime type, locked work, color preset,
 * vacation type and month memo from Realm into lists held on the shared BackupManager, converting
 * each record to its network DTO. Child records such as work-type periods and times, change
 * patterns, work conditions and vacation periods are flattened into their own lists, each tagged
 * with its parent's id. All lists and server id maps are reset first, so each run rebuilds them.
 * The upload chain starts through inputUserCompany only when a company is selected.
 */
package com.syvirio.todaywork.data.manager

import android.util.Log
import android.util.SparseIntArray

import com.google.gson.Gson

import com.syvirio.todaywork.data.network.model.UserCompanyDataDto
import com.syvirio.todaywork.data.network.model.UserCompanyDto
import com.syvirio.todaywork.data.network.model.UserPatternDTO
import com.syvirio.todaywork.data.network.model.UserWorkTypeDto
import com.syvirio.todaywork.data.realm.ColorPreset
import com.syvirio.todaywork.data.realm.LockedWork
import com.syvirio.todaywork.data.realm.TraceableRealm
import com.syvirio.todaywork.data.realm.dao.companyDao
import com.syvirio.todaywork.data.realm.dao.monthMemoDao
import com.syvirio.todaywork.data.realm.dao.otTypeDao
import com.syvirio.todaywork.data.realm.dao.salaryDao
import com.syvirio.todaywork.data.realm.dao.vacationTypeDao
import com.syvirio.todaywork.data.realm.dao.workScheduleDao

import ib.ToastFactory

/**
 * Used as a function taking a BackupManager, but invoke reads and writes the instance given to the
 * constructor and ignores its own argument.
 */
internal class ManualUploadStep5(private val backupManager: BackupManager) :
    (BackupManager) -> Unit {

    override fun invoke(it: BackupManager) {
        // Progress restarts at zero, and the alarm-exclusion flag is read fresh from the "common"
        // preferences, with false when the key is unset.
        backupManager.backupProgress = 0
        backupManager.isExceptAlarm = backupManager.context.getSharedPreferences("common", 0)
            .getBoolean(" common_backup_except_alarm", false)
        // Every map and list below is replaced with an empty one, so a repeated run does not
        // append to the data gathered by an earlier run.
        backupManager.serverCompanyArray = SparseIntArray()
        backupManager.serverWorkTypeArray = SparseIntArray()
        backupManager.serverVacationTypeArray = SparseIntArray()
        backupManager.serverMemoLabelArray = SparseIntArray()
        backupManager.companies = ArrayList()
        backupManager.userCompanyDataArray = ArrayList()
        backupManager.workTypePeriods = ArrayList()
        backupManager.workTimes = ArrayList()
        backupManager.userPatterns = ArrayList()
        backupManager.changePatterns = ArrayList()
        backupManager.salaries = ArrayList()
        backupManager.vacationPeriods = ArrayList()
        backupManager.vacationDatas = ArrayList()
        backupManager.otTypes = ArrayList()
        backupManager.otDatas = ArrayList()
        backupManager.lockedWorks = ArrayList()
        backupManager.workConditions = ArrayList()
        backupManager.colorPresets = ArrayList()
        backupManager.vacationTypes = ArrayList()
        backupManager.monthMemoList = ArrayList()

        // use closes the Realm instance when the block ends, including on the early return further
        // down.
        TraceableRealm.getInstance("BackUpManager manualUploadData").use { dbInstance ->
            val companyId: Int = CompanyManager.company?.id ?: -1

            // The selected company id is read before collecting. A value of -1 means no company is
            // selected, but that is checked only after all data has been gathered.
            dbInstance.realm.companyDao().findAll().forEach {
                // One DTO per company; its pattern and work-type lists are filled by the loops
                // below before it is stored.
                val cDto = UserCompanyDataDto(it.id, ArrayList(), ArrayList())

                // A pattern id below 1000000 is sent as parent_pattern_id. A larger id is sent with
                // parent_pattern_id null and is kept only in local_id.
                it.patterns.forEach { pattern ->
                    val patternDto = UserPatternDTO(
                        id = null,
                        parent_pattern_id = if (pattern.id < 1000000) pattern.id else null,
                        local_id = pattern.id,
                        user_company = it.id,
                        group = pattern.group,
                        is_pattern = pattern.is_pattern,
                        pattern = pattern.pattern,
                        start_date = pattern.start_date,
                        end_date = pattern.end_date
                    )
                    // Example: pattern id 42 is sent with parent_pattern_id 42 and local_id 42,
                    // while id 1000005 is sent with parent_pattern_id null and local_id 1000005.
                    cDto.user_patterns.add(patternDto)
                }

                it.work_types.forEach { workType ->
                    val textColor = workType.text_color ?: "#3c3c3c"
                    // Missing colors fall back to "#3c3c3c" for text and "#ffffff" for shape, so
                    // the DTO gets a color even when Realm holds null.
                    val shapeColor = workType.shape_color ?: "#ffffff"
                    // The first argument is -1, and the Realm id of the work type is passed as the
                    // thirteenth argument.
                    val workTypeDto = UserWorkTypeDto(
                        -1,
                        workType.name,
                        textColor,
                        shapeColor,
                        workType.is_holiday,
                        workType.sort,
                        "",
                        "",
                        workType.company,
                        null,
                        null,
                        null,
                        workType.id,
                        workType.is_hidden
                    )
                    // Periods and times are not nested in the work-type DTO. They go into flat
                    // lists on BackupManager, where each time is tagged with its period id and
                    // each period with its work type id.
                    workType.periods.forEach { period ->
                        period.times.forEach { time ->
                            backupManager.workTimes.add(time.toDto(period.id))
                        }
                        // The period is added after its times, so a period's workTimes entries
                        // come before its own workTypePeriods entry.
                        backupManager.workTypePeriods.add(period.toDto(workType.id))
                    }
                    cDto.user_work_types.add(workTypeDto)
                }

                backupManager.userCompanyDataArray.add(cDto)

                // The same rule as for patterns applies: only ids below 1000000 fill parent_company, and
                // local_id always holds the Realm id.
                val userCompanyDto = UserCompanyDto(
                    id = null,
                    parent_company = if (it.id < 1000000) it.id else null,
                    local_id = it.id,
                    name = it.name,
                    name_en = it.name,
                    name_jp = it.name,
                    version = it.version,
                )
                // The same name is copied into name, name_en and name_jp. A company with id 500
                // gets parent_company 500, and one with id 2000000 gets parent_company null.
                backupManager.companies.add(userCompanyDto)
            }

            // Each schedule yields one user pattern DTO. Its changed works, delayed patterns and
            // pre-works all share the changePatterns list, each keyed by the schedule's
            // base_pattern.
            dbInstance.realm.workScheduleDao().findAll().forEach {
                val scheduleDto = it.toDto()

                it.changedWorks.forEach { changeWork ->
                    backupManager.changePatterns.add(changeWork.toDto(it.base_pattern))
                }
                it.delayedPatterns.forEach { delayPattern ->
                    backupManager.changePatterns.add(delayPattern.toDto(it.base_pattern))
                }
                it.preWorks.forEach { preWork ->
                    backupManager.changePatterns.add(preWork.toDto(it.base_pattern))
                }
                // Work conditions use the same base_pattern key but go into their own list.
                it.workConditions.forEach { condition ->
                    backupManager.workConditions.add(condition.toDto(it.base_pattern))
                }

                backupManager.userPatterns.add(scheduleDto)
            }

            dbInstance.realm.salaryDao().findAll().forEach {
                backupManager.salaries.add(it.toDto())
            }

            dbInstance.realm.otTypeDao().findAll().forEach {
                val autoExceptDateDto = ArrayList<java.util.Date?>()
                it.autoExcept.forEach { date ->
                    autoExceptDateDto.add(date.date)
                }
                backupManager.otTypes.add(it.toDto())
            }

            // Locked works and color presets are read with plain Realm queries and converted one
            // for one.
            dbInstance.realm.where(LockedWork::class.java).findAll().forEach {
                backupManager.lockedWorks.add(it.toDto())
            }

            dbInstance.realm.where(ColorPreset::class.java).findAll().forEach {
                backupManager.colorPresets.add(it.toDto())
            }

            // Vacation periods and data entries are flattened in the same way as work-type
            // periods, each tagged with its vacation type id.
            dbInstance.realm.vacationTypeDao().findAll().forEach {
                backupManager.vacationTypes.add(it.toDto())
                it.periods.forEach { period ->
                    backupManager.vacationPeriods.add(period.toDto(it.id))
                }
                it.data.forEach { item ->
                    backupManager.vacationDatas.add(item.toDto(it.id))
                }
            }

            dbInstance.realm.monthMemoDao().findAll().forEach {
                backupManager.monthMemoList.add(it.toDto())
            }

            // This check runs only after every list is filled. With no selected company, the lists
            // stay populated but no upload starts. Because use is inline, the return leaves invoke
            // itself.
            if (companyId == -1) {
                ToastFactory.toast(backupManager.context, "선택된 회사가 없습니다").show()
                return
            }

            // The company list is serialized only for a debug log entry.
            val json = Gson().toJson(backupManager.companies)
            Log.d("123123", "Company $json")
            // The next stage starts while the Realm instance is still open. The instance is closed
            // only after this call returns.
            backupManager.inputUserCompany()

        }
    }
}
