/*
 * Stores one calendar event as a Realm object, whose start, end and text must be non-null.
 */
package com.syvirio.todaywork.data.realm

import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.Required
import java.util.Date

open class GCalendarEvent : RealmObject() {
        @Required var startDate: Date = Date()

        @Required var endDate: Date = Date()

        @Required
        var eventContent: String = ""

        /**
         * Realm fills this with every GCalendarList whose calendarEvents holds this event.
         */
        @LinkingObjects("calendarEvents")
        val owners: RealmResults<GCalendarList>? = null

        var color: Int = 0
}
