/*
 * Reads WorkCondition records for the schedule picked by a company id and a base pattern, always
 * ordered by their sort field. Results can be loaded at once, loaded in the background, or limited
 * to conditions whose fromDate to toDate range contains a date. forceSort renumbers the conditions
 * of the current company's selected-group schedule, which it finds through WorkScheduleDao, and it
 * writes either inside the caller's transaction or inside one of its own.
 */
package com.syvirio.todaywork.data.realm.dao

import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.realm.WorkCondition
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import java.util.Date

class WorkConditionDao(realm: Realm) : BaseRealmDao<WorkCondition>(realm, WorkCondition::class.java) {

    /**
     * Both filters go through the owners link, so they test the owning schedules' fields rather
     * than fields on the condition itself.
     */
    private fun basicQuery(companyId: Int, basePattern: Int): RealmQuery<WorkCondition> {
        return query().equalTo("owners.company_id", companyId)
                .equalTo("owners.base_pattern", basePattern)
    }

    fun findAll(companyId: Int, basePattern: Int): RealmResults<WorkCondition> {
        return basicQuery(companyId, basePattern).sort("sort").findAll()
    }

    /**
     * The returned results fill in on a background load, so they are empty until loaded; check
     * isLoaded or attach a listener before reading them.
     */
    fun findAllAsync(companyId: Int, basePattern: Int): RealmResults<WorkCondition> {
        return basicQuery(companyId, basePattern).sort("sort").findAllAsync()
    }

    /**
     * Rewrites sort as 1, 2, 3 and so on in current sort order, so values like 2, 5, 9 become 1,
     * 2, 3. A missing company becomes -1 and no matching schedule means nothing changes. Realm
     * writes need a transaction, and a new one can't begin while one is open, hence the two
     * branches.
     */
    fun forceSort() {
        var i = 1
        if(this.realm.isInTransaction) {
            val schedule = this.realm.workScheduleDao().findFirst(CompanyManager.company?.id ?: -1, CompanyManager.selectedGroupId)
            val iterator = schedule?.workConditions?.sort("sort")?.iterator()
            while (iterator?.hasNext() == true) {
                val wc = iterator.next()
                wc.sort = i
                i++
            }
        }else{
            this.realm.executeTransaction {
                val schedule = this.realm.workScheduleDao().findFirst(CompanyManager.company?.id ?: -1, CompanyManager.selectedGroupId)
                val iterator = schedule?.workConditions?.sort("sort")?.iterator()
                while (iterator?.hasNext() == true) {
                    val wc = iterator.next()
                    wc.sort = i
                    i++
                }
            }
        }
    }

    /**
     * Both bounds are inclusive, so a date equal to fromDate or toDate still matches.
     */
    fun findAll(companyId: Int, basePattern: Int, date: Date): RealmResults<WorkCondition> {
        return basicQuery(companyId, basePattern)
                .lessThanOrEqualTo("fromDate", date)
                .greaterThanOrEqualTo("toDate", date)
                .sort("sort")
                .findAll()
    }

}
