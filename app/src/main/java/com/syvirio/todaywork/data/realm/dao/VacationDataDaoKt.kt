package com.syvirio.todaywork.data.realm.dao

import io.realm.Realm

/**
 * Builds a new VacationDataDao on every call, bound to this Realm.
 */
fun Realm.vacationDataDao() : VacationDataDao = VacationDataDao(this)
