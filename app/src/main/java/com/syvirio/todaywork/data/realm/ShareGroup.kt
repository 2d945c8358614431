/*
 * A Realm record of one user's place in a shared group, ordered by sort; owners lists each
 * GroupSort whose groupList holds it.
 */
package com.syvirio.todaywork.data.realm

import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey

open class ShareGroup(
    @PrimaryKey
    var id:Int  = 0,
    var userId:Int = 0,
    var sort:Int = 0,
    var userName:String? = null,
    //이 그룹을 참조하는 객체 (역참조)
    @LinkingObjects("groupList")
    val owners: RealmResults<GroupSort>? = null):RealmObject()
