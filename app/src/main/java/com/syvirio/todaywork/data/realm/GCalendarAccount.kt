/*
 * Realm record keyed by id that ties an account name to its list of GCalendarList entries.
 */
package com.syvirio.todaywork.data.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.RealmList

open class GCalendarAccount(@PrimaryKey var id : Int = 0, var accountName : String = "", var calendarLists : RealmList<GCalendarList> = RealmList()) : RealmObject() {
}
