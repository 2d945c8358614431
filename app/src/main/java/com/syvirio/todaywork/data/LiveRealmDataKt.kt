/*
 * Extension helpers wrap Realm results or a single Realm object in the matching LiveData adapter.
 */
@file:JvmName("LiveRealmDataKt")

package com.syvirio.todaywork.data

import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmResults

fun <T : RealmModel> RealmResults<T>.asLiveData() = LiveRealmData(this)

fun <T : RealmObject> RealmObject.asLiveData() = LiveRealmObjectData<T>(this)
