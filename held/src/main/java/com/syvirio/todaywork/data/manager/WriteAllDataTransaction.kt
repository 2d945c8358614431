/*
 * Deletes the stored companies, work types, schedules, salaries, vacations, overtime, memos,
 * locked works and color presets, then rebuilds them from the DTO lists given to the constructor,
 * all inside one Realm write transaction. Memos are only cleared and not rebuilt. Rebuilt objects
 * are linked by matching server-side ids in the DTOs (company id, work type id, schedule
 * base_pattern, overtime type id), and most get fresh local ids from counters that start at 1.
 * serverCompanyArray maps server company ids to local ones for schedules, and BackupManager
 * supplies the date format used for most date strings.
 */
package com.syvirio.todaywork.data.manager

import android.graphics.Color
import android.util.SparseIntArray

import com.syvirio.todaywork.data.network.model.ChangePatternDto
import com.syvirio.todaywork.data.network.model.ColorPresetDTO
import com.syvirio.todaywork.data.network.model.LockWorkDto
import com.syvirio.todaywork.data.network.model.OTAutoExceptDateDTO
import com.syvirio.todaywork.data.network.model.OTDataDto
import com.syvirio.todaywork.data.network.model.OTTypeDto
import com.syvirio.todaywork.data.network.model.OverTimePeriodDto
import com.syvirio.todaywork.data.network.model.SalaryDto
import com.syvirio.todaywork.data.network.model.UserCompanyDto
import com.syvirio.todaywork.data.network.model.UserPatternDTO
import com.syvirio.todaywork.data.network.model.UserWorkTypeDto
import com.syvirio.todaywork.data.network.model.VacationDataDto
import com.syvirio.todaywork.data.network.model.VacationPeriodDto
import com.syvirio.todaywork.data.network.model.VacationTypeDto
import com.syvirio.todaywork.data.network.model.WorkConditionDTO
import com.syvirio.todaywork.data.network.model.WorkScheduleDto
import com.syvirio.todaywork.data.network.model.WorkTypePeriodDto
import com.syvirio.todaywork.data.realm.ChangedWork
import com.syvirio.todaywork.data.realm.ColorPreset
import com.syvirio.todaywork.data.realm.DelayPattern
import com.syvirio.todaywork.data.realm.OTAutoExceptDate
import com.syvirio.todaywork.data.realm.Pattern
import com.syvirio.todaywork.data.realm.PreWork
import com.syvirio.todaywork.data.realm.WorkSchedule
import com.syvirio.todaywork.data.realm.dao.companyDao
import com.syvirio.todaywork.data.realm.dao.lockedWorkDao
import com.syvirio.todaywork.data.realm.dao.memoDao
import com.syvirio.todaywork.data.realm.dao.otTypeDao
import com.syvirio.todaywork.data.realm.dao.otPeriodDao
import com.syvirio.todaywork.data.realm.dao.patternDao
import com.syvirio.todaywork.data.realm.dao.salaryDao
import com.syvirio.todaywork.data.realm.dao.vacationTypeDao
import com.syvirio.todaywork.data.realm.dao.vacationPeriodDao
import com.syvirio.todaywork.data.realm.dao.vacationDataDao
import com.syvirio.todaywork.data.realm.dao.workConditionDao
import com.syvirio.todaywork.data.realm.dao.workScheduleDao
import com.syvirio.todaywork.data.realm.dao.workTypePeriodDao

import util.DateFormatter as StringUtil
import calendar.CalendarDay as CalendarDate
import calendar.SelectedDayHolder as CalendarDayCursor

import io.realm.Realm

import java.util.ArrayList

/**
 * Each list is read only by execute, and no state is kept between runs. Most DAO calls go through
 * the realm property, while the createObject calls inside lambdas use the execute parameter.
 */
