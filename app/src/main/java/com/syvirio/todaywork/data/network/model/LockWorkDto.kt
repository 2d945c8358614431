/*
 * Carries a locked work record as strings and turns it into a Realm LockedWork, parsing both dates
 * with DateFormatter.
 */
package com.syvirio.todaywork.data.network.model

import com.syvirio.todaywork.data.realm.LockedWork

import util.DateFormatter

import io.realm.Realm

data class LockWorkDto(var company_name: String,
                   var locked_work: String,
                   var start_date: String,
                   var end_date: String?,
                   var locked_work_types: String
) {

    /**
     * Must run inside a Realm write transaction, because createObject needs one; the caller
     * supplies the primary key id.
     */
    fun toRealmObject(realm: Realm, id : Int) : LockedWork {
        val work = realm.createObject(LockedWork::class.java, id)

        work.companyName = this.company_name
        work.lockedWorkString = this.locked_work
        work.startDate = DateFormatter.dateFormat.parse(this.start_date)
        // A null end_date stays null rather than being parsed.
        work.endDate = end_date?.let { DateFormatter.dateFormat.parse(it) }
        work.lockedWorkTypeJson = this.locked_work_types

        return work
    }

}
