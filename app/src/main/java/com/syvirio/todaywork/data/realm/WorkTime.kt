/*
 * Stores one work entry as a Realm object holding start and end minutes, a deducted span, an
 * hourly pay rate and a per-day amount. getTerm turns the times into minutes worked, and
 * calOnlyPay and calSalary multiply that by the rate per 60 minutes. toDto copies the fields into
 * a network model, while Realm fills owners from the WorkTypePeriod records linking here through
 * times.
 */
package com.syvirio.todaywork.data.realm

import com.syvirio.todaywork.data.network.model.WorkTimeDto
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects

/**
 * Properties get JVM accessor names like get_id, so the hand-written getId and setId methods below
 * do not clash with them on the JVM.
 */
open class WorkTime(
    @PrimaryKey
    @Required
    @get:JvmName("get_id") @set:JvmName("set_id")
    var id:Int = 0,
    @get:JvmName("get_startTime") @set:JvmName("set_startTime")
    var startTime:Int? = null,
    @get:JvmName("get_endTime") @set:JvmName("set_endTime")
    var endTime:Int? = null,
    @get:JvmName("get_reduceTime") @set:JvmName("set_reduceTime")
    var reduceTime:Int? = null,
    @get:JvmName("get_pay") @set:JvmName("set_pay")
    var pay:Double = 0.0,
    @get:JvmName("get_dayPay") @set:JvmName("set_dayPay")
    var dayPay:Double = 0.0,
    @LinkingObjects("times")
    private val owners:RealmResults<WorkTypePeriod>? = null
):RealmObject(){
    fun getId():Int{
        return id
    }

    fun setId(int: Int){
        this.id = int
    }

    fun getStartTime():Int?{
        return startTime
    }

    fun setStartTime(int: Int?){
        this.startTime = int
    }

    fun getEndTime():Int?{
        return endTime
    }

    fun setEndTime(int: Int?){
        this.endTime = int
    }

    fun getReduceTime():Int?{
        return reduceTime
    }

    fun setReduceTime(int: Int?){
        this.reduceTime = int
    }

    fun getOwners():RealmResults<WorkTypePeriod>?{
        return owners
    }

    fun getPay():Double{
        return pay
    }

    fun setPay(double: Double){
        this.pay = double
    }

    fun getDayPay():Double{
        return dayPay
    }

    fun setDayPay(double: Double){
        this.dayPay = double
    }

    /**
     * Returns 0 and ignores reduceTime when either time is null. For example, start 1320 and end
     * 360 cross midnight, giving 120 + 360 = 480. Equal times count as a full 1440-minute day. The
     * result goes negative if reduceTime exceeds the span.
     */
    fun getTerm():Int{
        val startTime = getStartTime()
        val endTime = getEndTime()
        val reduceTime = getReduceTime()

        var term:Int = 0

        if(startTime!=null && endTime != null)
        {
            if (startTime < endTime) {
                term = endTime - startTime
            } else if (startTime > endTime) {
                // shift crosses midnight (1440 minutes per day)
                val rest = 1440 - startTime

                term = endTime + rest
            }else if(startTime == endTime){
                term = 1440
            }

            if(reduceTime!=null){
                term -= reduceTime
            }
        }

        return term

    }

    /**
     * 기본급만 계산 (날짜 기본급 제외)
     */

    fun calOnlyPay():Double{
        return (getPay()*getTerm()/ 60.0)
    }

    /**
     * 기본급 + 해당 날짜 일급 계산
     */
    fun calSalary():Double{
        // For example, pay 9000 and term 480 give 72000, and dayPay is then added once per entry.
        val pay = ((getPay()*getTerm())/ 60.0)
        return pay+getDayPay()
    }

    /**
     * The passed id is sent as the DTO's work_type_period, and the stored id is not sent.
     */
    fun toDto(id:Int):WorkTimeDto{
        return WorkTimeDto(
            start_time = getStartTime(),
            end_time = getEndTime(),
            reduce_time = getReduceTime(),
            pay = getPay(),
            day_pay = getDayPay(),
            work_type_period = id
        )
    }


}
