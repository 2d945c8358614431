package com.syvirio.todaywork.data.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.n3_2

/**
 * All parameters have defaults for Realm; coworkSort starts at -1, whereas sort starts at 1.
 */
open class Company (
    @PrimaryKey
    var id : Int = 0,
    var name : String = "",
    var version : Int = 1,
    var sort : Int = 1,
    var patterns : n3_2 = n3_2(),
    var work_types: n3_2 = n3_2(),
    var isCoworkVisible : Boolean = false,
    var created_at : String = "",
    var coworkSort : Int = -1) : RealmObject() {
}
