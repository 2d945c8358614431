/*
 * Stores one calendar as a Realm object, with its events in list order, and indexes searchId and
 * rootMail so queries on them run faster.
 */
package com.syvirio.todaywork.data.realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.Index
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class GCalendarList : RealmObject() {
        /**
         * Each GCalendarList in a realm needs its own id.
         */
        @PrimaryKey
        var id: Int = 0
        @Index
        @Required
        var searchId: String = ""

        @Index
        @Required
        var rootMail: String = ""

        var name: String = ""
        var calendarEvents: RealmList<GCalendarEvent> = RealmList()
        /**
         * Realm fills this from GCalendarAccount.calendarLists, and it stays read-only.
         */
        @LinkingObjects("calendarLists")
        val owners: RealmResults<GCalendarAccount>? = null
        var isUse: Boolean = true
        var color: Int = 0
}
