/*
 * Realm-stored record of vacation used on one date, keyed by id. Its owners are never stored here
 * but filled by Realm from each VacationType whose data list holds this record, and toDto turns it
 * into a network DTO.
 */
package com.syvirio.todaywork.data.realm

import com.syvirio.todaywork.data.network.model.VacationDataDto
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey
import util.DateFormatter as StringUtil
import java.util.Date

open class VacationData(
    id: Int = 0,
    date: Date = Date(),
    usage: Double = 1.0,
    owners: RealmResults<VacationType>? = null

) : RealmObject() {
    // 소유주. 1:n 관계. @LinkingObjects 참고
    @LinkingObjects("data")
    val owners: RealmResults<VacationType>? = owners

    var date: Date = Date()

    @PrimaryKey
    var id: Int = 0

    var usage: Double

    /**
     * The constructor arguments are copied in here, after the field initializers have run, so they
     * replace the defaults.
     */
    init {
        this.id = id
        this.date = date
        this.usage = usage
    }

    /**
     * The DTO takes the caller's index rather than the stored id, and the date is turned into a
     * string by the shared formatter.
     */
    fun toDto(index: Int): VacationDataDto{
        val date = StringUtil.dateFormat.format(this.date)

        return VacationDataDto(index, date, this.usage)
    }
}
