/*
 * Realm record of a work type name and a date, back-linked to every WorkSchedule whose
 * changedWorks list holds it.
 */
package com.syvirio.todaywork.data.realm

import com.syvirio.todaywork.data.network.model.ChangePatternDto

import util.DateFormatter as StringUtil

import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects

import java.util.Date

open class ChangedWork(
    var changedWorkTypeName: String = "",
    var changedDate: Date = Date(),
    @LinkingObjects("changedWorks")
    val owners: RealmResults<WorkSchedule>? = null
) : RealmObject() {
    /**
     * Builds a type "C" ChangePatternDto from the caller's id, the date formatted by dateFormat,
     * and the work type name.
     */
    fun toDto(id:Int) : ChangePatternDto {
        return ChangePatternDto(id,"C", StringUtil.dateFormat.format(this@ChangedWork.changedDate), this@ChangedWork.changedWorkTypeName)
    }
}
