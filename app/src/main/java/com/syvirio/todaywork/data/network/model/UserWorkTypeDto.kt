/*
 * Carries a work type in its network form and copies it into a Realm WorkType that is stored under
 * a caller-given key and company.
 */
package com.syvirio.todaywork.data.network.model

import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.dao.workTypeDao
import io.realm.Realm
import java.io.Serializable

data class UserWorkTypeDto (
    var id: Int,
    var name: String,
    var text_color: String,
    var shape_color: String,
    var is_holiday: Boolean,
    var sort: Int,
    var created_date: String,
    var modified_date: String,
    var user_company: Int?,
    var start_time: Int?,
    var end_time: Int?,
    var reduce_time: Int?,
    var local_id: Int? = null,
    var is_hidden: Boolean
) : Serializable {

    /**
     * Builds the Realm object under the given key, with company taken from the argument; id,
     * created and modified dates, user_company and the three time fields are not copied.
     */
    fun toRealmObject(realm: Realm, company: Int, key: Int): WorkType {
        val type = realm.workTypeDao().createObject(key)
        // A null local_id is stored as -1.
        type.id = local_id ?: -1
        type.name = name
        type.text_color = text_color
        type.shape_color = shape_color
        type.is_holiday = is_holiday
        type.sort = sort
        type.company = company
        type.is_hidden = is_hidden
        return type
    }
}
