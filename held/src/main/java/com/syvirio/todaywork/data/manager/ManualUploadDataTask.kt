/*
 * ManualUploadDataTask gathers the app's local data into BackupManager's lists and then starts the
 * upload by calling inputUserCompany. It runs as an Anko block that receives an
 * AnkoContext<BackupManager>. Alarms and memos are read from the Room database on the calling
 * thread. The rest runs inside uiThread: the Realm-backed lists are reset, then filled from
 * companies, work schedules, salaries, overtime types, locked works, color presets and vacation
 * types. The lists on backupManager are the state shared with the rest of the backup, and
 * inputUserCompany is reached only after all of them are filled and a company is selected.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context
import android.util.Log
import android.util.SparseIntArray
import com.google.gson.Gson
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.data.network.model.UserCompanyDataDto
import com.syvirio.todaywork.data.network.model.UserCompanyDto
import com.syvirio.todaywork.data.network.model.UserPatternDTO
import com.syvirio.todaywork.data.network.model.UserWorkTypeDto
import com.syvirio.todaywork.data.realm.ColorPreset
import com.syvirio.todaywork.data.realm.LockedWork
import com.syvirio.todaywork.data.realm.dao.companyDao
import com.syvirio.todaywork.data.realm.dao.otTypeDao
import com.syvirio.todaywork.data.realm.dao.salaryDao
import com.syvirio.todaywork.data.realm.dao.vacationTypeDao
import com.syvirio.todaywork.data.realm.dao.workScheduleDao
import ib.ToastFactory as ToastHelper
import io.realm.Realm
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.uiThread
import java.util.Date

//백업 이전에 데이터 변환을 위한 Task
class ManualUploadDataTask(private var backupManager: BackupManager, private var context : Context) : (AnkoContext<BackupManager>)-> Unit {
    /**
     * Room reads run here, before the UI-thread block; everything after them, including Realm
     * access, runs on the UI thread.
     */
    override fun invoke(anko: AnkoContext<BackupManager>) {
        val todayDatabase = TodayDatabase.getInstance(context)
        // Each stored alarm is mapped to a DTO. The reset block below never touches alarmList,
        // memoList or memoDtoList, so these values survive it.
        backupManager.alarmList = todayDatabase.alarmDao().all.map { it.toDto() }
        // The Room memo objects are kept on backupManager as they are, and the next line builds
        // DTOs from this same list, so the assignment order matters.
        backupManager.memoList = todayDatabase.memoDao().all
        backupManager.memoDtoList = backupManager.memoList.map { it.toDto() }
        anko.uiThread {
            // Every collection is reset first, so running the backup again never sends data left
            // over from the previous run.
            backupManager.backupProgress = 0
            // The flag comes from the "common" preferences file and is false when the key is
            // missing.
            backupManager.isExceptAlarm = context.getSharedPreferences("common", Context.MODE_PRIVATE).getBoolean(" common_backup_except_alarm", false)
            // The three SparseIntArrays start empty here and are not filled anywhere in this
            // block.
            backupManager.serverCompanyArray = SparseIntArray()
            backupManager.serverWorkTypeArray = SparseIntArray()
            backupManager.serverVacationTypeArray = SparseIntArray()
            backupManager.companies = ArrayList()
            backupManager.userCompanyDataArray = ArrayList()
            backupManager.workTypePeriods = ArrayList()
            backupManager.userPatterns = ArrayList()
            backupManager.changePatterns = ArrayList()
            backupManager.salaries = ArrayList()
            backupManager.vacationPeriods = ArrayList()
            backupManager.vacationDatas = ArrayList()
            backupManager.otTypes = ArrayList()
            backupManager.otDatas = ArrayList()
            backupManager.otAutoExceptDates = ArrayList()
            backupManager.otPeriods = ArrayList()
            backupManager.memoTodos = ArrayList()
            backupManager.lockedWorks = ArrayList()
            backupManager.workConditions = ArrayList()
            backupManager.colorPresets = ArrayList()
            backupManager.vacationTypes = ArrayList()

            // use closes the Realm when the block ends, also through return@use, so all DTOs must
            // be built inside it.
            Realm.getDefaultInstance().use { realm ->
                val companyId = CompanyManager.getCompany()?.id ?: -1
                /// companies
                val realmCompanies = companyDao(realm).findAll()
                // Each company gives one UserCompanyDataDto holding its patterns and work types,
                // plus one UserCompanyDto.
                realmCompanies.forEach { company ->
                    val companyDataDto = UserCompanyDataDto(company.id, ArrayList<UserWorkTypeDto>(), ArrayList<UserPatternDTO>())
                    // For a pattern id below 1000000 the id is passed in the second slot;
                    // otherwise that slot is null. The third slot always gets the id. For example,
                    // id 42 gives (null, 42, 42, …) and id 1000005 gives (null, null, 1000005, …).
                    company.patterns.forEach { pattern ->
                        val patternDto = UserPatternDTO(null, if (pattern.id < 1000000) pattern.id else null, pattern.id, company.id, pattern.group, pattern.is_pattern, pattern.pattern, pattern.start_date, pattern.end_date)
                        companyDataDto.user_patterns.add(patternDto)

                    }
                    // The DTO's first argument is always -1 and the local id is passed near the
                    // end. A null text color becomes "#3c3c3c" and a null shape color becomes
                    // "#ffffff".
                    company.work_types.forEach { it ->
                        val workTypeDto = UserWorkTypeDto(-1, it.name, it.text_color
                                ?: "#3c3c3c", it.shape_color
                                ?: "#ffffff", it.is_holiday, it.sort, "", "", it.company, null, null, null, it.id, it.is_hidden)
                        // Periods from every work type go into one shared list, each tagged with
                        // its owning work type id.
                        it.periods.forEach { period ->
                            backupManager.workTypePeriods.add(period.toDto(it.id))
                        }
                        companyDataDto.user_work_types.add(workTypeDto)
                    }
                    // The data DTO is added only after all of the company's patterns and work
                    // types have been appended to it.
                    backupManager.userCompanyDataArray.add(companyDataDto)
                    // Uses the same 1000000 id threshold as the patterns above.
                    backupManager.companies.add(UserCompanyDto(null, if (company.id < 1000000) company.id else null, company.id, company.name, company.name, company.name, company.version, 0, 0, 385, null))
                }

                /// patterns
                val workSchedules = workScheduleDao(realm).findAll()
                // Each work schedule adds one DTO to userPatterns, and its child works are spread
                // out into the shared lists.
                workSchedules.forEach { patterns ->
                    val patternDto = patterns.toDto()
                    // Changed, delayed and pre works all land in changePatterns, each tagged with
                    // the schedule's base_pattern.
                    patterns.changedWorks.forEach { changedWork ->
                        backupManager.changePatterns.add(changedWork.toDto(patterns.base_pattern))
                    }
                    patterns.delayedPatterns.forEach { delayedPattern ->
                        backupManager.changePatterns.add(delayedPattern.toDto(patterns.base_pattern))
                    }
                    patterns.preWorks.forEach { preWorks ->
                        backupManager.changePatterns.add(preWorks.toDto(patterns.base_pattern))
                    }
                    // Work conditions go to their own list, but they are tagged with base_pattern
                    // just like the change patterns.
                    patterns.workConditions.forEach { workConditions ->
                        backupManager.workConditions.add(workConditions.toDto(patterns.base_pattern))
                    }
                    backupManager.userPatterns.add(patternDto)
                }

                /// salary
                val realmSalaries = salaryDao(realm).findAll()
                // Salaries are copied one-to-one, with no company filter, so every company's
                // salaries are included.
                realmSalaries.forEach { salary ->
                    backupManager.salaries.add(salary.toDto())
                }

                /// overTime
                val realmOts = otTypeDao(realm).findAll()
                realmOts.forEach { overtime ->
                    val autoExceptDate = ArrayList<Date?>()
                    overtime.autoExcept.forEach {
                        autoExceptDate.add(it.date)
                    }
                    backupManager.otTypes.add(overtime.toDto())
                }

                /// lockWorks
                realm.where(LockedWork::class.java).findAll().forEach { lockWork ->
                    backupManager.lockedWorks.add(lockWork.toDto())
                }

                /// colorPresets
                realm.where(ColorPreset::class.java).findAll().forEach { colorPreset ->
                    backupManager.colorPresets.add(colorPreset.toDto())
                }

                /// vacations
                val realmVacations = vacationTypeDao(realm).findAll()
                // Each vacation type adds one DTO to vacationTypes, and its periods and usage
                // entries go into flat lists keyed by vacationType.id.
                realmVacations.forEach { vacationType ->
                    backupManager.vacationTypes.add(vacationType.toDto())

                    vacationType.periods.forEach { period ->
                        backupManager.vacationPeriods.add(period.toDto(vacationType.id))
                    }
                    vacationType.data.forEach { usage ->
                        backupManager.vacationDatas.add(usage.toDto(vacationType.id))
                    }
                }

                // Progress is still 0 here because it was reset at the start of the block.
                backupManager.listener?.onChangeProgress(backupManager.backupProgress, "회사 백업 중")

                // Returning here skips inputUserCompany, so nothing is uploaded, while the
                // collected lists stay on backupManager.
                if (companyId == -1) {
                    // The toast is safe to show here because this code already runs on the UI
                    // thread. Because the company check comes after collection, every list has
                    // already been filled by the time it fails.
                    ToastHelper.toast(context, "선택된 회사가 없습니다").show()
                    return@use
                }

                // The collected company list is logged as JSON before the upload starts.
                Log.d("123123", "Company ${Gson().toJson(backupManager.companies)}")
                // The upload starts only after every list above has been filled.
                backupManager.inputUserCompany()
            }
        }
    }
}
