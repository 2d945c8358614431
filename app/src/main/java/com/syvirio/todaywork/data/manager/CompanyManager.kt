/*
 * Converts one company between its stored Realm form (Company, patterns, work schedules, work
 * types) and the detached CompanyListResult the rest of the app works with, and keeps the
 * in-memory current company in sync. Reads go through getCompanyWithRealm, setCompanyWithRealm and
 * refreshWorkType, which open a Realm, copy fields into PatternG and WorkTypeG lists, and close
 * it. updateCompany installs a new company object, merging in locally created patterns and per-day
 * changes from stored work schedules. createRealmCompany writes a CompanyListResult back in one
 * transaction. Ids of 1,000,000 and up mark locally created companies and patterns throughout.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.ChangeWorkG
import com.syvirio.todaywork.data.CoWorkPattern
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.data.realm.ChangedWork
import com.syvirio.todaywork.data.realm.Company
import com.syvirio.todaywork.data.realm.DelayPattern
import com.syvirio.todaywork.data.realm.PreWork
import com.syvirio.todaywork.data.realm.TraceableRealm
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.dao.companyDao
import com.syvirio.todaywork.data.realm.dao.patternDao
import com.syvirio.todaywork.data.realm.dao.workScheduleDao

import util.DateFormatter as StringUtil

import io.realm.Realm

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.TimeZone

import calendar.CalendarDay
import calendar.SelectedDayHolder

/**
 * Holds process-wide state as a singleton, so every caller shares the same current company and
 * selection.
 */
object CompanyManager {
    /**
     * Read by updateCompany to mark the pattern with this id as selected; -1 matches no pattern
     * unless one has id -1.
     */
    var selectedGroupId: Int = -1
    /**
     * Replaced wholesale by updateCompany and changed in place by setCompanyWithRealm and
     * refreshWorkType.
     */
    var company: CompanyListResult? = null
    var coworkPatterns = arrayListOf<CoWorkPattern>()
    var tempCompany: CompanyListResult? = null
    var coworkGroups = arrayListOf<PatternG>()
    var tempGroupId = -1

