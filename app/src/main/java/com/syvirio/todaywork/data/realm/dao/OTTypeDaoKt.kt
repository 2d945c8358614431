/*
 * Extension that wraps the receiving Realm in a new OTTypeDao.
 */
package com.syvirio.todaywork.data.realm.dao

import io.realm.Realm

fun Realm.otTypeDao() : OTTypeDao = OTTypeDao(this)
