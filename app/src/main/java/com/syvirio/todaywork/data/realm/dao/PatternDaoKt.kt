/*
 * Extension that wraps the receiving Realm in a new PatternDao.
 */
package com.syvirio.todaywork.data.realm.dao

import io.realm.Realm

fun Realm.patternDao() : PatternDao = PatternDao(this)
