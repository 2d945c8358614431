/*
 * Holds one vacation type from the network and builds a new Realm VacationType from it under the
 * given local id, turning colour strings into colour ints and 0/1 flags into booleans.
 */
package com.syvirio.todaywork.data.network.model

import android.graphics.Color
import com.syvirio.todaywork.data.realm.VacationType
import com.syvirio.todaywork.data.realm.dao.vacationTypeDao
import io.realm.Realm

data class VacationTypeDto(
    var id: Int,
    var local_id: Int,
    var name: String,
    var text_color: String,
    var shape_color: String,
    var is_cal_pay: Int,
    var is_cal_time: Int,
    val sort: Int,
    val is_visible: Boolean
) {
    fun toRealmObject(realm: Realm, localId: Int): VacationType {
        return realm.vacationTypeDao().createObject(localId).apply {
            name = this@VacationTypeDto.name
            // Color.parseColor takes forms like #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException otherwise.
            textColor = Color.parseColor(text_color)
            shapeColor = Color.parseColor(shape_color)
            // Only 1 maps to true; 0, 2 or -1 all give false.
            isCalPay = is_cal_pay==1
            isCalTime = is_cal_time==1
            sort = this@VacationTypeDto.sort
            isVisible = this@VacationTypeDto.is_visible
        }
    }
}
