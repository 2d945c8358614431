/*
 * Exposes one Realm object as LiveData, posting that same object each time an observer makes it
 * active or forceObserve is called; setValue must run on the main thread.
 */
package com.syvirio.todaywork.data

import androidx.lifecycle.MutableLiveData

import io.realm.RealmChangeListener
import io.realm.RealmObject

class LiveRealmObjectData<T : RealmObject>(private val realmObject: RealmObject) : MutableLiveData<RealmObject>() {

    private val listener: RealmChangeListener<RealmObject> = RealmChangeListener {
            setValue(realmObject)
    }

    fun forceObserve() {
        listener.onChange(realmObject)
    }

    override fun onActive() {
        listener.onChange(realmObject)
    }

    override fun onInactive() {

    }
}
