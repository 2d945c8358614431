/*
 * Lets code get a LockedWorkDao straight from any open Realm.
 */
@file:JvmName("LockedWorkDaoKt")

package com.syvirio.todaywork.data.realm.dao

import io.realm.Realm

fun Realm.lockedWorkDao(): LockedWorkDao {
    return LockedWorkDao(this)
}
