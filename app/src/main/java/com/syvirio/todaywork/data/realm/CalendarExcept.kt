/*
 * Realm record keyed by a unique id, holding a name, type and display name.
 */
package com.syvirio.todaywork.data.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class CalendarExcept(
    @PrimaryKey
    var id : Int = 0,
    var name : String = "",
    var type : String = "",
    var displayName : String = "") : RealmObject() {
}
