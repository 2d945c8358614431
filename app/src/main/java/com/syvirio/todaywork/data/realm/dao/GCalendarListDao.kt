/*
 * Binds the shared Realm helpers to GCalendarList with no extra queries.
 */
package com.syvirio.todaywork.data.realm.dao

import com.syvirio.todaywork.data.realm.GCalendarList
import io.realm.Realm

class GCalendarListDao(realm: Realm) : BaseRealmDao<GCalendarList>(realm, GCalendarList::class.java)
