/*
 * Wraps a Realm to insert and delete ChangedWork objects; inserting needs a transaction the caller
 * has opened, while deleting opens its own.
 */
package com.syvirio.todaywork.data

import android.util.Log
import com.syvirio.todaywork.data.realm.ChangedWork
import com.syvirio.todaywork.data.realm.dao.BaseRealmDao
import io.realm.Realm

class ChangedWorkDao(realm: Realm): BaseRealmDao<ChangedWork>(realm, ChangedWork::class.java)
{
    fun addChangedWork(changedWork: ChangedWork) {
        // Without an open transaction the object is not stored; the call only logs and returns.
        if (!realm.isInTransaction) {
            Log.d("123123", "ChangedWorkDao_add: isNotInTransaction")
            return
        }
        realm.copyToRealm(changedWork)
    }

    fun delete(work: ChangedWork?) {
        if( work == null ) return
        // Must not be called inside an open transaction, because executeTransaction begins a new
        // one.
        realm.executeTransaction {
            work.deleteFromRealm()
        }

    }
}
