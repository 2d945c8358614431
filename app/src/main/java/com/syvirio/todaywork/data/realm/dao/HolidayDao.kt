/*
 * Finds the holiday entry for a day; a row for that date with is_holiday false yields null.
 */
package com.syvirio.todaywork.data.realm.dao

import com.syvirio.todaywork.data.realm.Holiday
import io.realm.Realm
import java.util.Date

class HolidayDao(realm: Realm) : BaseRealmDao<Holiday>(realm, Holiday::class.java) {
    fun findHolidayFirst(date: Date): Holiday? {
        return realm.where(Holiday::class.java)
            .equalTo("date", date)
            .equalTo("is_holiday", true)
            .findFirst()
    }
}
