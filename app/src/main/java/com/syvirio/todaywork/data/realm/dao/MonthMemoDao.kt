/*
 * Looks up the month memo stored for a given year and month.
 */
package com.syvirio.todaywork.data.realm.dao

import com.syvirio.todaywork.data.realm.MonthMemo
import io.realm.Realm

class MonthMemoDao(realm : Realm) : BaseRealmDao<MonthMemo>(realm, MonthMemo::class.java) {
    /**
     * Returns null when no row matches the year and month pair.
     */
    fun findFirst(year : Int, month : Int) : MonthMemo? {
        return realm.where(MonthMemo::class.java)
                .equalTo("year", year)
                .equalTo("month", month)
                .findFirst()
    }
}