    /**
     * Returns null when no stored company has this id; otherwise builds a new CompanyListResult
     * and leaves the current company untouched.
     */
    fun getCompanyWithRealm(companyId: Int): CompanyListResult? {
        // Dates from the stored change lists are written back out as yyyy-MM-dd strings with this
        // formatter.
        val sdfJson = SimpleDateFormat("yyyy-MM-dd")
        val utc = TimeZone.getTimeZone("UTC")

        // The return null inside the lambda exits the whole method, and because use is inline with
        // a finally block, the Realm is still closed on that path.
        return TraceableRealm.getInstance("getCompanyWithRealm").use { realm ->
            var myCompany: Company = realm.realm.companyDao().findFirst(companyId) ?: return null

            var subCompany: CompanyListResult?

            val patterns = arrayListOf<PatternG>()
            // For each pattern, a work schedule stored under the same company id and pattern id,
            // if present, supplies the per-day changes and the pattern fields.
            myCompany.patterns.forEach { group ->
                var baseworkSchedule = realm.realm.workScheduleDao().findFirst(myCompany.id, group.id)
                val changeworks = arrayListOf<ChangeWorkG>()
                val preworks = arrayListOf<ChangeWorkG>()
                // Each changed workday becomes a type "C" entry carrying the replacement work type
                // name; ids are -1 since these entries have no server id.
                baseworkSchedule?.changedWorks?.forEach { changedWork ->
                    val changedDate =
                        sdfJson.format(SelectedDayHolder(changedWork.changedDate).date)
                    val changedWorkTypeName = changedWork.changedWorkTypeName
                    changeworks.add(
                        ChangeWorkG(
                            -1,
                            "C",
                            changedDate,
                            changedWorkTypeName
                        )
                    )
                }
                // Each delayed day becomes a type "D" entry in the same list as the "C" entries,
                // with an empty work type name because a delay names no work type.
                baseworkSchedule?.delayedPatterns?.forEach { delayedPattern ->
                    val delayPatternDate =
                        sdfJson.format(SelectedDayHolder(delayedPattern.date).date)
                    changeworks.add(
                        ChangeWorkG(
                            -1,
                            "D",
                            delayPatternDate,
                            ""
                        )
                    )
                }
                // Pre-works keep their stored type and go into a separate list from the "C" and
                // "D" entries.
                baseworkSchedule?.preWorks?.forEach { preWorkG ->
                    preworks.add(
                        ChangeWorkG(
                            id = -1,
                            type = preWorkG.type,
                            target_date = sdfJson.format(
                                SelectedDayHolder(
                                    preWorkG.targetDate
                                ).date
                            ),
                            change_work_type = preWorkG.changeWorkType
                        )
                    )
                }
                // With no schedule, the pattern's own fields are used, so both lists stay empty.
                if (baseworkSchedule == null) {
                    patterns.add(
                        PatternG(
                            group.id,
                            group.group,
                            group.pattern,
                            group.is_pattern,
                            group.start_date,
                            group.end_date,
                            group.isSelected,
                            group.isCoworkVisible,
                            myCompany.id,
                            preworks,
                            changeworks,
                            group.isModified
                        )
                    )
                } else {
                    // When a schedule exists, its base pattern, group, pattern and dates take
                    // precedence, but selection, cowork visibility and the modified flag still
                    // come from the stored pattern.
                    patterns.add(
                        PatternG(
                            baseworkSchedule.base_pattern,
                            baseworkSchedule.group,
                            baseworkSchedule.pattern,
                            baseworkSchedule.is_pattern,
                            baseworkSchedule.start_date,
                            baseworkSchedule.end_date,
                            group.isSelected,
                            group.isCoworkVisible,
                            myCompany.id,
                            preworks,
                            changeworks,
                            group.isModified
                        )
                    )
                }
            }
            val workTypes = arrayListOf<WorkTypeG>()
            // Missing colors fall back to black text on a white shape.
            myCompany.work_types.forEach { workType ->
                val textColor = workType.text_color ?: "#000000"
                val shapeColor = workType.shape_color ?: "#ffffff"
                val periods = workType.periods
                // Copies the periods into a plain ArrayList so the result does not keep the Realm
                // list.
                val periodList = ArrayList(periods)
                workTypes.add(
                    WorkTypeG(
                        workType.id,
                        workType.name,
                        textColor,
                        shapeColor,
                        workType.is_holiday,
                        workType.sort,
                        workType.created_date,
                        workType.modified_date,
                        workType.company,
                        is_origin = true,
                        is_hidden = false,
                        workTypePeriods = periodList
                    )
                )
            }
            // The version and sort are taken from the stored company; pattern and work type lists
            // are the freshly built copies.
            subCompany = CompanyListResult(
                myCompany.id,
                myCompany.name,
                myCompany.version,
                myCompany.sort,
                patterns,
                workTypes,
                created_at = myCompany.created_at
            )
            subCompany
        }
    }

    /**
     * Rebuilds only the work type list of the current company from storage; with no current
     * company, id -1 is looked up, and if nothing is found the current list is left as it is.
     */
    fun refreshWorkType() {
        return TraceableRealm.getInstance("refreshWorkType").use { realm ->
            val myCompany: Company? =
                realm.realm.companyDao().findFirst(company?.id ?: -1)
            if (myCompany != null) {
                val workTypes = arrayListOf<WorkTypeG>()
                myCompany.work_types.forEach { workType ->
                    workTypes.add(
                        WorkTypeG(
                            workType.id,
                            workType.name,
                            workType.text_color ?: "#000000",
                            workType.shape_color ?: "#ffffff",
                            workType.is_holiday,
                            workType.sort,
                            workType.created_date,
                            workType.modified_date,
                            workType.company
                        )
                    )
                }
                // Replaces the whole list, so work types added to the in-memory company but not
                // stored are dropped.
                company?.work_types = workTypes
            }
        }
    }

