/*
 * Looks up a work schedule by company id and base pattern, and renames a work type inside the
 * comma-separated fromWorkType lists of every work condition in a company's schedules. The rename
 * runs in the caller's open transaction when there is one, or in a new transaction otherwise,
 * because Realm only allows writes inside a transaction.
 */
package com.syvirio.todaywork.data.realm.dao

import com.syvirio.todaywork.data.realm.WorkSchedule
import util.toCombineString
import util.toSplitArrayList
import io.realm.Realm

class WorkScheduleDao(realm: Realm) : BaseRealmDao<WorkSchedule>(realm, WorkSchedule::class.java) {

    /**
     * Returns null when nothing matches; if several match, the first result is returned.
     */
    fun findFirst(companyId: Int, basePattern: Int): WorkSchedule? {
        return query().equalTo("company_id", companyId)
                .equalTo("base_pattern", basePattern)
                .findFirst()
    }

    fun setWorkConditionWorkType(companyId: Int, before: String, new: String) {
        if (realm.isInTransaction) {
            setWorkTypeName(companyId, before, new)
        } else {
            realm.executeTransaction {
                setWorkTypeName(companyId, before, new)
            }
        }
    }


    private fun setWorkTypeName(companyId: Int,
                                beforeWorkTypeName: String, afterWorkTypeName: String) {
        // Covers every base pattern of the company, not just one schedule.
        val schedules = realm.workScheduleDao().query().equalTo("company_id", companyId).findAll()
        schedules.forEach { s ->
            val workConditions = s.workConditions
            workConditions.forEach { w ->
                val fwt: ArrayList<String> = w.fromWorkType.toSplitArrayList(",")
                if (fwt.contains(beforeWorkTypeName)) {
                    // Only the first occurrence is replaced, so "A,B,A" becomes "C,B,A";
                    // conditions without the old name are left untouched and not written.
                    fwt[fwt.indexOf(beforeWorkTypeName)] = afterWorkTypeName
                    w.fromWorkType = fwt.toCombineString(",")
                }
            }
        }
    }
}
