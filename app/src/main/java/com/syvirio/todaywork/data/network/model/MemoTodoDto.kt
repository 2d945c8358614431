/*
 * Turns a network to-do entry into a Realm MemoToDo.
 */
package com.syvirio.todaywork.data.network.model

import com.syvirio.todaywork.data.realm.MemoToDo
import io.realm.Realm
import util.DateFormatter as StringUtil

data class MemoTodoDto(var id: Int, var date: String, var memo: Int) {
    fun toRealmObject(realm: Realm): MemoToDo {
        // Realm requires an open write transaction for createObject.
        val result = realm.createObject(MemoToDo::class.java)
        // Only date is copied, parsed with the shared formatter; id and memo are not.
        result.date = StringUtil.dateFormat.parse(this.date)
        return result
    }
}
