package com.syvirio.todaywork.data.realm.dao

import io.realm.Realm

/**
 * Builds a new VacationDataDao on every call, bound to this Realm.
 */
fun Realm.vacationDataDao() : VacationDataDao = VacationDataDao(this)

/** The same, called with the Realm as its argument. */
@JvmName("vacationDataDaoOf")
fun vacationDataDao(realm: Realm): VacationDataDao = realm.vacationDataDao()
