/*
 * Holds one schedule row in Realm: company id, base pattern, group, pattern text, an is_pattern
 * flag, start and end dates as strings, and lists of DelayPattern, ChangedWork, PreWork and
 * WorkCondition objects. The hand-written get/set methods stand in for the Kotlin accessors, whose
 * JVM names are moved aside with @JvmName. toDto builds a WorkScheduleDto from the scalar fields
 * only.
 */
package com.syvirio.todaywork.data.realm

import com.syvirio.todaywork.data.network.model.WorkScheduleDto
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Like the other Realm models, every parameter has a default so Realm gets a no-argument
 * constructor. A schedule can hold further schedules in delayedPatterns.
 */
open class WorkSchedule (
    @get:JvmName("get_company_id") @set:JvmName("set_company_id")
    var company_id:Int = 0,
    @get:JvmName("get_base_pattern") @set:JvmName("set_base_pattern")
    var base_pattern:Int = 0,
    @get:JvmName("get_group") @set:JvmName("set_group")
    var `group`:String="",
    @get:JvmName("get_pattern") @set:JvmName("set_pattern")
    var pattern:String="",
    @get:JvmName("get_is_pattern") @set:JvmName("set_is_pattern")
    var is_pattern:Boolean = true,
    @get:JvmName("get_start_date") @set:JvmName("set_start_date")
    var start_date:String = "",
    @get:JvmName("get_end_date") @set:JvmName("set_end_date")
    var end_date:String = "",
    @get:JvmName("get_delayedPatterns") @set:JvmName("set_delayedPatterns")
    var delayedPatterns:RealmList<DelayPattern> = RealmList(),
    @get:JvmName("get_changedWorks") @set:JvmName("set_changedWorks")
    var changedWorks:RealmList<ChangedWork> = RealmList(),
    @get:JvmName("get_preWorks") @set:JvmName("set_preWorks")
    var preWorks:RealmList<PreWork> = RealmList(),
    @get:JvmName("get_workConditions") @set:JvmName("set_workConditions")
    var workConditions:RealmList<WorkCondition> = RealmList()
) :RealmObject(){

    /**
     * These give the snake_case fields Java-style accessor names, while the property's own
     * accessors compile to get_company_id and set_company_id instead.
     */
    fun getCompany_id():Int{
        return company_id
    }
    fun setCompany_id(id:Int){
        this.company_id = id
    }
    fun getBase_pattern():Int{
        return base_pattern
    }
    fun setBase_pattern(base:Int){
        this.base_pattern = base
    }
    fun getGroup():String{
        return `group`
    }
    fun setGroup(group:String){
        this.`group` = group
    }
    fun getPattern():String{
        return pattern
    }
    fun setPattern(pattern: String){
        this.pattern = pattern
    }
    fun is_pattern():Boolean{
        return is_pattern
    }
    /**
     * This changes is_pattern, not pattern. On the JVM it shares the name set_pattern with
     * pattern's renamed String setter, and the two are told apart only by parameter type, so a
     * Boolean argument reaches this method and a String one sets pattern.
     */
    fun set_pattern(pattern: Boolean){
        this.is_pattern = pattern
    }
    /**
     * Dates are kept and sent as plain strings with no parsing or format check. WorkCondition, by
     * contrast, stores Date and formats it in toDto.
     */
    fun getStart_date():String{
        return start_date
    }
    fun setStart_date(date:String){
        this.start_date = date
    }
    fun getEnd_date():String{
        return end_date
    }
    fun setEnd_date(endDate: String){
        this.end_date = endDate
    }
    fun getDelayedPatterns():RealmList<DelayPattern>{
        return delayedPatterns
    }
    /**
     * This swaps the whole list reference rather than adding to the current list.
     */
    fun setDelayedPatterns(list: RealmList<DelayPattern>){
        this.delayedPatterns = list
    }
    fun getChangedWorks():RealmList<ChangedWork>{
        return changedWorks
    }
    fun setChangedWorks(list: RealmList<ChangedWork>){
        this.changedWorks = list
    }
    fun getPreWorks():RealmList<PreWork>{
        return preWorks
    }
    fun setPreWorks(list: RealmList<PreWork>){
        this.preWorks = list
    }
    fun getWorkConditions():RealmList<WorkCondition>{
        return workConditions
    }
    fun setWorkConditions(list: RealmList<WorkCondition>){
        this.workConditions = list
    }

    // Realm OBJ -> DTO 변환
    fun toDto():WorkScheduleDto{
        // Only scalar fields go into the DTO: delayedPatterns, changedWorks, preWorks and
        // workConditions are left out. company_id is sent as user_company, and an empty pattern is sent
        // as null rather than an empty string.
        return WorkScheduleDto(
            user_company = getCompany_id(),
            group = getGroup(),
            pattern = if(getPattern().length == 0) null else getPattern(),
            is_pattern = is_pattern(),
            start_date = getStart_date(),
            end_date = getEnd_date(),
            base_pattern = getBase_pattern()
        )
    }

}
