/*
 * Keeps the Realm instance it is given and closes it in onCleared, before the base class's own
 * cleanup runs.
 */
package com.syvirio.todaywork.viewmodel

import android.app.Application
import android.util.Log
import io.realm.Realm

open class BaseRealmViewModel(
    application: Application,
    val realm: Realm
) : BaseViewModel(application) {

    public final override fun onCleared() {
        Log.d("123123", "onCleared Realm close")
        realm.close()
        super.onCleared()
    }

}
