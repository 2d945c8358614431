package com.syvirio.todaywork.data.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.n3_2

/**
 * id is the primary key, so each stored account needs a distinct id.
 */
open class GCalendarAccount(@PrimaryKey var id : Int = 0, var accountName : String = "", var calendarLists : n3_2 = n3_2()) : RealmObject() {
}
