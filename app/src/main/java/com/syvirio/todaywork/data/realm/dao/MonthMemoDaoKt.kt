/*
 * Extension that wraps the receiving Realm in a new MonthMemoDao.
 */
package com.syvirio.todaywork.data.realm.dao

import io.realm.Realm

fun Realm.monthMemoDao() : MonthMemoDao = MonthMemoDao(this)
