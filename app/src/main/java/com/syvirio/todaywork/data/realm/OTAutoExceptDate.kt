/*
 * Realm record holding a date. owners lists every OTType whose autoExcept list links to it.
 */
package com.syvirio.todaywork.data.realm

import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import java.util.Date

open class OTAutoExceptDate(
    var date : Date = Date(),
    @LinkingObjects("autoExcept")
    val owners: RealmResults<OTType>? = null) : RealmObject() {
}