class WriteAllDataTransaction (
    val realm: Realm,
    val manager: BackupManager,
    val companyList: ArrayList<UserCompanyDto>,
    val patternList: ArrayList<UserPatternDTO>,
    val workScheduleList: ArrayList<WorkScheduleDto>,
    val serverCompanyArray: SparseIntArray,
    val changePatternList: ArrayList<ChangePatternDto>,
    val workConditionList: ArrayList<WorkConditionDTO>,
    val workTypeList: ArrayList<UserWorkTypeDto>,
    val workTypePeriodList: ArrayList<WorkTypePeriodDto>,
    val salaryList: ArrayList<SalaryDto>,
    val vacationTypeList: ArrayList<VacationTypeDto>,
    val vacationPeriodList: ArrayList<VacationPeriodDto>,
    val vacationDataList: ArrayList<VacationDataDto>,
    val otTypeList: ArrayList<OTTypeDto>,
    val otPeriodList: ArrayList<OverTimePeriodDto>,
    val otAutoExceptList: ArrayList<OTAutoExceptDateDTO>,
    val otDataList: ArrayList<OTDataDto>,
    val lockWorkList: ArrayList<LockWorkDto>,
    val presetList: ArrayList<ColorPresetDTO>
): Realm.Transaction {
    /**
     * Deletion has to come before creation because the new objects reuse primary keys starting at
     * 1, which would clash with rows still present. Child lists are removed before their parents
     * because deleting a Realm object does not delete the objects it links to. If this runs
     * through Realm.executeTransaction, an exception anywhere below cancels the deletions as well.
     */
    override fun execute(realm: Realm) {
        // Clears each company's patterns, every period of each of its work types, and then the
        // work types themselves, before the companies are removed.
        companyDao(this.realm).findAll().forEach { companyObject ->
            companyObject.patterns.deleteAllFromRealm()
            companyObject.work_types.forEach {
                it.periods.deleteAllFromRealm()
            }
            companyObject.work_types.deleteAllFromRealm()
        }
        companyDao(this.realm).findAll().deleteAllFromRealm()
        workTypePeriodDao(this.realm).findAll().deleteAllFromRealm()

        // apply returns the same results, so the schedules are deleted on the chained call only
        // after their changed works, delayed patterns and conditions are gone.
        workScheduleDao(this.realm).findAll().apply {
            forEach { workSchedule ->
                workSchedule.changedWorks.deleteAllFromRealm()
                workSchedule.delayedPatterns.deleteAllFromRealm()
                workSchedule.workConditions.deleteAllFromRealm()
            }
        }.deleteAllFromRealm()

        salaryDao(this.realm).findAll().deleteAllFromRealm()
        vacationTypeDao(this.realm).findAll().deleteAllFromRealm()
        vacationPeriodDao(this.realm).findAll().deleteAllFromRealm()
        vacationDataDao(this.realm).findAll().deleteAllFromRealm()

        // Same order as for schedules: each overtime type's data and auto-except dates are removed
        // before the types.
        otTypeDao(this.realm).findAll().apply {
            forEach {
                it.otDatas.deleteAllFromRealm()
                it.autoExcept.deleteAllFromRealm()
            }
        }.deleteAllFromRealm()
        otPeriodDao(this.realm).findAll().deleteAllFromRealm()

        memoDao(this.realm).findAll().deleteAllFromRealm()
        lockedWorkDao(this.realm).findAll().deleteAllFromRealm()

        this.realm.where(ColorPreset::class.java).findAll().deleteAllFromRealm()

        // These counters run across all companies, so work type, period and condition ids stay
        // unique over the whole restore, not per company.
        var workTypeId = 1
        // Pattern local ids of 1000000 or more are renumbered in order of appearance, and smaller
        // ids are kept. For example, ids 5, 1000042 and 1000099 become 5, 1000000 and 1000001.
        var newPatternId = 1000000
        var workTypePeriodId = 1
        var workConditionId = 1

        // Companies keep their DTO local_id as key, but are matched to patterns and work types by
        // their server id field.
        companyList.forEach { companyDTO ->
            var company = companyDao(this.realm).createObject(companyDTO.local_id)
            company.name = companyDTO.name
            company.sort = companyDTO.sort
            company.version = companyDTO.version
            company.coworkVisible = false

            // Selects the patterns whose user_company equals this company's server id. Patterns
            // that match no company in companyList are not restored.
            patternList.filter { pattern ->
                pattern.user_company == companyDTO.id
            }.forEach { pattern ->
                val id = if (pattern.local_id >= 1000000) {
                    newPatternId++
                } else {
                    pattern.local_id
                }

                val p:Pattern = patternDao(this.realm).createObject(id).apply {
                    group = pattern.group
                    _pattern = pattern.is_pattern
                    start_date = pattern.start_date
                    end_date = pattern.end_date
                    // The selection check compares against the pattern's original local_id, not
                    // the renumbered id.
                    selected = CompanyManager.selectedGroupId == pattern.local_id
                    coworkVisible = true
                    this.pattern = pattern.pattern
                }

                // Takes only the first schedule whose server company maps to this company's local
                // id and whose base_pattern equals the pattern's original local_id.
                // SparseIntArray.get returns 0 for an unmapped company. If nothing matches, no
                // schedule is created for the pattern.
                workScheduleList.find { ws ->
                    serverCompanyArray.get(ws.user_company) == companyDTO.local_id && pattern.local_id == ws.base_pattern
                }?.let { workSchedule ->
                    realm.createObject(WorkSchedule::class.java).apply {
                        company_id = serverCompanyArray.get(workSchedule.user_company)
                        // Stores the possibly renumbered pattern id, so the schedule points at the
                        // pattern as it now exists.
                        base_pattern = id
                        group = workSchedule.group
                        this.pattern = workSchedule.pattern ?: ""
                        _pattern = workSchedule.is_pattern
                        start_date = workSchedule.start_date
                        end_date = workSchedule.end_date
                    }.apply {
                        // Change patterns are matched by ws_id against the DTO's base_pattern,
                        // which is the pre-renumbering value.
                        changePatternList.filter { changePattern ->
                            changePattern.ws_id == workSchedule.base_pattern
                        }.map { changePattern ->
                            when {
                                // Maps type "D" to a delay pattern, "C" to a changed work, and any
                                // type starting with "PRE_" to a pre-work. Other types produce
                                // Unit and are dropped later.
                                changePattern.type == "D" -> {
                                    realm.createObject(DelayPattern::class.java).apply {
                                        date = manager.dateFormat.parse(changePattern.target_date)
                                    }
                                }
                                changePattern.type == "C" -> {
                                    realm.createObject(ChangedWork::class.java).apply {
                                        changedWorkTypeName = changePattern.change_work_type ?: ""
                                        changedDate = manager.dateFormat.parse(changePattern.target_date)
                                    }
                                }
                                changePattern.type.startsWith("PRE_") -> {
                                    realm.createObject(PreWork::class.java).apply {
                                        // replace removes every occurrence of "PRE_", so "PRE_OFF"
                                        // is stored as "OFF".
                                        type = changePattern.type.replace("PRE_", "")
                                        targetDate = manager.dateFormat.parse(changePattern.target_date)
                                        changeWorkType = changePattern.change_work_type ?: ""
                                    }
                                }
                                else -> {}
                            }
                        }.forEach {
                            // Only the three Realm types are attached to the schedule's lists.
                            // Unit results from unknown types fall into the else branch.
                            when(it) {
                                is DelayPattern -> delayedPatterns.add(it)
                                is ChangedWork -> changedWorks.add(it)
                                is PreWork -> preWorks.add(it)
                                else -> {}
                            }
                        }

                        // Conditions for this schedule take ids from the shared workConditionId
                        // counter and are added to the schedule's workConditions.
                        workConditionList.filter { workCondition ->
                            workCondition.ws_id == workSchedule.base_pattern
                        }.forEach { workCondition ->
                            workConditionDao(this@WriteAllDataTransaction.realm).createObject(workConditionId++).apply {
                                isHoliday = workCondition.is_holiday
                                weekDay = workCondition.week_day
                                fromWorkType = workCondition.from_work_type
                                toWorkType = workCondition.to_work_type
                                fromDate = manager.dateFormat.parse(workCondition.from_date)
                                toDate = manager.dateFormat.parse(workCondition.to_date)
                                sort = workCondition.sort
                            }.apply {
                                workConditions.add(this)
                            }
                        }
                    }
                }

                // The pattern is added to the company whether or not a schedule was found for it.
                company.patterns.add(p)
            }

            // Selects the work types whose user_company equals this company's server id. Each
            // takes the next workTypeId, and toRealmObject receives the company's local id.
            workTypeList.filter { wt ->
                wt.user_company == companyDTO.id
            }.forEach { wt ->
                wt.toRealmObject(this.realm, companyDTO.local_id, workTypeId++).apply {
                    // The check is on the whole period list, not on this work type's periods. When
                    // the list is empty, every work type gets a default period. When it is not, a
                    // work type without its own periods gets none.
                    if (workTypePeriodList.isEmpty()) {
                        // 근무 유형 기간 정보가 없으면 기본 기간 정보를 생성해준다.
                        if (wt.start_time != null && wt.end_time != null) {
                            // The default period copies the work type's start, end and reduce
                            // times. It gets zero pay, pay day 25 and a calculation range from
                            // 1900-01-01 to 2100-12-31. It is only created when both the start and
                            // end times are non-null.
                            workTypePeriodDao(this@WriteAllDataTransaction.realm).createObject(workTypePeriodId++).apply {
                                startTime = wt.start_time
                                endTime = wt.end_time
                                reduceTime = wt.reduce_time
                                pay = 0.0
                                calPeriod = 1
                                calMonth = 0
                                payDay = 25
                                calStartDate = CalendarDayCursor(CalendarDate(1900, 1, 1)).date
                                calEndDate = CalendarDayCursor(CalendarDate(2100, 12, 31)).date
                                dayPay = 0.0
                                isPayWeekDay = false
                            }.apply {
                                periods.add(this)
                            }
                        }
                    } else {
                        // Periods are joined to the work type by user_worktype against the work
                        // type's server id. Their calculation dates are parsed with StringUtil's
                        // formatter, not the manager's.
                        workTypePeriodList.filter { wtp ->
                            wtp.user_worktype == wt.id
                        }.forEach { wtp ->
                            workTypePeriodDao(this@WriteAllDataTransaction.realm).createObject(workTypePeriodId++).apply {
                                startTime = wtp.start_time
                                endTime = wtp.end_time
                                reduceTime = wtp.reduce_time
                                pay = wtp.pay
                                calPeriod = wtp.cal_period
                                calMonth = wtp.cal_month
                                payDay = wtp.payday
                                calStartDate = StringUtil.dateFormat.parse(wtp.cal_start_date)
                                calEndDate = StringUtil.dateFormat.parse(wtp.cal_end_date)
                                dayPay = wtp.day_pay
                                isPayWeekDay = wtp.is_pay_week_day
                            }.apply {
                                periods.add(this)
                            }
                        }
                    }
                }.apply {
                    company.work_types.add(this)
                }
            }
        }

        // 급여정보 복원
        salaryDao(this.realm).findAll().sort("id")?.let {
            // Every salary row was deleted earlier in this same transaction, so this query is
            // empty here and start is 0. With an existing highest id of 7, start would be 7.
            if (!it.isEmpty() && it.last() != null)
                it.last()!!.id
            else
                0
        }?.let { start ->
            var i = 0
            // Each salary gets id start plus its position in the list, so with start 0 the ids are
            // 0, 1, 2 and so on.
            salaryList.forEach {
                it.toRealmObject(this.realm, start + i)
                i++
            }
        }

        // With no vacation types in the input, one default type with id 1 is created. Only periods
        // and usage entries whose vacation_type is 0 are attached to it.
        if (vacationTypeList.isEmpty()) {
            // 연차 데이터가 없을 경우 기본으로 추가시켜 주도록 한다.
            vacationTypeDao(this.realm).createObject(1).apply {
                name = "연차"
                shapeColor = Color.parseColor("#e65100")
                textColor = -1
                sort = 1

                // Period and data ids restart at 1 here, which is safe because both tables were
                // cleared above.
                var periodId = 1
                vacationPeriodList.filter {
                    // 기본 연차 형태에 대한 기간만 생성을 해준다.
                    it.vacation_type == 0
                }.forEach { vp ->
                    vacationPeriodDao(realm).createObject(periodId++).apply {
                        days = vp.days
                        startDate = manager.dateFormat.parse(vp.base_date)
                        endDate = manager.dateFormat.parse(vp.end_date)
                    }.apply {
                        periods.add(this)
                    }
                }

                var dataId = 1
                vacationDataList.filter {
                    // 기본 휴가의 사용내용에 대해서만 생성해준다
                    it.vacation_type == 0
                }.forEach { vd ->
                    vacationDataDao(realm).createObject(dataId++).apply {
                        date = manager.dateFormat.parse(vd.date)
                        // The default branch reads the count field as usage, while the branch
                        // below reads usage.
                        usage = vd.count
                    }.apply {
                        data.add(this)
                    }
                }
            }
        } else {
            // These counters are shared by all vacation types, so the first type's periods might
            // get ids 1 and 2 and the next type's start at 3.
            var vacationTypeId = 1
            var vacationPeriodId = 1
            var vacationDataId = 1
            vacationTypeList.forEach { vacationType ->
                vacationTypeDao(this.realm).createObject(vacationTypeId++).apply {
                    name = vacationType.name
                    // Color.parseColor throws IllegalArgumentException for an unparseable color
                    // string, which ends the transaction with an exception.
                    textColor = Color.parseColor( vacationType.text_color )
                    shapeColor = Color.parseColor( vacationType.shape_color )
                    // Only an is_cal_pay of exactly 1 turns calPay on.
                    calPay = vacationType.is_cal_pay == 1
                    sort = vacationType.sort
                }.apply {
                    // Periods and usage entries are joined by vacation_type against the type's
                    // server id. Entries whose type is not in the list are not restored.
                    vacationPeriodList.filter { vp ->
                        vp.vacation_type == vacationType.id
                    }.forEach { vp ->
                        vacationPeriodDao(realm).createObject(vacationPeriodId++).apply {
                            days = vp.days
                            startDate = manager.dateFormat.parse(vp.base_date)
                            endDate = manager.dateFormat.parse(vp.end_date)
                        }.apply {
                            periods.add(this)
                        }
                    }
                }.apply {
                    vacationDataList.filter { vd ->
                        vd.vacation_type == vacationType.id
                    }.forEach { vd ->
                        vacationDataDao(realm).createObject(vacationDataId++).apply {
                            date = manager.dateFormat.parse(vd.date)
                            usage = vd.usage
                        }.apply {
                            data.add(this)
                        }
                    }
                }
            }
        }

        // One counter is used both for default periods and for periods restored below. Default
        // periods are only made when the period list is empty, and then the restore loop below
        // does nothing.
        var otPeriodId = 1
        otTypeList.forEach { ot ->
            ot.toRealmObject(realm).apply {
                // When the input has no overtime periods at all, each overtime type gets one
                // period spanning 1900-01-01 to 2100-12-31, built from the type's own settings.
                if (otPeriodList.isEmpty()) {
                    // 초과근무 양식은 있지만 초과근무 기간이 없는 경우 기본 기간값을 생성해야함
                    otPeriodDao(realm).createObject(otPeriodId++).apply {
                        startDate = CalendarDayCursor(CalendarDate(1900, 1, 1)).date
                        endDate = CalendarDayCursor(CalendarDate(2100, 12, 31)).date
                        // Missing values fall back to calculation type 1, a 60-minute unit, zero
                        // pay, start day 1 and no automatic overtime.
                        calType = ot.type ?: 1
                        minuteUnit = ot.minute_unit ?: 60
                        pay = ot.pay ?: 0.0
                        startDay = ot.start_day ?: 1
                        calMonth = ot.cal_month ?: 0
                        payDay = 25
                        auto = ot.is_auto ?: false
                        forWorkType = ot.work_type
                        autoHour = ot.auto_hour ?: 0
                        autoMinute = ot.auto_minute ?: 0
                        autoType = ot.auto_type ?: 0
                        isPayWeekDay = false
                    }.apply {
                        periods.add(this)
                    }
                }
            }
        }

        // Auto-except dates name their overtime type by server id. That id is translated to the
        // type's sub_id, which is the key passed to findFirst. If no type matches, -1 is used, and
        // the date is skipped when findFirst returns null.
        otAutoExceptList.forEach { e ->
            otTypeDao(realm).findFirst(
                otTypeList.find { ot -> ot.id == e.ot_type }?.sub_id ?: -1
            )?.let { otFound ->
                realm.createObject(OTAutoExceptDate::class.java).apply {
                    date = manager.dateFormat.parse(e.date)
                }.apply {
                    otFound.autoExcept.add(this)
                }
            }
        }

        otDataList.forEach { e ->
            val otId = otTypeList.find { ot -> ot.id == e.ot_type }?.sub_id ?: -1
            // Uses the same server-id-to-sub_id lookup as above. The sub_id is also passed to
            // toRealmObject for the new record.
            otTypeDao(realm).findFirst(otId)?.let { otFound ->
                otFound.otDatas?.add(e.toRealmObject(realm, otId))
            }
        }

        // Restored periods are attached only to overtime types that findFirst can locate by their
        // translated sub_id. Their dates are parsed with StringUtil's formatter.
        otPeriodList.forEach { e ->
            val otId = otTypeList.find { ot -> ot.id == e.ot_type }?.sub_id ?: -1
            otTypeDao(realm).findFirst(otId)?.let { otFound ->
                otPeriodDao(realm).createObject(otPeriodId++).apply {
                    startDate =  StringUtil.dateFormat.parse(e.start_date)
                    endDate = StringUtil.dateFormat.parse(e.end_date)
                    calType = e.cal_type
                    minuteUnit = e.minute_unit
                    pay = e.pay
                    startDay = e.start_day
                    calMonth = e.cal_month
                    payDay = e.payday
                    auto = e.is_auto
                    forWorkType = e.work_type
                    autoHour = e.auto_hour
                    autoMinute = e.auto_minute
                    autoType = e.auto_type
                    includeTime = e.is_include_time
                    isPayWeekDay = e.is_pay_week_day
                }.apply {
                    otFound.periods.add(this)
                }
            }
        }

        // Locked works are numbered from 1 in list order, and each is created through
        // toRealmObject.
        var lockWorkId = 1
        lockWorkList.forEach {
            it.toRealmObject(realm, lockWorkId++)
        }

        // Presets get ids from 1 in list order. Their colors are copied as given, with no parsing.
        var presetId = 1
        presetList.forEach { preset ->
            realm.createObject(ColorPreset::class.java, presetId++).apply {
                this.type = preset.type
                this.shapeColor = preset.shape_color
                this.textColor = preset.text_color
            }
        }
    }
}
