package com.syvirio.todaywork.data.realm.dao

import io.realm.Realm

/**
 * Extension that builds a new WorkTypePeriodDao on this Realm each call.
 */
fun Realm.workTypePeriodDao(): WorkTypePeriodDao {
    return WorkTypePeriodDao(this)
}
