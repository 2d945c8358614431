package com.syvirio.todaywork.data.manager

import io.realm.Realm

class RealmManager private constructor() {
    /**
     * Each read calls Realm.getDefaultInstance() again rather than caching a Realm.
     */
    val realm : Realm
        get() = Realm.getDefaultInstance()

    companion object {
        private var INSTANCE: RealmManager? = null
        fun getInstance(): RealmManager {
            return INSTANCE ?: synchronized(this) {
                // Checking again under the lock means threads that raced past the first null check
                // reuse one instance.
                val instance =
                    INSTANCE ?: RealmManager()
                INSTANCE = instance
                return instance
            }
        }
    }
}
