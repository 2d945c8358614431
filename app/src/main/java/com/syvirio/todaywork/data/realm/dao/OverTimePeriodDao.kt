/*
 * Queries a plan's overtime periods that overlap a date span. It also renames a work type inside
 * every period's comma-separated forWorkType list, within a transaction.
 */
package com.syvirio.todaywork.data.realm.dao

import com.syvirio.todaywork.data.realm.OverTimePeriod
import io.realm.Realm
import util.toCombineString
import util.toSplitArrayList
import java.util.Date

class OverTimePeriodDao(realm : Realm) : BaseRealmDao<OverTimePeriod>(realm, OverTimePeriod::class.java) {

    /**
     * Only the first matching entry in each period is replaced, and periods with a null list are
     * skipped. Writes need an open transaction.
     */
    private fun setWorkTypeName(from : String, to : String){
        realm.where(OverTimePeriod::class.java).findAll().forEach { otPeriod ->
            otPeriod.forWorkType?.let{
                val workList = it.toSplitArrayList(",")
                if(workList.contains(from)){
                    workList[workList.indexOf(from)] = to
                    otPeriod.forWorkType = toCombineString(workList, ",")
                }
            }
        }
    }

    /**
     * Matches periods whose start or end date lies within the given span, with both ends included.
     */
    fun findOverlapPeriod(planId : Int, excludedId : Int, startDate : Date, endDate : Date)
            = realm.where(OverTimePeriod::class.java).equalTo("owners.id", planId).and().beginGroup().between("startDate", startDate, endDate).or().between("endDate", startDate, endDate).endGroup().and().notEqualTo("id", excludedId).findAll()

    /**
     * Joins a transaction that is already open, or opens its own, so the rename can be called from
     * either place.
     */
    fun setWorkTypeNameChange(from : String, to : String){
        if(realm.isInTransaction){
            setWorkTypeName(from, to)
        }
        else{
            realm.executeTransaction { setWorkTypeName(from, to) }
        }
    }
}
