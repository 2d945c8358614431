package com.syvirio.todaywork.data.realm

import com.syvirio.todaywork.data.network.model.WorkConditionDTO
import util.DateFormatter
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import io.realm.k4_2
import java.util.Date

/**
 * Every constructor parameter has a default, so Kotlin also generates the no-argument constructor
 * Realm needs. The class stays open so Realm can subclass it.
 */
open class WorkCondition(
    @PrimaryKey
    @Required
    private var id:Int = 0,
    private var isHoliday:Boolean = false,
    private var weekDay:Int = -1,
    private var fromWorkType:String = "",
    private var toWorkType:String = "",
    private var fromDate:Date = Date(),
    private var toDate:Date = Date(),
    private var sort:Int = 1,
    private var owners:k4_2? = null
):RealmObject(){
    fun getId():Int{
        return id
    }

    fun setId(int: Int){
        this.id = int
    }

    fun getWeekDay():Int{
        return weekDay
    }

    fun setWeekDay(weekDay: Int){
        this.weekDay = weekDay
    }

    fun isHoliday():Boolean{
        return isHoliday
    }

    fun setHoliday(holiday: Boolean){
        this.isHoliday = holiday
    }

    fun getFromWorkType():String{
        return fromWorkType
    }

    fun setFromWorkType(workType: String){
        this.fromWorkType = workType
    }

    fun getToWorkType():String{
        return toWorkType
    }

    fun setToWorkType(workType: String){
        this.toWorkType = workType
    }

    fun getFromDate():Date{
        return fromDate
    }

    fun setFromDate(date: Date){
        this.fromDate = date
    }

    fun getToDate():Date{
        return toDate
    }

    fun setToDate(date: Date){
        this.toDate = date
    }

    fun getSort():Int{
        return sort
    }

    fun setSort(sort:Int){
        this.sort = sort
    }

    fun getOwners():k4_2?{
        return owners
    }

    /**
     * The DTO carries the id passed in, not the stored id. Both dates go through the shared
     * DateFormatter.dateFormat, so the DTO strings always follow that one format.
     */
    fun toDto(id:Int):WorkConditionDTO{

        val holiday = isHoliday()
        val day = getWeekDay()
        val fromWork = getFromWorkType()
        val toWork = getToWorkType()
        val fromDate = DateFormatter.dateFormat.format(getFromDate())
        val toDate = DateFormatter.dateFormat.format(getToDate())
        val sort = getSort()

        return WorkConditionDTO(
            id,holiday,day,fromWork,toWork,fromDate,toDate,sort
        )
    }

}
