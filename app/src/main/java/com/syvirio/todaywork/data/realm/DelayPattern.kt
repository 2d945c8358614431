/*
 * Realm record of a single date, back-linked to every WorkSchedule whose delayedPatterns list
 * holds it.
 */
package com.syvirio.todaywork.data.realm

import com.syvirio.todaywork.data.network.model.ChangePatternDto

import util.DateFormatter as StringUtil

import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects

import java.util.Date

open class DelayPattern(var date: Date = Date(), @LinkingObjects("delayedPatterns") val owners : RealmResults<WorkSchedule>? = null) : RealmObject() {

    /**
     * Builds a type "D" ChangePatternDto; a delay has only a date, so the last field is empty.
     */
    fun toDto(id : Int) : ChangePatternDto {
        return ChangePatternDto(id,"D", StringUtil.dateFormat.format(this@DelayPattern.date), "")
    }
}