    /**
     * Like getCompanyWithRealm, but builds patterns without pre-work or change entries and stores
     * the result as the current company instead of returning it.
     */
    fun setCompanyWithRealm(companyId: Int) {
        return TraceableRealm.getInstance("setCompanyWithRealm").use { realm ->
            val myCompany: Company? = realm.realm.companyDao().findFirst(companyId)
            if (myCompany != null) {
                var patterns = arrayListOf<PatternG>()
                // The same schedule-overrides-pattern rule as in getCompanyWithRealm applies here.
                myCompany.patterns.forEach { group ->
                    var baseworkSchedule =
                        realm.realm.workScheduleDao().findFirst(myCompany.id, group.id)

                    if (baseworkSchedule == null) {
                        patterns.add(
                            PatternG(
                                group.id,
                                group.group,
                                group.pattern,
                                group.is_pattern,
                                group.start_date,
                                group.end_date,
                                group.isSelected,
                                group.isCoworkVisible,
                                myCompany.id
                            )
                        )
                    } else {
                        patterns.add(
                            PatternG(
                                baseworkSchedule.base_pattern,
                                baseworkSchedule.group,
                                baseworkSchedule.pattern,
                                baseworkSchedule.is_pattern,
                                baseworkSchedule.start_date,
                                baseworkSchedule.end_date,
                                group.isSelected,
                                group.isCoworkVisible,
                                myCompany.id
                            )
                        )
                    }
                }
                val workTypes = arrayListOf<WorkTypeG>()
                myCompany.work_types.forEach { workType ->
                    workTypes.add(
                        WorkTypeG(
                            workType.id,
                            workType.name,
                            workType.text_color ?: "#000000",
                            workType.shape_color ?: "#ffffff",
                            workType.is_holiday,
                            workType.sort,
                            workType.created_date,
                            workType.modified_date,
                            workType.company
                        )
                    )
                }
                // Updating the existing object in place means anyone holding a reference to the
                // current company sees the new values.
                company?.apply {
                    id = myCompany.id
                    name = myCompany.name
                    version = myCompany.version
                    sort = myCompany.sort
                    this.patterns = patterns
                    this.work_types = workTypes
                    created_at = myCompany.created_at
                } ?: run {
                    // Only reached when there is no current company yet.
                    company = CompanyListResult(
                        myCompany.id,
                        myCompany.name,
                        myCompany.version,
                        myCompany.sort,
                        patterns,
                        workTypes,
                        created_at = myCompany.created_at
                    )
                }
            }
        }
    }

