package com.syvirio.todaywork

import android.app.Application

/**
 * The phone program's Application. So far it holds what the data layer reads: whether Realm has been
 * configured in this process (RealmInitializer sets it).
 */
class TodayApplication : Application() {
    companion object {
        @JvmStatic
        var isInitRealm = false
    }
}
