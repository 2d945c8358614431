/*
 * Extension that wraps the receiving Realm in a new MemoDao.
 */
package com.syvirio.todaywork.data.realm.dao

import io.realm.Realm

fun Realm.memoDao() : MemoDao = MemoDao(this)