    /**
     * Installs myCompany as the current company after merging state from the previous one; with
     * remote true it also passes it to WorkManager.setWithCompany, and
     * WorkManager.removeAllShiftMonth runs either way.
     */
    fun updateCompany(myCompany: CompanyListResult, remote: Boolean = true) {
        Realm.getDefaultInstance().use { realm ->
            myCompany.addExistWorkType(realm)
            // Sorts work types by sort after addExistWorkType has added to the list.
            myCompany.work_types.sortBy { it.sort }
            val isSameCompanyId = company?.id == myCompany.id

            // Merging only happens when the incoming company has the same id as the current one;
            // otherwise the previous patterns are discarded.
            if (isSameCompanyId) {
                myCompany.patterns.addAll(company?.patterns?.filter { it.id >= 1_000_000 }
                    ?: emptyList())
            }

            // Local patterns (ids of 1,000,000 and up) were already carried over above; this pass
            // adds back the previous server patterns that the new list lacks, but only if they
            // were selected.
            if (isSameCompanyId) {
                company?.patterns?.filter { it.id < 1_000_000 }?.forEach {
                    // Example: previous server patterns 3 (selected) and 4 (not selected), new
                    // list has only 4, so 3 is appended and 4 is not duplicated.
                    if (!myCompany.patterns.any { realPattern -> realPattern.id == it.id } && it.isSelected) {
                        myCompany.patterns.add(it)
                    }
                }
            }
            // Looked up before the assignment below; it supplies stored work types that the new
            // company lacks.
            var realmCompany = realm.companyDao().findFirst(myCompany.id)
            // From here on, company refers to myCompany, so the loop edits the incoming object.
            company = myCompany

            // Every pattern is made cowork-visible, and the one matching selectedGroupId is
            // selected; other selections are not cleared.
            company?.patterns?.forEach { group ->
                group.isCoworkVisible = true

                if (selectedGroupId == group.id) {
                    group.isSelected = true
                }
                val workSchedule =
                    realm.workScheduleDao().findFirst(myCompany.id, group.id)
                // Distinct replacement work type names, used below to make sure each one exists in
                // the company's work type list.
                val changedTypes = workSchedule?.changedWorks?.map { it.changedWorkTypeName }?.distinct()
                val changeworks = arrayListOf<ChangeWorkG>().apply {
                    addAll(
                        workSchedule?.changedWorks?.map {
                            ChangeWorkG(
                                -1,
                                "C",
                                StringUtil.ymdBarFormat.format(it.changedDate),
                                it.changedWorkTypeName
                            )
                        }
                            ?: emptyList())
                    // Delayed days follow the changed days as type "D" entries with no work type
                    // name.
                    addAll(
                        workSchedule?.delayedPatterns?.map {
                            ChangeWorkG(
                                -1,
                                "D",
                                StringUtil.ymdBarFormat.format(it.date),
                                ""
                            )
                        }
                            ?: emptyList())
                }
                // These entries are what createRealmCompany later writes back as changed works and
                // delayed patterns.
                group.local_change_works = changeworks
                // A name missing from the company's work types is copied from the stored company's
                // work type of the same name, so the UI can resolve it; names found in neither are
                // skipped.
                changedTypes?.forEach { selctedType ->
                    if (company?.work_types?.find { it.name == selctedType } == null) {
                        realmCompany?.work_types?.find { it.name == selctedType }
                            ?.let { company?.work_types?.add(it.toWorkTypeG()) }
                    }
                }
            }
            // The braceless if guards only the next line; the month cache removal below always
            // runs.
            if (remote)
                WorkManager.setWithCompany(myCompany)
            WorkManager.removeAllShiftMonth()
        }
    }

    /**
     * Returns the next id for a locally created company: the current maximum plus one when that
     * maximum is already 1,000,000 or more, otherwise 1,000,000. Example: max 1,000,004 gives
     * 1,000,005; max 42 or an empty table gives 1,000,000.
     */
    fun getSelfCompanyNewId(): Int {
        TraceableRealm.getInstance("getSelfCompanyNewId").use { realm ->

            val maxCompanyId = realm.realm.where(Company::class.java).max(Company::id.name)
            return if (maxCompanyId != null && maxCompanyId.toInt() >= 1_000_000) {
                maxCompanyId.toInt() + 1
            } else {
                1_000_000
            }
        }
    }

