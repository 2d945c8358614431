/*
 * Binds the shared Realm helpers to CalendarExcept with no extra queries.
 */
package com.syvirio.todaywork.data.realm.dao

import com.syvirio.todaywork.data.realm.CalendarExcept
import io.realm.Realm

class CalendarExceptDao(realm: Realm) : BaseRealmDao<CalendarExcept>(realm, CalendarExcept::class.java)
