/*
 * Extension that wraps the receiving Realm in a new OverTimePeriodDao.
 */
package com.syvirio.todaywork.data.realm.dao

import io.realm.Realm

fun Realm.otPeriodDao() : OverTimePeriodDao = OverTimePeriodDao(this)
