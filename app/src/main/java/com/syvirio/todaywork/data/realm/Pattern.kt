/*
 * Stores a pattern as a Realm object keyed by id, with a date range, a sort order, UI state flags
 * and an owned list of PreWork entries.
 */
package com.syvirio.todaywork.data.realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey

/**
 * owners is not stored; Realm derives it from the Company objects whose patterns list holds this
 * one.
 */
open class Pattern(
    @PrimaryKey
    var id:Int = 0,
    var group:String = "",
    var pattern:String = "",
    var is_pattern:Boolean = true,
    var start_date:String  = "",
    var end_date:String  = "",
    var sort:Int = 1,
    var pre_works:RealmList<PreWork> = RealmList(),
    //이 패턴을 참조하는 객체 (역참조)
    @LinkingObjects("patterns")
    val owners: RealmResults<Company>? = null,
    var isSelected:Boolean = false,
    var isCoworkVisible:Boolean = true,
    var isModified:Boolean =false
):RealmObject()
