/*
 * Extension that lets any Realm build a ChangedWorkDao bound to itself.
 */
package com.syvirio.todaywork.data

import io.realm.Realm

fun Realm.changedWorkDao() = ChangedWorkDao(this)
