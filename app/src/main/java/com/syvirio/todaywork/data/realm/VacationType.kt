/*
 * Realm-stored vacation category: its name, display colours, flags for pay-based and time-based
 * handling, sort order and visibility. It owns two one-to-many lists, periods and data.
 * VacationPeriod.owners and VacationData.owners are reverse links that Realm computes from these
 * lists by their field names. toDto flattens the category into a network DTO.
 */
package com.syvirio.todaywork.data.realm

import android.graphics.Color
import com.syvirio.todaywork.data.network.model.VacationTypeDto
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import ib.ColorResolverHolder

open class VacationType(
    id: Int = 0,
    name: String = "",
    shapeColor: Int = Color.WHITE,
    textColor: Int = Color.BLACK,
    isAlarm: Boolean = true,
    isCalPay: Boolean = true,
    isCalTime: Boolean = true,
    sort: Int = 1,
    isVisible: Boolean = true,
    periods: RealmList<VacationPeriod> = RealmList(),
    data: RealmList<VacationData> = RealmList()

) : RealmObject() {
    @PrimaryKey
    var id: Int = 0

    var name: String

    // 이름명 색상
    var textColor: Int

    //휴가 이름 표시 박스 색상
    var shapeColor: Int

    var isAlarm: Boolean

    //금액으로 관리 휴일 Type
    var isCalPay: Boolean

    //시간 단위 관리 휴일 Type
    var isCalTime: Boolean

    //휴가 Category 정렬 순서
    var sort: Int

    //휴가 Category 보이기/숨기기
    var isVisible: Boolean

    //Relation periods 1:n
    var periods: RealmList<VacationPeriod> = RealmList()

    //Relation data 1:n
    var data: RealmList<VacationData> = RealmList()

    /**
     * The field initializers run first, and then every constructor argument is assigned here, the
     * two lists included. A caller's RealmList replaces the empty one created above.
     */
    init {
        this.id = id
        this.name = name
        this.shapeColor = shapeColor
        this.textColor = textColor
        this.isAlarm = isAlarm
        this.isCalPay = isCalPay
        this.isCalTime = isCalTime
        this.sort = sort
        this.isVisible = isVisible
        this.periods = periods
        this.data = data
    }

    /**
     * The DTO's own id is always -1, and the category id goes out as typeId.
     */
    fun toDto(): VacationTypeDto {
        val id = -1
        val typeId = this.id
        val typeName = this.name
        // Colours are stored as Int values and sent as the strings that ColorResolverHolder
        // produces for them.
        val colorTextHex = ColorResolverHolder.getColorString(this.textColor)
        val colorFillHex = ColorResolverHolder.getColorString(this.shapeColor)
        // isCalPay and isCalTime are sent as 1 or 0, but isVisible stays a Boolean.
        val isCalPay = if (this.isCalPay) 1 else 0
        val isCalTime = if (this.isCalTime) 1 else 0
        val sort = this.sort
        val isVisible = this.isVisible

        return VacationTypeDto(id, typeId, typeName, colorTextHex, colorFillHex, isCalPay, isCalTime, sort, isVisible)
    }
}
