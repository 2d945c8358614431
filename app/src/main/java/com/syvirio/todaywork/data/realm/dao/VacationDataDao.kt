package com.syvirio.todaywork.data.realm.dao

import com.syvirio.todaywork.data.realm.VacationData
import io.realm.Realm

/**
 * Adds no queries of its own to BaseRealmDao for VacationData.
 */
class VacationDataDao(realm : Realm) : BaseRealmDao<VacationData>(realm, VacationData::class.java)
