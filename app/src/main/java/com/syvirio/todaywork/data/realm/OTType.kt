/*
 * Realm object for an overtime category that owns lists of auto-except dates, OverTimePeriod
 * settings and OTData entries. Periods and entries link back through their owners fields. toDto
 * flattens the whole tree into one OTTypeDto.
 */
package com.syvirio.todaywork.data.realm

import com.syvirio.todaywork.data.network.model.OTAutoExceptDateDTO
import com.syvirio.todaywork.data.network.model.OTTypeDto

import util.DateFormatter as StringUtil

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class OTType: RealmObject() {

    @PrimaryKey
    open var id: Int = 0
    var name: String = ""

    var sort: Int = 1

    var autoExcept: RealmList<OTAutoExceptDate> = RealmList()
    var periods: RealmList<OverTimePeriod> = RealmList()
    var otDatas: RealmList<OTData> = RealmList()

    var otColor: Int = 0

    var isVisible = true

    /**
     * Maps each child list in order, formatting dates with the shared dateFormat. It passes -1 as
     * every child DTO's first argument, and also as the type DTO's first argument. The Realm id
     * goes in the second slot.
     */
    fun toDto(): OTTypeDto {
        val otDatas = this.otDatas.map {
            it.toDto()
        }
        val autoExcept = this.autoExcept.map {
            OTAutoExceptDateDTO(-1, StringUtil.dateFormat.format(it.date))
        }

        val periods = this.periods.map { it.toDto(-1) }

        return OTTypeDto(
            -1,
            this.id,
            this.name,
            ot_color = this.otColor,
            sort = this.sort,
            is_visible = this.isVisible,
            ot_data_list = otDatas,
            ot_auto_except_list = autoExcept,
            ot_period_list = periods,
        )
    }
}
