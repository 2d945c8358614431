/*
 * Lets code get a CalendarExceptDao straight from any open Realm.
 */
@file:JvmName("CalendarExceptDaoKt")

package com.syvirio.todaywork.data.realm.dao

import io.realm.Realm

fun Realm.calendarExceptDao(): CalendarExceptDao {
    return CalendarExceptDao(this)
}
