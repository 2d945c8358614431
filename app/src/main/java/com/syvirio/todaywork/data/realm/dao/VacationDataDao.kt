package com.syvirio.todaywork.data.realm.dao

import com.syvirio.todaywork.data.realm.VacationData
import io.realm.Realm
import io.realm.RealmResults
import java.util.Date

/**
 * BaseRealmDao for VacationData, with the leave days of a span.
 */
class VacationDataDao(realm : Realm) : BaseRealmDao<VacationData>(realm, VacationData::class.java) {

    /** The leave days dated from start to end, both included. */
    fun findAllBetween(start: Date, end: Date): RealmResults<VacationData> =
        realm.where(VacationData::class.java).between("date", start, end).findAll()
}
