/*
 * Copies a month's memo text from the network into a new MonthMemo object in Realm.
 */
package com.syvirio.todaywork.data.network.model

import com.syvirio.todaywork.data.realm.MonthMemo
import io.realm.Realm

data class MonthMemoDto(var year: Int = -1,
                        var month: Int = -1,
                        var text: String = "") {
    fun toRealmObject(realm: Realm, id: Int): MonthMemo {
        // id becomes the primary key; createObject needs a write transaction and throws if that
        // key already exists.
        val result = realm.createObject(MonthMemo::class.java, id)
        result.year = this.year
        result.month = this.month
        result.text = this.text
        return result
    }
}
