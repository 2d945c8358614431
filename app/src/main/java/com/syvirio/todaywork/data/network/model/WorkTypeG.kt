/*
 * Holds a work type as read from the network, plus local flags and periods, and can be copied into
 * a Realm WorkType; instances order by their sort value.
 */
package com.syvirio.todaywork.data.network.model

import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.WorkTypePeriod

import io.realm.Realm

import java.io.Serializable

data class WorkTypeG (
    val id: Int,
    var name: String,
    var text_color: String,
    var shape_color: String,
    val is_holiday: Boolean,
    var sort: Int,
    val created_date: String,
    val modified_date: String,
    val company: Int,
    var is_origin : Boolean = false,
    var is_hidden: Boolean = false,
    var is_change: Boolean = false,
    var workTypePeriods: ArrayList<WorkTypePeriod>? = ArrayList()
) : Serializable, Comparable<WorkTypeG> {
    /**
     * Realm's createObject needs an open write transaction on this realm; primaryKey is set
     * separately from id, and the three flags and workTypePeriods are not copied.
     */
    fun toRealmObject(realm: Realm, primaryKey: Int): WorkType {
        val workType = realm.createObject(WorkType::class.java, primaryKey)
        workType.id = id
        workType.name = name
        workType.text_color = text_color
        workType.shape_color = shape_color
        workType.is_holiday = is_holiday
        workType.sort = sort
        workType.created_date = created_date
        workType.modified_date = modified_date
        workType.company = company
        return workType
    }

    /**
     * Only sort is compared, so two entries with equal sort compare as 0 even when other fields
     * differ.
     */
    override fun compareTo(other: WorkTypeG): Int {
        return this.sort.compareTo(other.sort)
    }
}
