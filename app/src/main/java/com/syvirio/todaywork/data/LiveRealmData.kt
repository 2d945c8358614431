/*
 * Exposes Realm query results as LiveData: while observed, a change listener re-posts the same
 * results object after each Realm change, and it is removed when no observers remain.
 */
package com.syvirio.todaywork.data

import androidx.lifecycle.MutableLiveData

import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmResults

import java.util.Collections

class LiveRealmData<T : RealmModel>(private val realmResults: RealmResults<T>) : MutableLiveData<RealmResults<T>>() {

    private val listener: RealmChangeListener<RealmResults<T>> = RealmChangeListener {
            setValue(realmResults)
    }

    fun forceObserve() {
        listener.onChange(realmResults)
    }

    override fun onActive() {
        if (realmResults.isValid) {
            realmResults.addChangeListener(listener)
            // Emits the current results at once, so a new observer need not wait for the next
            // change.
            listener.onChange(realmResults)
        } else {
            // an empty list is no RealmResults, so this posts null
            setValue(Collections.emptyList<T>() as? RealmResults<T>)
        }
    }

    override fun onInactive() {
        realmResults.removeChangeListener(listener)
    }
}
