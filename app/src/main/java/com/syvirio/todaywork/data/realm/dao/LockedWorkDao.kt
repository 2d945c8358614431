/*
 * Finds LockedWork ranges that cover a day or overlap a span; one private query holds the covering
 * rule for the single-day lookups.
 */
package com.syvirio.todaywork.data.realm.dao

import com.syvirio.todaywork.data.realm.LockedWork
import io.realm.Realm
import io.realm.RealmQuery
import calendar.SelectedDayHolder
import java.util.Date

class LockedWorkDao(realm: Realm) : BaseRealmDao<LockedWork>(realm, LockedWork::class.java) {
    /**
     * Both ends are inclusive: a row from day 1 to day 5 covers days 1 through 5, while a row with
     * a null endDate covers only its exact startDate.
     */
    private fun lockWorkRangeQuery(date: Date): RealmQuery<LockedWork> {
        return query()
            .beginGroup()
            .lessThanOrEqualTo("startDate", date)
            .greaterThanOrEqualTo("endDate", date)
            .endGroup()
            .or()
            .beginGroup()
            .equalTo("startDate", date)
            .isNull("endDate")
            .endGroup()
    }

    fun findFirst(universalDay: SelectedDayHolder): LockedWork? {
        return lockWorkRangeQuery(universalDay.date).findFirst()
    }

    fun findFirstExcept(date: Date, id: Int): LockedWork? {
        return lockWorkRangeQuery(date).notEqualTo("id", id).findFirst()
    }

    /**
     * A row matches if its start or end falls inside the span, or if it encloses the span; the row
     * with the given id is never returned.
     */
    fun findFirstExcept(startDate: Date, endDate: Date, id: Int): LockedWork? {
        return query().notEqualTo("id", id)
            .beginGroup()
            .between("startDate", startDate, endDate).or()
            .between("endDate", startDate, endDate).or()
            .beginGroup()
            .lessThanOrEqualTo("startDate", startDate)
            .greaterThanOrEqualTo("endDate", endDate)
            .endGroup()
            .endGroup().and()
            .notEqualTo("id", id).findFirst()
    }
}
