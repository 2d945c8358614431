/*
 * Creates pattern rows with all their fields set, and lists the patterns owned by a plan.
 */
package com.syvirio.todaywork.data.realm.dao

import com.syvirio.todaywork.data.realm.Pattern
import io.realm.Realm

class PatternDao(realm : Realm) : BaseRealmDao<Pattern>(realm, Pattern::class.java) {

    /**
     * Creates the row by id, then fills each field on the returned object.
     */
    fun createObject(id : Int, groupName : String, pattern : String, a_pattern : Boolean, startDate : String, endDate : String, selected : Boolean, coworkVisible : Boolean, modified : Boolean, sort:Int)
            = createObject(id).also {
        it.group = groupName
        it.pattern = pattern
        it.is_pattern = a_pattern
        it.start_date = startDate
        it.end_date = endDate
        it.isSelected = selected
        it.isCoworkVisible = coworkVisible
        it.isModified = modified
        it.sort = sort
    }

    /**
     * Matches a pattern if any of its owners has the given id.
     */
    fun findAll(planId : Int)= realm.where(Pattern::class.java).equalTo("owners.id", planId).findAll()
}
