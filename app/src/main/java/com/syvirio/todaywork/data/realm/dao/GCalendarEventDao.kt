/*
 * Queries GCalendarEvent rows by their startDate. One private query feeds the plain, async and
 * limited list lookups, so changing the match rule there changes all three.
 */
package com.syvirio.todaywork.data.realm.dao

import com.syvirio.todaywork.data.realm.GCalendarEvent
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import java.util.Date

class GCalendarEventDao(realm: Realm) : BaseRealmDao<GCalendarEvent>(realm, GCalendarEvent::class.java) {
    private fun eventBasicQuery(date: Date): RealmQuery<GCalendarEvent> {
        return realm.where(GCalendarEvent::class.java).equalTo("startDate", date)
    }

    /**
     * Overrides the base lookup, which would match a date field, so calls through the base type
     * also filter on startDate.
     */
    override fun findAll(date: Date): RealmResults<GCalendarEvent> {
        return eventBasicQuery(date).findAll()
    }

    fun findAllAsync(date: Date): RealmResults<GCalendarEvent> {
        return eventBasicQuery(date).findAllAsync()
    }

    fun findAllLimit(date: Date, limit: Long): RealmResults<GCalendarEvent> {
        return eventBasicQuery(date).limit(limit).findAll()
    }

    fun findFirstContentDate(content: String, date: Date): GCalendarEvent? {
        return realm.where(GCalendarEvent::class.java)
            .equalTo("eventContent", content)
            .equalTo("startDate", date)
            .findFirst()
    }
}
