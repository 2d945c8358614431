/*
 * Realm record grouping patterns and work types under an id, with version, sort and cowork
 * visibility fields; coworkSort defaults to -1, while version and sort default to 1.
 */
package com.syvirio.todaywork.data.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.RealmList

open class Company (
    @PrimaryKey
    var id : Int = 0,
    var name : String = "",
    var version : Int = 1,
    var sort : Int = 1,
    var patterns : RealmList<Pattern> = RealmList(),
    var work_types: RealmList<WorkType> = RealmList(),
    var isCoworkVisible : Boolean = false,
    var created_at : String = "",
    var coworkSort : Int = -1) : RealmObject() {
}