    /**
     * Writes myCompany into storage in a single transaction and returns the id of the pattern
     * marked selected, or -1 when none is.
     */
    fun createRealmCompany(
        myCompany: CompanyListResult,
        coworkVisible: Boolean,
        workPatternId: Int = -1
    ): Int {
        // This local shadows the object's selectedGroupId; the field is not changed here.
        var selectedGroupId = -1
        TraceableRealm.getInstance("createRealmCompany").use { realm ->
            realm.realm.executeTransaction {
                // An existing company has its patterns and work types deleted and rebuilt; a new
                // one is created from scratch.
                var realmCompany = realm.realm.companyDao().findFirst(myCompany.id)
                if (realmCompany != null) {
                    realmCompany.apply {
                        name = myCompany.name
                        sort = myCompany.sort
                        this.isCoworkVisible = coworkVisible
                    }
                    // Each pattern's pre-works are deleted before the patterns themselves, because
                    // deleting the patterns would not remove them.
                    realmCompany?.patterns?.forEach {
                        it.pre_works.deleteAllFromRealm()
                    }
                    realmCompany?.patterns?.deleteAllFromRealm()

                    // Selection rule: without workPatternId, only the first pattern is selected
                    // and only when coworkVisible is false; otherwise the pattern whose id equals
                    // workPatternId is. Example: coworkVisible false and three patterns gives the
                    // one at index 0.
                    myCompany.patterns.forEachIndexed { index, group ->
                        val selectedGroup = if (workPatternId == -1) {
                            !coworkVisible && index == 0
                        } else {
                            workPatternId == group.id
                        }
                        // In this branch ids are kept as they are, and change_works are not copied
                        // into the pattern's pre-works.
                        if (selectedGroup) {
                            selectedGroupId = group.id
                        }
                        realmCompany.patterns.add(
                            realm.realm.patternDao().createObject(
                                group.id,
                                group.group,
                                group.pattern,
                                group.is_pattern,
                                group.start_date,
                                group.end_date,
                                selectedGroup,
                                true,
                                group.isModified,
                                group.sort
                            )
                        )
                    }
                    // Old work types are deleted here and recreated from myCompany after the
                    // if/else.
                    realmCompany.work_types.deleteAllFromRealm()
                } else {
                    // A new company keeps the given id, which may be a local one from
                    // getSelfCompanyNewId.
                    realmCompany = realm.realm.companyDao().createObject(myCompany.id)

                    realmCompany.apply {
                        name = myCompany.name
                        sort = myCompany.sort
                        this.isCoworkVisible = coworkVisible
                    }

                    // The same selection rule as above, evaluated before any id is replaced, so a
                    // workPatternId matching the old local id still selects that pattern.
                    myCompany.patterns.forEachIndexed { index, group ->
                        val selectedGroup = if (workPatternId == -1) {
                            !coworkVisible && index == 0
                        } else {
                            workPatternId == group.id
                        }

                        // locally created patterns get a fresh id from the pattern table
                        group.id = if (group.id >= 1_000_000)
                            // group.id is written back onto myCompany, so the work schedule loop
                            // below uses the new id.
                            realm.realm.patternDao().maxId() else group.id
                        // Recorded after the id is replaced, so the returned id is the stored one.
                        if (selectedGroup) {
                            selectedGroupId = group.id
                        }
                        val pattern = realm.realm.patternDao().createObject(
                            group.id,
                            group.group,
                            group.pattern,
                            group.is_pattern,
                            group.start_date,
                            group.end_date,
                            selectedGroup, true, group.isModified, group.sort
                        )

                        // Each change_works entry becomes a PreWork on the new pattern, with its
                        // date parsed and converted by CalendarDay.toUTC.
                        group.change_works.forEach { changeworkG ->
                            pattern.pre_works.add(realm.realm.createObject(PreWork::class.java).apply {
                                type = changeworkG.type
                                targetDate =
                                    CalendarDay(StringUtil.ymdBarFormat.parse(changeworkG.target_date)).toUTC()
                                this.changeWorkType = changeworkG.change_work_type
                            })
                        }
                        realmCompany.patterns.add(pattern)
                    }
                }
                // Each work type gets a fresh primary key newPk of the current maximum plus one,
                // queried per item so keys stay distinct; the server id is kept separately in id.
                // Example: maximum 7 gives 8, then 9.
                myCompany.work_types.forEach { workTypeG ->
                    val nextId = realm.realm.where(WorkType::class.java).max(WorkType::newPk.name)?.toInt() ?: 0
                    realmCompany.work_types.add(
                        realm.realm.createObject(WorkType::class.java, nextId + 1).apply {
                            id = workTypeG.id
                            name = workTypeG.name
                            text_color = workTypeG.text_color
                            shape_color = workTypeG.shape_color
                            is_holiday = workTypeG.is_holiday
                            sort = workTypeG.sort
                            created_date = workTypeG.created_date
                            modified_date = workTypeG.modified_date
                            company = workTypeG.company
                        }
                    )
                }

                // Version, sort and creation time are set in both branches.
                realmCompany.version = myCompany.version
                realmCompany.sort = myCompany.sort

                realmCompany.created_at = myCompany.created_at

                // Finds or creates the work schedule keyed by the pattern's own company field and
                // id, then overwrites its base fields.
                myCompany.patterns.forEach { group ->
                    var realmWorkSchedule = realm.realm.workScheduleDao().findFirst(
                        group.company,
                        group.id
                    ) ?: realm.realm.workScheduleDao().createObject()

                    realmWorkSchedule.company_id = group.company
                    realmWorkSchedule.base_pattern = group.id
                    realmWorkSchedule.group = group.group
                    realmWorkSchedule.pattern = group.pattern
                    realmWorkSchedule.is_pattern = group.is_pattern
                    realmWorkSchedule.start_date = group.start_date
                    realmWorkSchedule.end_date = group.end_date
                    // Delayed patterns and pre-works are cleared and rebuilt, but changed works
                    // are kept and only added to.
                    realmWorkSchedule.delayedPatterns.deleteAllFromRealm()
                    realmWorkSchedule.preWorks.deleteAllFromRealm()

                    // Skips a pre-work when one with the same type, date and work type already
                    // exists in this schedule.
                    group.change_works.forEach { preWorkG ->
                        preWorkG.target_date.let {
                            val date = StringUtil.ymdBarFormat.parse(it)
                            val fifteenthOfApril2017 =  CalendarDay(date).toUTC()
                            val find = realmWorkSchedule.preWorks.where()
                                ?.equalTo(PreWork::type.name, preWorkG.type)
                                ?.equalTo(PreWork::targetDate.name, fifteenthOfApril2017)
                                ?.equalTo(PreWork::changeWorkType.name, preWorkG.change_work_type)
                                ?.findFirst()
                            // Dates are compared after the same parse and toUTC conversion used
                            // when storing, so equal days match.
                            if (find == null) {
                                realmWorkSchedule.preWorks.add(
                                    realm.realm.createObject(PreWork::class.java).apply {
                                        type = preWorkG.type
                                        targetDate = fifteenthOfApril2017
                                        changeWorkType = preWorkG.change_work_type
                                    }
                                )
                            }
                        }
                    }

                    // Local change entries are split by type: "C" adds a changed work, "D" adds a
                    // delayed pattern, and any other type is ignored.
                    group.local_change_works?.forEach { changeworkG ->
                        changeworkG.target_date.let {
                            val date = StringUtil.ymdBarFormat.parse(it)
                            val fifteenthOfApril2017 =  CalendarDay(date).toUTC()
                            // A changed work is skipped if one with the same work type name and
                            // date already exists, so repeated calls do not pile up duplicates in
                            // the list that is never cleared.
                            if (changeworkG.type == "C") {
                                val find = realmWorkSchedule.changedWorks.where()
                                    ?.equalTo(ChangedWork::changedWorkTypeName.name, changeworkG.change_work_type)
                                    ?.equalTo(ChangedWork::changedDate.name, fifteenthOfApril2017)
                                    ?.findFirst()
                                if (find == null) {
                                    realmWorkSchedule.changedWorks.add(
                                        realm.realm.createObject(ChangedWork::class.java).apply {
                                            changedWorkTypeName = changeworkG.change_work_type
                                            changedDate = fifteenthOfApril2017
                                        }
                                    )
                                }
                            } else if (changeworkG.type == "D") {
                                // Delayed patterns are matched on date alone, which drops
                                // duplicate days within one call.
                                val find = realmWorkSchedule.delayedPatterns.where()
                                    ?.equalTo(DelayPattern::date.name, fifteenthOfApril2017)?.findFirst()
                                if (find == null) {
                                    realmWorkSchedule.delayedPatterns.add(
                                        realm.realm.createObject(DelayPattern::class.java).apply {
                                            this.date = fifteenthOfApril2017
                                        }
                                    )
                                }
                            }
                        }
                    }
                }

            }
            // -1 when no pattern met the selection rule.
            return selectedGroupId
        }
    }

}
