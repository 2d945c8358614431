/*
 * Stores holidays in Realm and decides whether a given day is a working day.
 */
package com.syvirio.todaywork.data.realm

import org.joda.time.DateTime as LocalDateTimeValue
import io.realm.RealmObject
import io.realm.RealmResults
import java.util.Date

open class Holiday(
    var id: Int = 0,
    var name: String = "",
    var date: Date = Date(),
    var is_holiday: Boolean = true,
    var type:Int =1
) : RealmObject() {
    companion object {
        fun isWeekDay(dateTime: LocalDateTimeValue, holidays: RealmResults<Holiday>): Boolean {
            // A holiday matches only when its Date equals dateTime to the millisecond.
            holidays.find { it.is_holiday && it.date == dateTime.toDate() }?.let {
                return false
            }
            // Joda counts Monday as 1, so 6 and 7 are Saturday and Sunday.
            return !(dateTime.dayOfWeek == 6 || dateTime.dayOfWeek == 7)
        }
    }
}
