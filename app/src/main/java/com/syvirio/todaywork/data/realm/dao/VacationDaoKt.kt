package com.syvirio.todaywork.data.realm.dao

import io.realm.Realm

/**
 * Builds a new VacationPeriodDao on every call, bound to this Realm.
 */
fun Realm.vacationPeriodDao() : VacationPeriodDao = VacationPeriodDao(this)

/**
 * Builds a new VacationTypeDao on every call, bound to this Realm.
 */
fun Realm.vacationTypeDao() : VacationTypeDao = VacationTypeDao(this)

/** The same, called with the Realm as its argument. */
@JvmName("vacationPeriodDaoOf")
fun vacationPeriodDao(realm: Realm): VacationPeriodDao = realm.vacationPeriodDao()
