package com.syvirio.todaywork.data.realm

import com.syvirio.todaywork.data.network.model.ChangePatternDto

import util.DateFormatter as StringUtil

import io.realm.RealmObject
import io.realm.k4_2

import java.util.Date

open class DelayPattern(var date: Date = Date(), val owners : k4_2? = null) : RealmObject() {

    /**
     * A delay carries no work type name, so the last DTO field is empty.
     */
    fun toDto(id : Int) : ChangePatternDto {
        return ChangePatternDto(id,"D", StringUtil.dateFormat.format(this@DelayPattern.date), "")
    }
}
