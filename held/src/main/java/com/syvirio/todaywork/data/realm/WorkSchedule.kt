package com.syvirio.todaywork.data.realm

import com.syvirio.todaywork.data.network.model.WorkScheduleDto
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Like the other Realm models, every parameter has a default so Realm gets a no-argument
 * constructor. A schedule can hold further schedules in delayedPatterns.
 */
open class WorkSchedule (
    private var company_id:Int = 0,
    private var base_pattern:Int = 0,
    private var `group`:String="",
    private var pattern:String="",
    private var is_pattern:Boolean = true,
    private var start_date:String = "",
    private var end_date:String = "",
    private var delayedPatterns:RealmList<WorkSchedule> = RealmList(),
    private var changedWorks:RealmList<WorkCondition> = RealmList(),
    private var preWorks:RealmList<WorkCondition> = RealmList(),
    private var workConditions:RealmList<WorkCondition> = RealmList()
) :RealmObject(){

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
    fun set_pattern(pattern: Boolean){
        this.is_pattern = pattern
    }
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
    fun getDelayedPatterns():RealmList<WorkSchedule>{
        return delayedPatterns
    }
    fun setDelayedPatterns(list: RealmList<WorkSchedule>){
        this.delayedPatterns = list
    }
    fun getChangedWorks():RealmList<WorkCondition>{
        return changedWorks
    }
    fun setChangedWorks(list: RealmList<WorkCondition>){
        this.changedWorks = list
    }
    fun getPreWorks():RealmList<WorkCondition>{
        return preWorks
    }
    fun setPreWorks(list: RealmList<WorkCondition>){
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
        // workConditions are left out. company_id is sent as company, and an empty pattern is sent
        // as null rather than an empty string.
        return WorkScheduleDto(
            company = getCompany_id(),
            group = getGroup(),
            pattern = if(getPattern().length == 0) null else getPattern(),
            is_pattern = is_pattern(),
            start_date = getStart_date(),
            end_date = getEnd_date(),
            base_pattern = getBase_pattern()
        )
    }

}
