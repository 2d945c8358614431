/*
 * Stores one work condition in Realm (a holiday flag, a weekday, from and to work type strings, a
 * date range and a sort order) and turns it into a WorkConditionDTO for the network layer. Each
 * property's JVM accessors are renamed with @JvmName, which frees the plain get/set names for the
 * hand-written methods, and toDto reads values through those methods. computeId fills the primary
 * key from the default Realm's DAO, and owners links back to the WorkSchedule rows whose
 * workConditions list holds this object.
 */
package com.syvirio.todaywork.data.realm

import com.syvirio.todaywork.data.network.model.WorkConditionDTO
import util.DateFormatter
import com.syvirio.todaywork.data.realm.dao.workConditionDao
import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import java.util.Date

/**
 * Every constructor parameter has a default, so Kotlin also generates the no-argument constructor
 * Realm needs. The class stays open so Realm can subclass it.
 */
open class WorkCondition(
    @PrimaryKey
    @Required
    @get:JvmName("get_id") @set:JvmName("set_id")
    var id:Int = 0,
    @get:JvmName("get_isHoliday") @set:JvmName("set_isHoliday")
    var isHoliday:Boolean = false,
    @get:JvmName("get_weekDay") @set:JvmName("set_weekDay")
    var weekDay:Int = -1,
    @get:JvmName("get_fromWorkType") @set:JvmName("set_fromWorkType")
    var fromWorkType:String = "",
    @get:JvmName("get_toWorkType") @set:JvmName("set_toWorkType")
    var toWorkType:String = "",
    @get:JvmName("get_fromDate") @set:JvmName("set_fromDate")
    var fromDate:Date = Date(),
    @get:JvmName("get_toDate") @set:JvmName("set_toDate")
    var toDate:Date = Date(),
    @get:JvmName("get_sort") @set:JvmName("set_sort")
    var sort:Int = 1,
    @LinkingObjects("workConditions")
    private val owners:RealmResults<WorkSchedule>? = null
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

    /**
     * Kotlin names the getter of a Boolean property called isHoliday isHoliday() itself, so the
     * renamed accessor is what lets this method exist.
     */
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

    /**
     * Realm fills this backlink from WorkSchedule.workConditions, and it starts as null by
     * default.
     */
    fun getOwners():RealmResults<WorkSchedule>?{
        return owners
    }

    /** Takes the next free id of the default Realm's conditions. */
    fun computeId(){
        // use closes the Realm instance once maxId returns or throws. Since id is the primary key,
        // call this before the object is stored, because Realm does not allow a managed object's
        // primary key to change.
        id = Realm.getDefaultInstance().use { it.workConditionDao().maxId() }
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

        // The arguments are positional, so their order must match WorkConditionDTO's constructor
        // parameters.
        return WorkConditionDTO(
            id,holiday,day,fromWork,toWork,fromDate,toDate,sort
        )
    }

}
