/*
 * Carries one record as received and copies it into a new Realm OTData object; toRealmObject calls
 * createObject, so it must run inside a Realm write transaction.
 */
package com.syvirio.todaywork.data.network.model

import com.syvirio.todaywork.data.realm.OTData
import util.StringUtil
import io.realm.Realm

data class OTDataDto(
    var ot_type: Int,
    var date: String,
    var work_hours: Int,
    var work_minutes: Int,
    var type: Int
) {
    fun toRealmObject(realm: Realm, ot_type_id: Int): OTData {
        return realm.createObject(OTData::class.java).also {
            val parseDate = StringUtil.dateFormat.parse(this.date)

            it.date = parseDate!!
            it.workHours = this.work_hours
            it.workMinutes = this.work_minutes
            // The id comes from the ot_type_id argument, not from this DTO's own ot_type field.
            it.otTypeId = ot_type_id
            it.type = this.type
        }
    }
}
