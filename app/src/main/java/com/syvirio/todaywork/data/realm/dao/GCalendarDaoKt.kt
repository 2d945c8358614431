/*
 * Builds the GCalendar account, event and list helpers on the Realm each is called on; every call
 * makes a new object.
 */
@file:JvmName("GCalendarDaoKt")

package com.syvirio.todaywork.data.realm.dao

import io.realm.Realm

fun Realm.gCalendarAccountDao(): GCalendarAccountDao {
    return GCalendarAccountDao(this)
}

fun Realm.gCalendarEventDao(): GCalendarEventDao {
    return GCalendarEventDao(this)
}

fun Realm.gCalendarListDao(): GCalendarListDao {
    return GCalendarListDao(this)
}
