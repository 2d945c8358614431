/*
 * Wraps one Realm and one model class so subclasses share create, delete and query helpers, all
 * built on realm.where(myClass). Field names are passed as strings, so each helper assumes the
 * model has an id or date field of matching type.
 */
package com.syvirio.todaywork.data.realm.dao

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.RealmResults
import java.util.Date

open class BaseRealmDao<T : RealmModel>(
    val realm: Realm,
    private val myClass : Class<T>
) {
    /**
     * Realm allows createObject only inside a write transaction, so callers must open one first.
     */
    fun createObject(): T {
        return realm.createObject(myClass)
    }

    fun createObject(pk: Any): T {
        return realm.createObject(myClass, pk)
    }

    open fun deleteFromRealm(myObject: T) {
        RealmObject.deleteFromRealm(myObject)
    }

    fun findAll(): RealmResults<T> {
        return realm.where(myClass).findAll()
    }

    open fun findAll(date: Date): RealmResults<T> {
        return realm.where(myClass).equalTo("date", date).findAll()
    }

    fun findAllAsync(): RealmResults<T> {
        return realm.where(myClass).findAllAsync()
    }

    fun findFirst(id: Int): T? {
        return realm.where(myClass).equalTo("id", id).findFirst()
    }

    fun findFirst(date: Date): T? {
        return realm.where(myClass).equalTo("date", date).findFirst()
    }

    fun isNotEmpty(): Boolean {
        return !realm.where(myClass).findAll().isEmpty()
    }

    // Next free id: one above the current maximum, or 1 when empty
    open fun maxId(): Int {
        // For example, a largest id of 7 gives 8.
        val maxId = realm.where(myClass).max("id")
        return if (maxId != null) maxId.toInt() + 1 else 1
    }

    fun query(): RealmQuery<T> {
        return realm.where(myClass)
    }
}
