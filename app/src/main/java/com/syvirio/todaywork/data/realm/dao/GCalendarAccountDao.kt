/*
 * Adds a lookup by exact accountName to the shared Realm helpers; if names repeat, only the first
 * match is returned.
 */
package com.syvirio.todaywork.data.realm.dao

import com.syvirio.todaywork.data.realm.GCalendarAccount
import io.realm.Realm

class GCalendarAccountDao(realm: Realm) : BaseRealmDao<GCalendarAccount>(realm, GCalendarAccount::class.java) {
    fun findFirstAccountName(name: String): GCalendarAccount? {
        return realm.where(GCalendarAccount::class.java).equalTo("accountName", name).findFirst()
    }
}
