/*
 * Realm record of one overtime entry (a date plus hours and minutes), back-linked to the OTType
 * lists that contain it.
 */
package com.syvirio.todaywork.data.realm

import com.syvirio.todaywork.data.network.model.OTDataDto

import util.DateFormatter as StringUtil

import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects

import java.util.Date

open class OTData(
    var date: Date = Date(),
    var workHours: Int = 0,
    var workMinutes: Int = 0,
    var otTypeId: Int = 0,

    var type: Int = 0,
    @LinkingObjects("otDatas")
    val owners: RealmResults<OTType>? = null
) : RealmObject() {
    /**
     * Formats the date with the shared dateFormat and passes -1 as the DTO's first argument.
     */
    fun toDto(): OTDataDto {
        val date: String = StringUtil.dateFormat.format(date)
        return OTDataDto(-1, date, workHours, workMinutes, type)
    }

}
